/*
 * Lays out a wallpaper grid that can hold one native ad row at allWallpapersPosition. Whether ads
 * appear is fixed at construction from a placement switch and a remote config flag. getItemCount,
 * getItemViewType and onBindViewHolder must agree on that choice: rows after the ad slot read the
 * wallpaper one index earlier. Wallpaper rows show a bitmap or a Glide-loaded image and pass
 * clicks to the constructor callback, while the ad row shows a small native ad tied to the owning
 * fragment's view lifecycle.
 */
package wallpaper.ui.adapter;

import app.settings.launcherprefs.AdPlacements;
import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AdManager;
import app.core.RemoteConfig;
import app.wallpaper3.WallpaperItem;

import banner.BannerConfig;
import banner.BannerSize;
import banner.LifecycleBannerListener;

import com.bumptech.glide.Glide;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class WallpaperGridAdapter extends RecyclerView.Adapter {
    private final Fragment owner;
    private List wallpapers;
    private final Function1 onWallpaperClick;
    /**
     * Read once in the constructor, so the ad choice stays the same for the life of this adapter.
     */
    private final boolean nativeHidden;
    private final int allWallpapersPosition;

    public WallpaperGridAdapter(Function1 onWallpaperClick, Fragment owner, int allWallpapersPosition) {
        super();
        this.onWallpaperClick = onWallpaperClick;
        this.owner = owner;
        this.allWallpapersPosition = allWallpapersPosition;
        nativeHidden = (AdPlacements.disableNativeAds || !RemoteConfig.getInstance().getBoolean("show_native_all_wallpapers"));
        wallpapers = Collections.emptyList();
    }

    /**
     * Replaces the list and rebinds every row; the ad row appears or disappears as the new size
     * crosses the slot.
     */
    public final void setWallpapers(List list) {
        wallpapers = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds the ad row only once the list reaches the slot. With the slot at 4: 10 wallpapers
        // give 11 rows, 3 wallpapers give 3 rows and no ad, and 4 wallpapers give 5 rows with the
        // ad last.
        if (!nativeHidden && wallpapers.size() >= allWallpapersPosition) {
            return wallpapers.size() + 1;
        }
        return wallpapers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0: wallpaper, 1: native ad at allWallpapersPosition
        if (nativeHidden)
            return 0;
        // No size check is needed: when ads show but the list is shorter than the slot,
        // getItemCount stops before the slot position.
        if (position == allWallpapersPosition) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list nothing is bound, not even the ad row, although getItemCount still
        // reports one row when the slot is 0 and ads show.
        if (!wallpapers.isEmpty()) {
            if (holder instanceof WallpaperViewHolder) {
                // Rows before the ad slot, or every row when the ad is hidden, map one-to-one onto the list.
                if ((nativeHidden || position < allWallpapersPosition) && position < wallpapers.size()) {
                    ((WallpaperViewHolder) holder).bind((WallpaperItem) wallpapers.get(position));
                    return;
                }
                // Positions after the native ad are shifted by one
                if (position - 1 >= 0 && position - 1 < wallpapers.size()) {
                    ((WallpaperViewHolder) holder).bind((WallpaperItem) wallpapers.get(position - 1));
                    return;
                }

            } else if (holder instanceof AllWallpapersViewHolder) {
                ((AllWallpapersViewHolder) holder).bind();

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // View type 1 comes from getItemViewType only at the ad slot; every other type gets a
        // wallpaper row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.nativeAdItem, parent, false);
            viewHolder = (new AllWallpapersViewHolder(view));
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.wallpaperItem, parent, false);
            viewHolder = (new WallpaperViewHolder(view));
        }
        return viewHolder;
    }

    // Shows a native ad inside the all wallpapers grid
    public final class AllWallpapersViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout container;

        public AllWallpapersViewHolder(View root) {
            super(root);
            View findViewById = root.findViewById(ViewIds.adContainer);
            container = (FrameLayout) findViewById;
            // Pads the ad container by the same nativeAdPadding dimension on all four sides.
            int dim = root.getContext().getResources().getDimensionPixelSize(DimenRes.nativeAdPadding);
            container.setPadding(dim, dim, dim, dim);
        }

        public final void bind() {
            LifecycleBannerListener listener = AdManager.getInstance().getNativeAds();
            Fragment fragment = owner;
            // getViewLifecycleOwner throws IllegalStateException when the fragment has no view, so
            // this bind must run while that view exists.
            LifecycleOwner lifecycleOwner = owner.getViewLifecycleOwner();
            FrameLayout frame = container;
            frame.setTag("all_wallpapers");
            listener.showWithLifecycle(fragment, lifecycleOwner, frame, new BannerConfig.BannerConfigBuilder().withLabel(AdPlacements.allWallpapersNative).withSize(BannerSize.SMALL).build());
        }
    }

    private final class WallpaperViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;

        public WallpaperViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.wallpaperImage);
            thumbnail = (ImageView) findViewById;
        }

        public final void bind(final WallpaperItem item) {
            // Color and emoji wallpapers carry a ready bitmap; Glide loads every other type from
            // getName.
            if ("colors".equals(item.getType()) || "emoji".equals(item.getType())) {
                thumbnail.setImageBitmap(item.getBitmap());
            } else {
                Glide.with(thumbnail)
                        .load(item.getName()).into(thumbnail);
            }
            View itemView = this.itemView;
            // The click listener is set again on each bind, so a recycled row reports the item it
            // now shows.
            itemView.setOnClickListener(v -> onItemClick(item, v));

        }

        private void onItemClick(WallpaperItem item, View v) {
            onWallpaperClick.invoke(item);
        }
    }
}
