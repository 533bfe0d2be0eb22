/*
 * Creates theme wallpaper rows for a BaseItemAdapter by handing holder creation to
 * ThemeItemViewHolder.ViewHolderFactory, with the row's viewType and four values fixed at
 * construction: lifecycle owner, preview flag, title flag and click listener. The masked
 * constructor fills omitted flags before calling the main one.
 */
package app.ui.adapter;

import app.wallpaper.ui2.BaseItemAdapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

import themes.wallpaper.holder.ThemeItemViewHolder;

public final class WallpaperFactoryAdapter extends BaseItemAdapter {

    private final boolean showTitle;

    private final boolean showPreview;

    private final LifecycleOwner lifecycleOwner;

    private final ThemeItemViewHolder.WallpaperSelectListener onWallpaperItemClick;

    // Defaults: showTitle = false, showPreview = true
    public WallpaperFactoryAdapter(boolean showTitle, boolean showPreview, LifecycleOwner lifecycleOwner, ThemeItemViewHolder.WallpaperSelectListener onWallpaperItemClick, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 forces showTitle to false and bit 2 forces showPreview to true; mask 3 yields
        // (false, true) whatever was passed, and the marker is unused.
        this((defaultsMask & 1) != 0 ? false : showTitle, (defaultsMask & 2) != 0 ? true : showPreview, lifecycleOwner, onWallpaperItemClick);
    }

    public WallpaperFactoryAdapter(boolean showTitle, boolean showPreview, LifecycleOwner lifecycleOwner, ThemeItemViewHolder.WallpaperSelectListener onWallpaperItemClick) {
        this.showTitle = showTitle;
        this.showPreview = showPreview;
        this.lifecycleOwner = lifecycleOwner;
        this.onWallpaperItemClick = onWallpaperItemClick;
    }

    @Override
    public ThemeItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The factory takes showPreview before showTitle, the reverse of the constructor order.
        return ThemeItemViewHolder.ViewHolderFactory.create(
                parent,
                viewType,
                lifecycleOwner,
                showPreview,
                showTitle,
                onWallpaperItemClick
        );
    }

}
