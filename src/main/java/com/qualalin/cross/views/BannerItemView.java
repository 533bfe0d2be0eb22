/*
 * A banner card for one BannerItem, showing the banner image, the app icon, the app name and a
 * label saying whether the app is installed. setItem binds all of these and caches the install
 * state. That cached state drives both the label and the tap: an installed app is opened through
 * StoreUtils, and otherwise the item goes to BannerActionHandler. Taps with an empty package name
 * do nothing.
 */
package com.qualalin.cross.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qualalin.cross.models.BannerItem;

import app.config.StoreUtils;
import actions.BannerActionHandler;

import res.LayoutRes;
import res.StringRes;
import res.ViewIds;

public class BannerItemView extends FrameLayout {
    private ImageView appIconView, bannerView;
    private TextView titleView, statusView;

    private boolean installed;

    public BannerItemView(@NonNull Context context) {
        this(context, null);
    }

    public BannerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        // The layout is attached to this FrameLayout, so all four lookups resolve inside the
        // inflated card.
        LayoutInflater.from(context).inflate(LayoutRes.bannerItemView, this, true);
        appIconView = findViewById(ViewIds.bannerAppIcon);
        bannerView = findViewById(ViewIds.bannerImage);
        titleView = findViewById(ViewIds.bannerTitle);
        statusView = findViewById(ViewIds.bannerStatus);
    }

    private void onItemClicked(BannerItem item, View view) {
        String appPackage = item.packageName;
        if (!TextUtils.isEmpty(appPackage)) {
            if (installed)
                StoreUtils.openAppOrStore(getContext(), item.packageName);
            else
                new BannerActionHandler(getContext()).handle(item, null);
        }
    }

    public void setItem(BannerItem item) {
        // Only appLink, appName and packageName are required; a rejected item leaves the previous
        // contents on screen.
        if (item == null || item.appLink == null || item.appName == null || item.packageName == null) {
            return;
        }
        Glide.with(getContext())
                .load(item.bannerLink)
                .into(bannerView);
        Glide.with(getContext())
                .load(item.appLink)
                .into(appIconView);
        titleView.setText(item.appName);
        // The same cached flag picks the status label here and the click action in onItemClicked,
        // so the label and the action agree until the next setItem.
        installed = StoreUtils.isPackageInstalled(getContext(), item.packageName);
        if (installed)
            statusView.setText(StringRes.installedLabel);
        else
            statusView.setText(StringRes.notInstalledLabel);
        // Each call replaces the previous listener, which had captured the older item.
        setOnClickListener(view -> onItemClicked(item, view));
    }
}
