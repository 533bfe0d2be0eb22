/*
 * Shows a theme card for a home item that wraps a theme. bind unwraps it, sets a debounced click
 * on the card root, loads the preview image with a placeholder and cross-fade, fills in the name
 * and toggles the new badge.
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

import app.binding.LottieCardBinding;

import kotlin.jvm.functions.Function2;

import app.icon.ThemeUtilsKt;

import kotlin.Unit;

import app.home.model.HomeItem;


import app.res2.DrawableRes;

public final class PreviewViewHolder extends BaseViewHolder {
    private final LottieCardBinding binding;

    public static Unit invokeClick(Function2 onItemClick, HomeItem.ThemeItem2 themeItem, View it) {
        return onClick(onItemClick, themeItem, it);
    }

    public PreviewViewHolder(LottieCardBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(HomeItem item, final Function2 onItemClick) {
        // Only a theme item wrapped in a nested item is shown here
        HomeItem.TopItem nestedItem = item instanceof HomeItem.TopItem ? (HomeItem.TopItem) item : null;
        HomeItem next = nestedItem != null ? nestedItem.getItem() : null;
        HomeItem.ThemeItem2 child = next instanceof HomeItem.ThemeItem2 ? (HomeItem.ThemeItem2) next : null;
        // Any other shape returns early, leaving the recycled card with its previous image, text
        // and listener.
        if (child == null) {
            return;
        }
        ConstraintLayout root = this.binding.getRoot();
        // Taps within 1000 ms of each other are collapsed, and the handler gets the inner theme
        // item, not the wrapper.
        ViewExtensionsKt.setDebouncedClickListener(root, 1000L, view -> invokeClick(onItemClick, child, (View) view));
        Context context = this.binding.getRoot().getContext();
        RequestBuilder imageRequest = Glide.with(context).load(child.getTheme().getPreview()).placeholder(DrawableRes.placeholder);
        ImageView imageView = this.binding.indicatorView;
        ThemeUtilsKt.withCrossFade((RequestBuilder) imageRequest).into(imageView);
        this.binding.cardText.setText(child.getTheme().getName());
        View icNew = this.binding.overlayImage;
        Boolean bool = child.getTheme().isNew();
        // A null isNew counts as false. 8 is View.GONE and 0 is View.VISIBLE, so the badge shows
        // only for TRUE and takes no space otherwise.
        icNew.setVisibility(!(bool != null ? bool.booleanValue() : false) ? 8 : 0);
    }

    private static final Unit onClick(final Function2 onItemClick, final HomeItem.ThemeItem2 themeItem, View it) {
        onItemClick.invoke(themeItem, it);
        return Unit.INSTANCE;
    }
}
