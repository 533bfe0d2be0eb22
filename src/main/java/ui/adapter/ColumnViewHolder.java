/*
 * Fills a LinearLayout with one inflated icon-and-label row for each sub-item of a top featured
 * list. Each row loads its icon with Glide, picks its label text by sub-item type, and forwards
 * clicks with that sub-item rather than with the whole list. Every bind rebuilds all rows from
 * scratch.
 */
package ui.adapter;

import app.binding.IconLabelBinding;

import app.view.ViewExtensionsKt;
import util.ViewVisibilityKt;

import app.home.model.HomeItem;

import app.home.model.SubItem;

import app.res2.StringRes;

import app.view.ViewExtensionsKt;

import android.view.LayoutInflater;

import android.view.View;

import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ColumnViewHolder extends BaseViewHolder {

    private final LinearLayout container;

    public ColumnViewHolder(@NotNull LinearLayout view) {
        super(view);
        this.container = view;
    }

    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        HomeItem.TopFeaturedItemList featuredItem = item instanceof HomeItem.TopFeaturedItemList ? (HomeItem.TopFeaturedItemList) item : null;
        if (featuredItem == null) return;

        // Old rows are removed first; otherwise re-binding a recycled holder would append a second
        // set. An empty sub-item list leaves the container empty.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(ViewExtensionsKt.getViewHolderContext(this));

        for (SubItem subItem : (java.util.List<SubItem>) featuredItem.getTopFeaturedItems()) {
            // Passing false for attachToParent means the row is added only once, by the addView
            // call at the end of the loop.
            IconLabelBinding binding = IconLabelBinding.inflate(inflater, container, false);

            Glide.with(binding.iconImage)
                    .load(subItem.getIconUrl())
                    .into(binding.iconImage);

            // Types 1 and 2 get fixed string resources. Any other type shows the sub-item's own
            // label, so type 3, for example, shows getLabel().
            switch (subItem.getType()) {
                case 1:
                    binding.labelText.setText(ViewExtensionsKt.getViewHolderContext(this).getString(StringRes.labelOne));
                    break;
                case 2:
                    binding.labelText.setText(ViewExtensionsKt.getViewHolderContext(this).getString(StringRes.labelTwo));
                    break;
                default:
                    binding.labelText.setText(subItem.getLabel());
                    break;
            }

            ViewExtensionsKt.setDebouncedClickListener(binding.getRoot(), 1000L, view -> {
                // The callback receives the sub-item that was tapped, not the TopFeaturedItemList
                // that holds it.
                onItemClick.invoke(subItem, view);
                return Unit.INSTANCE;
            });

            container.addView(binding.getRoot());
        }
    }
}
