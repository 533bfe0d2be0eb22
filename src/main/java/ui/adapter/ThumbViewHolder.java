/*
 * Shows a plain wallpaper image card for a home item that wraps a wallpaper. bind unwraps it, sets
 * a debounced click on the root and loads the thumbnail into the image view with a placeholder and
 * cross-fade.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.ViewExtensionsKt;
import util.ViewVisibilityKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.binding.CardImageBinding;

import kotlin.jvm.functions.Function2;

import app.icon.ThemeUtilsKt;

import kotlin.Unit;

import app.home.model.HomeItem;


import app.res2.DrawableRes;

public final class ThumbViewHolder extends BaseViewHolder {
    private final CardImageBinding binding;

    public static Unit invokeClick(Function2 onItemClick, HomeItem.WallpaperItem wallpaperItem, View it) {
        return onClick(onItemClick, wallpaperItem, it);
    }

    public ThumbViewHolder(CardImageBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(HomeItem item, final Function2 onItemClick) {
        // Only a wallpaper item wrapped in a nested item is shown here
        HomeItem.TopItem nestedItem = item instanceof HomeItem.TopItem ? (HomeItem.TopItem) item : null;
        HomeItem next = nestedItem != null ? nestedItem.getItem() : null;
        HomeItem.WallpaperItem child = next instanceof HomeItem.WallpaperItem ? (HomeItem.WallpaperItem) next : null;
        // Any other shape returns early, so the recycled card keeps its previous image and click
        // listener.
        if (child == null) {
            return;
        }
        View root = this.binding.getRoot();
        // Repeat taps within 1000 ms are ignored, and the handler gets the inner wallpaper item
        // rather than the wrapper.
        ViewExtensionsKt.setDebouncedClickListener(root, 1000L, view -> invokeClick(onItemClick, child, (View) view));
        Context context = this.binding.getRoot().getContext();
        RequestBuilder imageRequest = Glide.with(context).load(child.getWallpaper().getThumb()).placeholder(DrawableRes.placeholder);
        ImageView imageView = this.binding.image;
        ThemeUtilsKt.withCrossFade((RequestBuilder) imageRequest).into(imageView);
    }

    private static final Unit onClick(final Function2 onItemClick, final HomeItem.WallpaperItem wallpaperItem, View it) {
        // The wallpaper item and the tapped view go to the shared callback. Unit is returned for
        // the Kotlin-typed click lambda.
        onItemClick.invoke(wallpaperItem, it);
        return Unit.INSTANCE;
    }
}
