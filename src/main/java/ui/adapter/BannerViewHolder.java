/*
 * Shows a cached native ad inside a FrameLayout that belongs to the home list, and keeps the ad's
 * placement in step with the holder's lifecycle. bind stores the item and its cache key. It then
 * asks AdManager for the native ad under that key and shows it in the frame, styled from theme
 * resources and tagged "main" plus the item id. onRecycle and onDetach report status for that same
 * tag and clear the frame. onAttach does the same only when the ad policy allows ads, and then
 * re-binds the stored item. The lifecycle methods read the fields that bind writes, so they target
 * the ad from the most recent bind.
 */
package ui.adapter;

import policy.AdPolicy;

import app.core.AdManager;

import app.home.model.HomeItem;

import app.res2.ColorRes;

import app.res2.DimenRes;

import app.view.ViewExtensionsKt;

import android.view.View;

import android.widget.FrameLayout;

import banner.BannerConfig;

import banner.Visibility;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class BannerViewHolder extends BaseViewHolder {

    /**
     * Item from the last bind that got past the type check. onAttach re-binds from it, and the
     * lifecycle methods rebuild the "main" plus id tag from it.
     */
    private HomeItem.NativeAdItem selectedItem;

    private final FrameLayout frameLayout;

    /**
     * Cache key of the bound ad, used so that onRecycle, onDetach and onAttach look up the same
     * native ad that bind showed.
     */
    private String adTag = "";

    public BannerViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
        this.frameLayout = frameLayout;

    }


    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        HomeItem.NativeAdItem nativeAdItem = item instanceof HomeItem.NativeAdItem ? (HomeItem.NativeAdItem) item : null;
        // Items that are not native ads leave the frame, selectedItem and adTag unchanged.
        if (nativeAdItem == null) return;


        selectedItem = (HomeItem.NativeAdItem) item;


        // The ad height is a fraction of the screen height: a 2000 px tall display gives
        // (int)(2000 * 0.36f) = 720 px. The "main" plus id tag names this placement, and the
        // lifecycle methods rebuild the same string to report status for it.
        AdManager.getInstance().getNativeAd(((HomeItem.NativeAdItem) item).getCachedKey()).showInLayout(frameLayout, new BannerConfig.BannerConfigBuilder()
                .withSize(((HomeItem.NativeAdItem) item).getNativeType())
                .withHeight((int) (ViewExtensionsKt.getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels * 0.36f))
                .withClickable(true)
                .withMargin(ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.marginSize))
                .withOverlayColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.overlayColor))
                .withCornerRadius(ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.cornerRadius))
                .withStrokeWidth(0)
                .withBackgroundColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.primaryColor))
                .withBorderColor(ViewExtensionsKt.getViewHolderContext(this).getColor(ColorRes.borderColor))
                .withVisibility(Visibility.GONE)
                .build(), "main" + ((HomeItem.NativeAdItem) item).getId());
        // adTag is written after showInLayout, so later lifecycle lookups use the key from the
        // most recent bind.
        adTag = ((HomeItem.NativeAdItem) item).getCachedKey();
    }


    @Override
    public void onRecycle() {
        super.onRecycle();

        // If nothing was bound yet, selectedItem is null and string concatenation yields the tag
        // "mainnull".
        AdManager.getInstance().getNativeAd(adTag).onStatus("main" + (selectedItem == null ? null : selectedItem.getId()));

        // The frame is cleared after the status report, so a recycled holder starts without the
        // old ad view.
        frameLayout.removeAllViews();

    }

    @Override
    public void onDetach() {
        super.onDetach();

        AdManager.getInstance().getNativeAd(adTag).onStatus("main" + (selectedItem == null ? null : selectedItem.getId()));

        frameLayout.removeAllViews();

    }



    @Override
    public void onAttach() {
        super.onAttach();

        // On attach, status is reported and the bound ad is placed again only when the ad policy
        // allows ads.
        if (!AdPolicy.INSTANCE.isDisabled()) {

            AdManager.getInstance().getNativeAd(adTag).onStatus("main" + (selectedItem == null ? null : selectedItem.getId()));


            // The frame is emptied before re-binding so that showInLayout places the ad into an
            // empty container.
            frameLayout.removeAllViews();
            if (selectedItem != null) {
                // bind does not use its click callback for ads, so a callback that does nothing
                // and returns Unit is enough here.
                bind(selectedItem, (clicked, view) -> Unit.INSTANCE);
            }
        }

    }
}
