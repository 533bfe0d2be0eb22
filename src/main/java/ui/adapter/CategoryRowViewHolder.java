/*
 * Shows a horizontal row of a category's items under the category name. The constructor attaches a
 * nested ItemAdapter that shares the outer click callback, and bind sets the title, submits the
 * items and makes the title report the category on a debounced tap.
 */
package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.view.ViewExtensionsKt;
import util.ViewVisibilityKt;

import com.qualalin.common.TextViewCustomFont;

import app.binding.RecyclerListBinding2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.home.model.HomeItem;

import app.view.ViewExtensionsKt;

public final class CategoryRowViewHolder extends BaseViewHolder {
    private final RecyclerListBinding2 binding;
    private final ItemAdapter adapter;

    public static Unit invokeClick(Function2 onItemClick, HomeItem.CategoryWithItem categoryWithItem, View it) {
        return onClick(onItemClick, categoryWithItem, it);
    }

    public CategoryRowViewHolder(RecyclerListBinding2 binding, Function2 onItemClick) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = new ItemAdapter(null, onItemClick, 1, null);
        // 0 is LinearLayoutManager.HORIZONTAL, and false keeps items in normal order.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(ViewExtensionsKt.getViewHolderContext(this), 0, false));
        binding.recyclerList.setAdapter(this.adapter);
    }

    @Override
    public void bind(HomeItem item, final Function2 onItemClick) {
        HomeItem.CategoryWithItem categoryWithItem = item instanceof HomeItem.CategoryWithItem ? (HomeItem.CategoryWithItem) item : null;
        // Other item types leave the recycled row with its previous title, list and listener.
        if (categoryWithItem == null) {
            return;
        }
        this.binding.titleText.setText(categoryWithItem.getCategory().getCategory().getName());
        this.adapter.submitList(categoryWithItem.getItems());
        TextViewCustomFont category = this.binding.titleText;
        ViewExtensionsKt.setDebouncedClickListener(category, 1000L, view -> invokeClick(onItemClick, categoryWithItem, (View) view));
    }

    private static final Unit onClick(final Function2 onItemClick, final HomeItem.CategoryWithItem categoryWithItem, View it) {
        // A title tap reports the category object from getCategory, not the wrapper item that the
        // row was bound with.
        onItemClick.invoke(categoryWithItem.getCategory(), it);
        return Unit.INSTANCE;
    }
}
