/*
 * Shows a category card with a thumbnail, a name and an optional gradient. bind loads the
 * thumbnail with a placeholder and cross-fade, sets the name and a debounced root click, then
 * either clears the backgrounds or hands the category's gradient colors to applyGradient. Each
 * bind sets or clears both backgrounds, so a recycled card never keeps the previous category's
 * colors.
 */
package ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.ViewExtensionsKt;
import util.ViewVisibilityKt;

import kotlin.collections.CollectionsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qualalin.themes.phase2.response.CategoryResponse;

import app.binding.CardTextBinding;

import kotlin.jvm.functions.Function2;

import app.icon.ThemeUtilsKt;

import java.util.List;

import kotlin.Unit;

import app.home.model.HomeItem;


import app.res2.DrawableRes;

public final class GradientViewHolder extends BaseViewHolder {
    private final CardTextBinding binding;

    public GradientViewHolder(CardTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public static Unit invokeClick(Function2 onItemClick, HomeItem.CategoryItem categoryItem, View it) {
        return onClick(onItemClick, categoryItem, it);
    }

    @Override
    public void bind(HomeItem item, final Function2 onItemClick) {
        HomeItem.CategoryItem categoryItem = item instanceof HomeItem.CategoryItem ? (HomeItem.CategoryItem) item : null;
        if (categoryItem == null) {
            // Other item types leave the card as it was last bound.
            return;
        }
        RequestBuilder imageRequest = Glide.with(this.binding.thumbnailImage).load(categoryItem.getCategory().getThumb()).placeholder(DrawableRes.placeholder);
        ImageView imageView = this.binding.thumbnailImage;
        ThemeUtilsKt.withCrossFade((RequestBuilder) imageRequest).into(imageView);
        this.binding.contentText.setText(categoryItem.getCategory().getName());
        ConstraintLayout root = this.binding.getRoot();
        ViewExtensionsKt.setDebouncedClickListener(root, 1000L, view -> invokeClick(onItemClick, categoryItem, (View) view));
        CategoryResponse category = categoryItem.getCategory();
        List gradientColors = category != null ? category.getGradientColors() : null;
        // An empty color list is treated like a missing one, so both cases clear the backgrounds.
        if (gradientColors != null && gradientColors.isEmpty()) {
            gradientColors = null;
        }
        List colors = gradientColors;
        if (colors == null) {
            this.binding.contentFrame.setBackground(null);
            this.binding.thumbnailImage.setBackground(null);
            return;
        }
        FrameLayout frameLayout = this.binding.contentFrame;
        ImageView imageView2 = this.binding.thumbnailImage;
        applyGradient(frameLayout, imageView2, colors);
    }

    private final void applyGradient(View view, ImageView image, List list) {
        List list2 = list;
        if (!list2.isEmpty()) {
            // Colors run top to bottom in list order. For example, [A, B] fades the frame from A
            // at the top to B at the bottom.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, CollectionsKt.toIntArray(list2));
            // Places the gradient center at half the width and 40% of the height from the top.
            gradientDrawable.setGradientCenter(0.5f, 0.4f);
            view.setBackground(gradientDrawable);
            // The image background takes the first, top color, so the area behind the thumbnail
            // matches the top of the frame's gradient.
            image.setBackgroundColor(((Number) CollectionsKt.first(list2)).intValue());
        }
    }

    private static final Unit onClick(final Function2 onItemClick, final HomeItem.CategoryItem categoryItem, View it) {
        // The whole category item and the tapped view go to the shared callback. Unit is returned
        // for the Kotlin-typed click lambda.
        onItemClick.invoke(categoryItem, it);
        return Unit.INSTANCE;
    }
}
