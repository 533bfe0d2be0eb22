/*
 * A vertical list of app rows built as direct child views from a JSON list of BannerItem objects.
 * The row layout, the view ids inside it, the title colour and the divider handling come from XML
 * attributes. The constructor reads those attributes once; loadSavedBanners or loadFromJson then
 * parses the JSON and calls showItems, which clears the list and inflates one row per valid item.
 * Tapping a row logs a banner_click event and then either opens the installed app or passes the
 * item to BannerActionHandler. A custom item layout must contain views with the configured ids.
 */
package com.qualalin.cross.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualalin.cross.models.BannerItem;

import app.config.AppConfigs;
import app.config.ItemCallback;
import app.config.StoreUtils;
import actions.BannerActionHandler;
import events.EventTracker;

import res.ColorRes;
import res.LayoutRes;
import res.StyleableAttrs;
import res.ViewIds;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CustomBanner extends LinearLayout {

    private int itemLayout; // Layout for each app item
    private int iconId;         // ID of the image view for the icon
    private int titleId;        // ID of the text view for the title
    private int titleColor;     // Color resource for the title text

    private int dividerId;      // ID of the divider inside an item
    private boolean hideLastDivider; // Whether to hide the divider of the last item


    public CustomBanner(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Each setting takes the attribute when it is present and the matching default otherwise, so a
     * banner with no attributes set ends up with the same values as the null-attrs branch.
     */
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.customBanner);

            if (typedArray.hasValue(StyleableAttrs.customBannerItemLayout)) {
                itemLayout = typedArray.getResourceId(StyleableAttrs.customBannerItemLayout, LayoutRes.bannerListItem);
            } else {
                itemLayout = LayoutRes.bannerListItem; // Default fallback
            }

            if (typedArray.hasValue(StyleableAttrs.customBannerIconId)) {
                iconId = typedArray.getResourceId(StyleableAttrs.customBannerIconId, ViewIds.appIcon);
            } else {
                iconId = ViewIds.appIcon; // Default fallback
            }

            if (typedArray.hasValue(StyleableAttrs.customBannerTitleId)) {
                titleId = typedArray.getResourceId(StyleableAttrs.customBannerTitleId, ViewIds.appTitle);
            } else {
                titleId = ViewIds.appTitle; // Default fallback
            }

            if (typedArray.hasValue(StyleableAttrs.customBannerTitleColor)) {
                // Stored as a colour resource id, not a colour value; showItems resolves it with
                // ContextCompat.getColor for each row.
                titleColor = typedArray.getResourceId(StyleableAttrs.customBannerTitleColor, ColorRes.titleText);
            } else {
                titleColor = ColorRes.titleText; // Default fallback
            }

            if (typedArray.hasValue(StyleableAttrs.customBannerDividerId)) {

                dividerId = typedArray.getResourceId(
                        StyleableAttrs.customBannerDividerId, ViewIds.divider);
            } else {
                dividerId = ViewIds.divider; // Default fallback
            }

            if (typedArray.hasValue(StyleableAttrs.customBannerHideLastDivider)) {

                hideLastDivider = typedArray.getBoolean(
                        StyleableAttrs.customBannerHideLastDivider, false);
            } else {
                hideLastDivider = false; // Default is to show dividers
            }

            // The TypedArray is recycled only after every value has been read from it.
            typedArray.recycle();
        } else {
            // Fallback to default values if attributes are not provided
            itemLayout = LayoutRes.bannerListItem;
            iconId = ViewIds.appIcon;
            titleId = ViewIds.appTitle;
            titleColor = ColorRes.titleText;
            dividerId = ViewIds.divider;
            hideLastDivider = false;
        }
        // Rows are stacked top to bottom in list order.
        setOrientation(VERTICAL);

    }

    public void setItemCallback(ItemCallback itemCallback) {

    }

    /**
     * Unlike the single-item views, this checks installation at tap time, so the action follows
     * the current install state. The event is logged before either action, and an empty package
     * name skips both.
     */
    private void onItemClicked(BannerItem item, View view) {
        String appPackage = item.packageName;
        if (!TextUtils.isEmpty(appPackage)) {
            EventTracker.logEvent(getContext(), "banner_click", appPackage);
            if (StoreUtils.isPackageInstalled(getContext(), item.packageName))
                StoreUtils.openAppOrStore(getContext(), item.packageName);
            else
                new BannerActionHandler(getContext()).handle(item, null);
        }
    }

    public void showItems(ArrayList<BannerItem> items) {

        // Clearing first means each load replaces the previous rows, and a null or empty list
        // leaves the banner empty.
        removeAllViews();

        if (items == null || items.isEmpty()) {
            return;
        }

        View lastView = null;
        for (BannerItem item : items) {
            // Invalid items get no row, so only rows actually added can become lastView.
            if (item == null || item.appLink == null || item.appName == null || item.packageName == null) {
                continue;
            }
            // Inflated with this view as parent for layout parameters but not attached, because
            // addView below attaches it at full width and wrapped height.
            View itemView = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
            TextView titleView = itemView.findViewById(titleId);
            ImageView iconView = itemView.findViewById(iconId);
            titleView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), titleColor));

            titleView.setText(item.appName);
            Glide.with(getContext())
                    .load(item.appLink)
                    .into(iconView);
            itemView.setOnClickListener(view -> onItemClicked(item, view));
            this.addView(itemView, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            lastView = itemView;
        }
        // Only the last added row loses its divider. For example, with items A, B and C followed
        // by X lacking appName, rows A, B and C are added and C's divider is hidden.
        if (hideLastDivider && lastView != null) {
            View divider = lastView.findViewById(dividerId);
            divider.setVisibility(View.GONE);
        }
    }

    public boolean loadSavedBanners() {
        // This is the same banner_data key that CrossView reads; the empty default makes
        // loadFromJson return false.
        String strBannerData = AppConfigs.getInstance().getString("banner_data", "");
        return loadFromJson(strBannerData);
    }

    public boolean loadFromJson(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }
        try {
            Gson gson = new Gson();
            Type appItemListType = new TypeToken<ArrayList<BannerItem>>() {
            }.getType();
            ArrayList<BannerItem> items = gson.fromJson(input, appItemListType);
            showItems(items);
            // Reports whether the parsed list had entries, not whether any rows were shown: two
            // items that both lack appName produce no rows but still return true.
            return !items.isEmpty();
        } catch (Exception e) {
            Log.e("CustomBanner", "loadData: ", e);
        }
        return false;
    }
}
