/*
 * Binds an icon pack that comes wrapped in a TopItem to an animated card. It sets the thumbnail
 * and the name, adds a debounced click that forwards the inner pack item, and shows the animation
 * only when the pack is flagged new.
 */
package ui.adapter;

import app.binding.AnimatedCardFontBinding;

import app.view.ViewExtensionsKt;
import util.ViewVisibilityKt;

import app.home.model.HomeItem;

import app.icon.ThemeUtilsKt;

import app.res2.DrawableRes;

import android.view.View;

import com.bumptech.glide.Glide;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LottieViewHolder extends BaseViewHolder {

    private final AnimatedCardFontBinding binding;

    public LottieViewHolder(@NotNull AnimatedCardFontBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        // Unwraps two levels: the item must be a TopItem and its getItem() must be an
        // IconPackItem. If either check fails the result is null and bind exits; a TopItem
        // wrapping some other item type, for example, is skipped.
        HomeItem.IconPackItem iconPackItem = (item instanceof HomeItem.TopItem ? (HomeItem.TopItem) item : null) == null
                ? null
                : (((HomeItem.TopItem) item).getItem() instanceof HomeItem.IconPackItem ? (HomeItem.IconPackItem) ((HomeItem.TopItem) item).getItem() : null);

        if (iconPackItem == null) return;

        ThemeUtilsKt.withCrossFade(Glide.with(binding.imageView)
                .load(iconPackItem.getIconPack().getThumb())
                .placeholder(DrawableRes.placeholderIcon)).into(binding.imageView);

        binding.titleText.setText(iconPackItem.getIconPack().getName());
        ViewExtensionsKt.setDebouncedClickListener(binding.getRoot(), 1000L, view -> {
            // The callback gets the inner IconPackItem, not the TopItem wrapper.
            onItemClick.invoke(iconPackItem, view);
            return Unit.INSTANCE;
        });

        // areEqual with Boolean.TRUE means a null "new" flag counts as false, so the animation is
        // not shown for it.
        ViewVisibilityKt.showIf(binding.animationView, Intrinsics.areEqual(iconPackItem.getIconPack().isNew(), Boolean.TRUE));
    }
}
