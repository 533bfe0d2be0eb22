/*
 * Binds an icon pack item to a card. The thumbnail loads through Glide with a cross-fade and a
 * placeholder, the pack name fills the text, a debounced click forwards the item, and a "new"
 * indicator is set. Any other item type leaves the card as it was.
 */
package ui.adapter;

import app.binding.LottieCardItemBinding;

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

public final class CardViewHolder extends BaseViewHolder {

    private final LottieCardItemBinding binding;

    public CardViewHolder(@NotNull LottieCardItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        HomeItem.IconPackItem iconPackItem = item instanceof HomeItem.IconPackItem ? (HomeItem.IconPackItem) item : null;
        if (iconPackItem == null) return;

        ThemeUtilsKt.withCrossFade(Glide.with(binding.thumbnailImage)
                .load(iconPackItem.getIconPack().getThumb())
                .placeholder(DrawableRes.placeholderImage)).into(binding.thumbnailImage);
        binding.cardText.setText(iconPackItem.getIconPack().getName());
        // Uses the listener's default debounce interval
        ViewExtensionsKt.setDebouncedClickListener(binding.getRoot(), 1000L, view -> {
            onItemClick.invoke(iconPackItem, view);
            return Unit.INSTANCE;
        });

        // Intrinsics.areEqual against Boolean.TRUE treats a null flag as not new. INVISIBLE,
        // unlike GONE, keeps the indicator's space in the layout.
        binding.indicatorView.setVisibility(Intrinsics.areEqual(iconPackItem.getIconPack().isNew(), Boolean.TRUE) ? View.VISIBLE : View.INVISIBLE);
    }
}
