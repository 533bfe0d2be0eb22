/*
 * Binds a ThemeItem2 to an animated title card. The theme's preview image loads through Glide with
 * a cross-fade and a placeholder, the theme name fills the title, and a debounced click forwards
 * the item.
 */
package ui.adapter;

import app.binding.AnimatedCardTitleBinding;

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

public final class PreviewViewHolder2 extends BaseViewHolder {

    private final AnimatedCardTitleBinding binding;

    public PreviewViewHolder2(@NotNull AnimatedCardTitleBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        HomeItem.ThemeItem2 themeItem = item instanceof HomeItem.ThemeItem2 ? (HomeItem.ThemeItem2) item : null;
        // Other item types leave the card's image, title and listener from any earlier bind.
        if (themeItem == null) return;

        ThemeUtilsKt.withCrossFade(Glide.with(binding.imageView)
                .load(themeItem.getTheme().getPreview())
                .placeholder(DrawableRes.placeholderImage)).into(binding.imageView);

        binding.titleText.setText(themeItem.getTheme().getName());
        ViewExtensionsKt.setDebouncedClickListener(binding.getRoot(), 1000L, view -> {
            // The ThemeItem2 itself is passed on, so the receiver gets the theme through
            // getTheme().
            onItemClick.invoke(themeItem, view);
            return Unit.INSTANCE;
        });
        // areEqual treats a null flag as not new. INVISIBLE keeps the badge's space in the layout.
        binding.animationView.setVisibility(Intrinsics.areEqual(themeItem.getTheme().isNew(), Boolean.TRUE) ? View.VISIBLE : View.INVISIBLE);

        // The badge ends up hidden regardless of the "new" flag
        binding.animationView.setVisibility(View.INVISIBLE);
    }
}
