/*
 * A small cell that shows one BannerItem's app icon and name, and on tap either opens the app or
 * hands the item to BannerActionHandler. setItem fills the views, records whether the package is
 * installed and sets the click listener. The click path reads that recorded flag, so the tap
 * reflects the install state at bind time.
 */
package com.qualalin.cross.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.qualalin.cross.models.BannerItem;

import app.config.StoreUtils;
import actions.BannerActionHandler;

import res.LayoutRes;
import res.ViewIds;

public class AppItemView extends RelativeLayout {
    private ImageView appIconView;
    private TextView titleView;

    private boolean installed;

    public AppItemView(@NonNull Context context) {
        this(context, null);
    }

    public AppItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        // Inflating with attachToRoot true makes this view the parent, so the two lookups below
        // search inside the inflated layout.
        LayoutInflater.from(context).inflate(LayoutRes.appItemView, this, true);
        appIconView = findViewById(ViewIds.appIcon);
        titleView = findViewById(ViewIds.appTitle);
    }

    private void onItemClicked(BannerItem item, View view) {
        String appPackage = item.packageName;
        // An empty package name makes the tap do nothing.
        if (!TextUtils.isEmpty(appPackage)) {
            if (installed)
                StoreUtils.openAppOrStore(getContext(), item.packageName);
            else
                new BannerActionHandler(getContext()).handle(item, null);
        }
    }

    public void setItem(BannerItem item) {
        // Items missing appLink, appName or packageName are ignored entirely, and the view keeps
        // whatever it showed before.
        if (item == null || item.appLink == null || item.appName == null || item.packageName == null) {
            return;
        }
        Glide.with(getContext())
                .load(item.appLink)
                .into(appIconView);
        titleView.setText(item.appName);
        // Cached for onItemClicked; installing or removing the app after this call is not seen
        // until setItem runs again.
        installed = StoreUtils.isPackageInstalled(getContext(), item.packageName);
        setOnClickListener(view -> onItemClicked(item, view));
    }

}
