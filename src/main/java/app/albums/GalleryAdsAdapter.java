/*
 * Provides ad rows for gallery adapters; subclasses pass view type 17 to createItemViewHolder.
 * Each ad holder reads once whether full-click ads are allowed for the gallery grid. On each bind
 * it asks the shared AdManager's native ad loader to show a small banner in its container, tied to
 * the fragment's view lifecycle.
 */
package app.albums;

import app.res.LayoutIds;

import app.res.LayoutRes;

import app.res.DimensionRes;

import app.gallery.ActionThrottle;

import app.view.ViewExtensionsKt;

import ads.extension.AdsExtensionKt;

import app.core.AdManager;

import banner.BannerConfig;

import banner.BannerSize;

import banner.LifecycleBannerListener;

import gallery.viewmodel.GalleryItem;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base adapter that shows a native ad row for view type 17; any other view type
 * handled here gets an empty placeholder view.
 */
public abstract class GalleryAdsAdapter extends BaseListAdapter {

    public static final Companion Companion = new Companion();
    /**
     * The activity serves as the context for placeholder views and as the host passed to the ad
     * loader.
     */
    private final FragmentActivity owner;
    private final Fragment fragment;

    public GalleryAdsAdapter(FragmentActivity mOwner, Fragment mFragmentOwner) {
        super();
        this.owner = mOwner;
        this.fragment = mFragmentOwner;
    }

    public BaseListAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 17) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.galleryAdItem, parent, false);
            return new GalleryAdsViewHolder(view);
        }
        View view = new View(this.owner);
        return new BaseListAdapter.SpacerViewHolder(view);
    }

    public final class GalleryAdsViewHolder extends BaseListAdapter.BaseViewHolder {
        private final FrameLayout container;
        private final boolean gridEnabled;

        public GalleryAdsViewHolder(View root) {
            super(root);
            View containerView = root.findViewById(LayoutRes.adContainer);
            // The cast requires the adContainer view in the ad layout to be a FrameLayout; any
            // other view type fails here with ClassCastException.
            this.container = (FrameLayout) containerView;
            boolean fullClick = AdsExtensionKt.isFullClickAllowed(ViewExtensionsKt.getViewHolderContext(this), "gallery_grid");
            // Read once per holder, this flag picks the full-click banner size on every later
            // bind.
            this.gridEnabled = fullClick;
            int dimensionPixelSize = root.getContext().getResources().getDimensionPixelSize(DimensionRes.adContainerPadding);
            FrameLayout frameLayout = this.container;
            frameLayout.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            Log.i("GalleryAdsNativeAdapter", ": full " + fullClick);
        }

        @Override
        public void bind(GalleryItem item) {
            AdManager adManager = AdManager.getInstance();
            LifecycleBannerListener nativeAds = adManager.getNativeAds();
            FragmentActivity activity = GalleryAdsAdapter.this.owner;
            // getViewLifecycleOwner throws while the fragment has no view, so bind must run only
            // while that view exists. The ad then follows the view's lifecycle rather than the
            // fragment's.
            LifecycleOwner viewLifecycleOwner = GalleryAdsAdapter.this.fragment.getViewLifecycleOwner();
            FrameLayout frameLayout = this.container;
            frameLayout.setTag("gallery_grid_fragment");
            // The banner is labelled with the throttle's tag, is clickable and shows a shimmer
            // while loading.
            BannerConfig bannerConfig = new BannerConfig.BannerConfigBuilder().withLabel(ActionThrottle.instance.getTag()).withClickable(true).withShowShimmer(true).withSize(this.gridEnabled ? BannerSize.SMALL_FULL_CLICK : BannerSize.SMALL).build();
            nativeAds.showWithLifecycle(activity, viewLifecycleOwner, frameLayout, bannerConfig);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
