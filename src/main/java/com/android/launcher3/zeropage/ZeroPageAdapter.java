/*
 * Feeds a RecyclerView with the zero-page list, turning each ZeroPageItem into one of three
 * holders: a custom widget inside a wrapper, an add-card button, or a search/ad banner on a
 * blurred glass layout. The type code of each item picks the view type, and the view type picks
 * the holder class and widget provider. The adapter's shared editing flag drives every holder's
 * refresh, which animates icons and buttons in or out and starts or stops a wobble. Clicks are
 * forwarded to the ZeroPageListener, and the adapter's attach and detach hooks call each holder's
 * onShown and onDetached.
 */
package com.android.launcher3.zeropage;

import zeropage.ZeroPageListener;

import app.anim.WorkspaceAnimationController;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AnimationFactory;
import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.android.launcher3.R;
import com.android.launcher3.Utilities;
import com.android.launcher3.ads.AdUnitIds;
import com.android.launcher3.views.GlassFrameLayout;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.widget.custom.CustomProviderInfo;
import com.android.launcher3.widget.custom.CustomWidgetView;
import com.android.launcher3.widget.custom.WidgetUtils;
import com.android.launcher3.widget.clock.ClockWidgetView;
import com.android.launcher3.widget.photo.BasePhotoWidgetView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ads.extension.AdsExtensionKt;
import app.core.AdManager;
import app.core.RemoteConfig;
import banner.BannerConfig;
import banner.BannerSize;
import banner.Visibility;
import zeropagemodel.ZeroPageItem;

/**
 * Stable ids come from the item UUIDs, so setItems must supply items whose id strings parse as
 * UUIDs.
 */
public class ZeroPageAdapter extends RecyclerView.Adapter<ZeroPageAdapter.ZeroPageViewHolder> {
    /**
     * Read once in the constructor; SearchViewHolder reads it later to choose between the
     * full-click and plain search banner sizes.
     */
    private final boolean zeroPageEnabled;
    private final Launcher launcher;
    private final ZeroPageListener callbacks;
    /**
     * Replaced by reference in setItems; position lookups in getItemId, getItemViewType and
     * WidgetViewHolder.refresh all index into this list.
     */
    private       List<ZeroPageItem>   items   = new ArrayList<>();
    /**
     * Read by every holder during refresh, onShown and onDetached, so changing it goes through
     * setEditing, which rebinds all rows.
     */
    private       boolean              editing = false;

    public ZeroPageAdapter(Launcher launcher, ZeroPageListener callbacks) {
        this.launcher = launcher;
        this.callbacks = callbacks;
        this.zeroPageEnabled = AdsExtensionKt.isFullClickAllowed(launcher, "zero_page");

        // Requires getItemId to return a stable value per item, which the UUID-derived ids
        // provide.
        setHasStableIds(true);
    }

    public boolean isEditing() {
        return editing;
    }

    /**
     * Base holder that keeps the single visibility animator it last started, so a later refresh
     * can cancel it before starting another.
     */
    public abstract static class ZeroPageViewHolder extends RecyclerView.ViewHolder {

        private Animator animator;

        public ZeroPageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void refresh();

        void onShown() {}

        void onDetached() {}

        /**
         * The listener sets the final visibility at the end; Android also calls onAnimationEnd
         * after cancel, so cancelAnimation still leaves the view VISIBLE or at the given hidden
         * state.
         */
        protected void animateVisibility(View view, boolean visible, int invisibility) {
            var anim = Utilities.createAnimator(view, AnimationFactory.ALPHA,
                    0, 1, visible);
            anim.setDuration(100);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(visible ? View.VISIBLE : invisibility);
                }
            });
            // Only the newest animator is kept, so cancelAnimation reaches just the most recent
            // one.
            animator = anim;
            anim.start();
        }

        protected void cancelAnimation() {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // UUID.fromString throws IllegalArgumentException if the id is not in UUID form.
        var uuid = UUID.fromString(items.get(position).id);

        // Masking with Long.MAX_VALUE clears the sign bit, so ids are never negative; for example,
        // high bits 0x8000000000000001 give id 1. Two UUIDs that differ only in their low 64 bits,
        // or only in the sign bit, share an id.
        return uuid.getMostSignificantBits() & Long.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        var item = items.get(position);

        // Type 0 is a widget, whose view type is the provider's typeId (0 if info is missing).
        // Type 1 maps to -1 (add page), type 3 maps to -2 (search), and any other type maps to
        // -1000.
        if (item.type == 0) {
            return item.info != null ? item.info.typeId : 0;
        }

        if (item.type == 1) {
            return -1;
        }

        if (item.type == 3) {
            return -2;
        }

        return -1000;
    }

    @NonNull
    @Override
    public ZeroPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The negative codes from getItemViewType are checked first. Every other value, including
        // 0 and -1000, falls through to the widget branch and is resolved as a provider.
        if (viewType == -1) {
            var root = new FrameLayout(launcher);

            return new AddPageViewHolder(root);
        }

        if (viewType == -2) {
            return new SearchViewHolder(new GlassFrameLayout(launcher));
        }

        var root = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_wrapper_clean,
                parent, false);

        // The view type is passed back through resolveProvider to find the provider; a null result
        // still builds a WidgetViewHolder, but with no widget view or icon.
        var providerInfo = WidgetUtils.getProviderInfo(launcher,
                WidgetUtils.resolveProvider(launcher, viewType));

        return new WidgetViewHolder(root, providerInfo);
    }

    public void bindItem(@NonNull ZeroPageViewHolder holder, int position) {
        holder.refresh();
    }

    @Override
    public void onBindViewHolder(@NonNull ZeroPageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Calls the base RecyclerView hook first, then lets the holder react, for example by
     * restarting the wobble or reattaching the banner.
     */
    public void attachHolder(ZeroPageViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onShown();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ZeroPageViewHolder holder) {
        attachHolder(holder);
    }

    public void detachHolder(@NonNull ZeroPageViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetached();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ZeroPageViewHolder holder) {
        detachHolder(holder);
    }

    /**
     * notifyDataSetChanged rebinds every row, so each holder's refresh runs and applies the new
     * editing state.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;

        notifyDataSetChanged();
    }

    /**
     * Only the reference is stored and nothing is notified, so the RecyclerView sees the new list
     * once it is notified or rebound.
     */
    public void setItems(List<ZeroPageItem> items) {
        this.items = items;
    }

    /**
     * Holds one inflated CustomWidgetView inserted at child index 0 of the wrapper, plus the
     * settings icon from the wrapper layout. Both views share the AppInfo set as their tag.
     */
    public class WidgetViewHolder extends ZeroPageViewHolder {
        CustomWidgetView widgetView;
        ImageView iconView;

        /**
         * In edit mode a long press is handed to onChildViewRecycled and consumed. Otherwise the
         * position is recorded in the AppInfo and onLongClick decides the result.
         */
        private boolean onWidgetLongClick(AppInfo appInfo, View widgetView) {
            if (isEditing()) {
                callbacks.onChildViewRecycled(this);

                return true;
            }

            // Store the current adapter position on the tag before handing it over.
            appInfo.adapterPosition = getAbsoluteAdapterPosition();

            return callbacks.onLongClick(itemView);
        }

        private void onIconClick(AppInfo appInfo, View view) {
            // Store the current adapter position on the tag before handing it over.
            appInfo.adapterPosition = getAbsoluteAdapterPosition();

            callbacks.onItemClick(widgetView);
        }

        /**
         * Long presses on the wrapper report whatever isInteractive returns, so the listener
         * decides whether the press is consumed.
         */
        private boolean onItemLongClick(View view) {
            return callbacks.isInteractive();
        }

        private void onItemClick(View view) {
            callbacks.onPageScrolled();
        }

        /**
         * Passed as a supplier to the widget view so it reads the adapter's current editing flag
         * each time instead of a copied value.
         */
        private Boolean isEditingNow() {
            return isEditing();
        }

        public WidgetViewHolder(@NonNull View itemView, CustomProviderInfo providerInfo) {
            super(itemView);

            var root = (ViewGroup) itemView;

            // The wrapper layout's first child is dropped when there is more than one child, so
            // the widget view added at index 0 below takes its place.
            if (root.getChildCount() > 1) {
                root.removeViewAt(0);
            }

            if (providerInfo != null) {
                iconView = root.findViewById(R.id.widget_settings);

                widgetView = (CustomWidgetView) LayoutInflater.from(launcher).inflate(
                        providerInfo.initialLayout, root, false);
                // The size fills the given cell span minus padding on both sides; for example, a
                // 200 px cell, spanX 2 and padding 8 give 2*200 - 16 = 384 px.
                var widgetW = launcher.getDeviceProfile().cellWidthPx * providerInfo.spanX
                        - launcher.getDeviceProfile().getWidgetPadding() * 2;
                var widgetH = launcher.getDeviceProfile().cellHeightPx * providerInfo.spanY
                        - launcher.getDeviceProfile().getWidgetPadding() * 2;

                if (widgetView.getLayoutParams() == null) {
                    widgetView.setLayoutParams(new FrameLayout.LayoutParams(widgetW, widgetH));
                } else {
                    widgetView.getLayoutParams().width = widgetW;
                    widgetView.getLayoutParams().height = widgetH;
                }

                // The cast assumes the widget's layout params are margin params, which holds for
                // the FrameLayout params created just above.
                var widgetLayout = (ViewGroup.MarginLayoutParams) widgetView.getLayoutParams();

                var xMargin = launcher.getDeviceProfile().getWidgetPadding();

                widgetLayout.setMargins(xMargin, xMargin, xMargin, xMargin);

                root.addView(widgetView, 0);

                // The settings icon is 40% of the launcher icon size, truncated to an int.
                var iconSize = (int) (launcher.getDeviceProfile().iconSizePx * 0.4F);

                if (iconView.getLayoutParams() == null) {
                    iconView.setLayoutParams(new FrameLayout.LayoutParams(iconSize, iconSize));
                }

                var iconParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
                // Because xMargin equals the widget padding, this is the padding minus the smaller
                // of the padding and half the icon, never below 0. For example, padding 8 and icon
                // 40 give 0, while padding 30 and icon 40 give 10.
                var margin = (int)((float) xMargin + Math.max(-launcher.getDeviceProfile().getWidgetPadding(), -iconSize / 2));
                iconParams.setMarginStart(margin);
                iconParams.topMargin = margin;
                iconParams.width = iconSize;
                iconParams.height = iconSize;

                // The same AppInfo is the tag for both the widget view and the wrapper, so refresh
                // fills in widgetId and index that the click handlers read.
                var info = new AppInfo();
                info.itemType = 5;
                info.provider = providerInfo.provider;
                info.spanX = providerInfo.spanX;
                info.spanY = providerInfo.spanY;
                info.widgetSize = WidgetUtils.resolveProvider(launcher, providerInfo.typeId);

                widgetView.setTag(info);
                this.itemView.setTag(info);

                widgetView.setOnLongClickListener(v -> onWidgetLongClick(info, v));
                iconView.setOnClickListener(v -> onIconClick(info, v));
            }

            // These are set even when providerInfo is null, so an empty wrapper still forwards
            // taps and long presses.
            this.itemView.setOnLongClickListener(this::onItemLongClick);
            this.itemView.setOnClickListener(this::onItemClick);

            // Clears photo, clock and URI state at construction; refresh later loads the values
            // stored in preferences for the bound item.
            if (widgetView != null) {
                widgetView.setPhotoPath(null, false);

                if (widgetView instanceof ClockWidgetView) {
                    widgetView.setWidgetInfo(null);
                }

                if (widgetView instanceof BasePhotoWidgetView) {
                    ((BasePhotoWidgetView) widgetView).setOriginalUri(null);
                }

                widgetView.setContainer(1);
            }
        }

        @Override
        void onShown() {
            // Restarts the wobble when the view reappears, because onDetached clears it while
            // editing.
            if (isEditing()) {
                itemView.startAnimation(WorkspaceAnimationController.subtleWobbleAnimation());
            }
        }

        @Override
        void refresh() {
            // Only holders that built a widget have an AppInfo tag, so a holder with a null
            // provider skips the data binding.
            if (itemView.getTag() instanceof AppInfo) {
                var info = (AppInfo)itemView.getTag();
                var p = getAbsoluteAdapterPosition();
                info.widgetId = items.get(p).id;
                info.index = p;

                // Photo paths are stored in preferences under "photo_widget_" plus the item id,
                // and a missing key gives null.
                var id = Utilities.getPrefs(launcher).getString("photo_widget_" + info.widgetId, null);

                widgetView.setPhotoPath(id, true);

                if (widgetView instanceof ClockWidgetView) {
                    widgetView.setWidgetInfo(info);
                }

                if (widgetView instanceof BasePhotoWidgetView) {
                    var originalUri = Utilities.getPrefs(launcher).getString("original_photo_widget_" + info.widgetId, null);

                    ((BasePhotoWidgetView) widgetView).setOriginalUri(originalUri);
                }
            }

            // Clearing the old wobble and cancelling any running fade first keeps repeated
            // refreshes from stacking animations.
            itemView.clearAnimation();
            cancelAnimation();

            // In edit mode the icon is made visible before fading it in, so the fade can be seen.
            // If it is already visible, its scale is reset to 1 instead.
            if (isEditing()) {
                if (iconView != null) {
                    if (iconView.getVisibility() != View.VISIBLE) {
                        iconView.setVisibility(View.VISIBLE);
                        animateVisibility(iconView, true, View.GONE);
                    } else {
                        iconView.setScaleX(1);
                        iconView.setScaleY(1);
                    }
                }
                itemView.startAnimation(WorkspaceAnimationController.subtleWobbleAnimation());
            } else {
                // Leaving edit mode fades a visible icon out and ends at GONE, so it takes no
                // layout space.
                if (iconView != null && iconView.getVisibility() == View.VISIBLE) {
                    animateVisibility(iconView, false, View.GONE);
                }
            }

            var root = (ViewGroup) itemView;

            // Child index 0 holds the widget view only when the wrapper has more than one child,
            // which matches the insertion in the constructor.
            if (root.getChildCount() > 1) {
                var child = root.getChildAt(0);

                if (child instanceof CustomWidgetView) {
                    var w = (CustomWidgetView) child;
                    w.setIsEditing(this::isEditingNow);
                    w.refreshEditState();
                }
            }
        }

        @Override
        void onDetached() {

            // The wobble is cleared only in edit mode, which is the only mode that starts it.
            if (isEditing()) {
                itemView.clearAnimation();
            }
        }
    }

    /**
     * Full-width row with a centered add-card button whose size comes from the device profile.
     */
    public class AddPageViewHolder extends ZeroPageViewHolder {
        public final TextView addButton;

        public AddPageViewHolder(@NonNull FrameLayout root) {
            super(root);

            var deviceProfile = launcher.getDeviceProfile();

            var params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            params.topMargin = launcher.getResources().getDimensionPixelSize(R.dimen.all_apps_header_top_padding);

            root.setLayoutParams(params);

            addButton = LayoutUtils.createButton(launcher);
            addButton.setText(R.string.add_card);

            FrameLayout.LayoutParams btParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            btParams.width = deviceProfile.getAddButtonSize().x;
            btParams.height = deviceProfile.getAddButtonSize().y;
            btParams.gravity = Gravity.CENTER;

            addButton.setLayoutParams(btParams);

            root.addView(addButton);
            addButton.setOnClickListener(this::onAddButtonClick);
            itemView.setOnClickListener(this::onRootClick);
            itemView.setOnLongClickListener(this::onRootLongClick);
        }

        private boolean onRootLongClick(View v) {
            return callbacks.isInteractive();
        }

        /**
         * Tapping the button reports onPageChanged, while tapping the row around it reports
         * onPageScrolled.
         */
        private void onAddButtonClick(View v) {
            callbacks.onPageChanged();
        }

        private void onRootClick(View v) {
            callbacks.onPageScrolled();
        }

        @Override
        void refresh() {
            cancelAnimation();

            // Here the roles reverse compared with the widget icon: editing hides the button, and
            // it ends INVISIBLE so the row keeps its height.
            if (isEditing()) {
                if (addButton.getVisibility() == View.VISIBLE) {
                    animateVisibility(addButton, false, View.INVISIBLE);
                }
            } else {
                // Leaving edit mode makes the button visible and fades it in, or resets its scale
                // if it is already shown.
                if (addButton.getVisibility() != View.VISIBLE) {
                    addButton.setVisibility(View.VISIBLE);

                    animateVisibility(addButton, true, View.INVISIBLE);
                } else {
                    addButton.setScaleX(1);
                    addButton.setScaleY(1);
                }
            }
        }
    }

    class SearchViewHolder extends ZeroPageViewHolder {

        private final GlassFrameLayout glassLayout;

        /**
         * Built in a field initializer, which runs after super(root) but before the constructor
         * body, so chooseSearchMode runs once per holder.
         */
        private final BannerConfig searchConfig = new BannerConfig.BannerConfigBuilder()
                .withStrokeWidth(Color.parseColor("#00EEEEEE"))
                .withShowShimmer(true)
                .withTintColor(launcher.getColor(R.color.bg_banner))
                .withBackgroundColor(Color.WHITE)
                .withBorderColor(Color.WHITE)
                .withSize( chooseSearchMode() )
                .withFullWidth(true)
                .withVisibility(Visibility.SHOW_CROSS)
                .withCornerRadius((int)(launcher.getDeviceProfile().cellHeightPx * 0.24F))
                .build();

        /**
         * A false remote flag gives ZERO_PAGE. A true flag gives SEARCH_FULL_CLICK when the
         * adapter's zeroPageEnabled is set, and SEARCH otherwise.
         */
        private BannerSize chooseSearchMode() {
            var hasNative = RemoteConfig.getInstance().getBoolean("disable_native_media_zero_page");

            if (!hasNative) {
                return BannerSize.ZERO_PAGE;
            }

            if (zeroPageEnabled) {
                return BannerSize.SEARCH_FULL_CLICK;
            }

            return BannerSize.SEARCH;
        }

        /**
         * Records whether this holder has rendered the queued banner into its layout, so
         * attachSearchView can tell a first call from a later one.
         */
        private Boolean added = false;

        public SearchViewHolder(GlassFrameLayout root) {
            super(root);

            glassLayout = root;
            // The blur uses the same corner radius as the banner config (24% of cell height) and
            // the launcher's blurred wallpaper as its backdrop.
            glassLayout.getBlurDrawer().setCornerRadius((int)(launcher.getDeviceProfile().cellHeightPx * 0.24F));
            glassLayout.getBlurDrawer().setBackgroundBitmap(launcher.wallpaperHelper.getBlurredBitmap());
        }

        @Override
        void onShown() {
            // Showing the holder re-runs the padding and banner attach, the same as a bind.
            refresh();
        }

        @Override
        void refresh() {
            // The horizontal padding matches the widgets' padding, and the bottom uses the search
            // padding, with no top padding.
            var xPadding = launcher.getDeviceProfile().getWidgetPadding();
            var yPadding = launcher.getDeviceProfile().getSearchBottomPadding();

            LayoutUtils.setPadding(glassLayout, xPadding, 0, xPadding, yPadding);

            attachSearchView();
        }

        void attachSearchView() {
            // With the native queue enabled, the shared "launcher-page" banner is used; otherwise
            // the "zero-page" native ad draws itself with the same config.
            if (AdUnitIds.isNativeQueueZeroPageEnabled()) {
                var banner = AdManager.getInstance().getBanner("launcher-page");

                // After a first render sets added, a later call that finds the banner shown in
                // this layout detaches it and returns without rendering again.
                if (added && banner.isShown(glassLayout)) {
                    banner.detach(glassLayout);

                    return;
                }

                // The container is prepared before renderEmpty draws into it, and added is set
                // only after rendering.
                launcher.prepareAdContainer(glassLayout);

                banner.renderEmpty(glassLayout, searchConfig);
                added = true;

            } else {
                AdManager.getInstance().getNativeAd("zero-page").showBanner(glassLayout, searchConfig);
            }
        }
    }
}
