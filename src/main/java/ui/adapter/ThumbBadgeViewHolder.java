/*
 * Shows a wallpaper thumbnail card. bind loads the item's thumbnail with a placeholder and
 * cross-fade, shows or hides the new-badge animation from the wallpaper's isNew flag, and sets a
 * debounced click on the card root that reports the wallpaper item.
 */
package ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.ViewExtensionsKt;
import util.ViewVisibilityKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.binding.AnimatedCardBinding;

import kotlin.jvm.functions.Function2;

import app.icon.ThemeUtilsKt;

import kotlin.Unit;

import app.home.model.HomeItem;


import app.res2.DrawableRes;

import kotlin.jvm.internal.Intrinsics;

public final class ThumbBadgeViewHolder extends BaseViewHolder {
    private final AnimatedCardBinding binding;

    public static Unit invokeClick(Function2 onItemClick, HomeItem.WallpaperItem wallpaperItem, View it) {
        return onClick(onItemClick, wallpaperItem, it);
    }

    public ThumbBadgeViewHolder(AnimatedCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(HomeItem item, final Function2 onItemClick) {
        HomeItem.WallpaperItem wallpaperItem = item instanceof HomeItem.WallpaperItem ? (HomeItem.WallpaperItem) item : null;
        // Other item types leave the recycled card as it was last bound.
        if (wallpaperItem == null) {
            return;
        }
        RequestBuilder imageRequest = Glide.with(this.binding.imageView).load(wallpaperItem.getWallpaper().getThumb()).placeholder(DrawableRes.placeholder);
        ImageView imageView = this.binding.imageView;
        ThemeUtilsKt.withCrossFade((RequestBuilder) imageRequest).into(imageView);
        Boolean newWallpaper = wallpaperItem.getWallpaper().isNew();
        // Only an explicit TRUE shows the badge; null and false hide it.
        if (Intrinsics.areEqual(newWallpaper, Boolean.TRUE)) {
            // 0 is View.VISIBLE.
            this.binding.animationView.setVisibility(0);
        } else {
            // View.GONE also removes the badge's space. Because both branches set visibility on
            // every bind, a recycled card cannot keep an old badge.
            this.binding.animationView.setVisibility(View.GONE);
        }
        View root = this.binding.getRoot();
        // The 1000 ms window drops repeat taps, and the handler receives the wallpaper item itself
        // with the tapped view.
        ViewExtensionsKt.setDebouncedClickListener(root, 1000L, view -> invokeClick(onItemClick, wallpaperItem, (View) view));
    }

    private static final Unit onClick(final Function2 onItemClick, final HomeItem.WallpaperItem wallpaperItem, View it) {
        onItemClick.invoke(wallpaperItem, it);
        return Unit.INSTANCE;
    }
}
