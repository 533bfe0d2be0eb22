/*
 * Shows a titled horizontal row for a collections item. The constructor wires one nested
 * ItemAdapter to the list for the life of the holder, and bind fills that adapter and makes the
 * title clickable. Row entries and the title both report to the click callback passed down by the
 * outer ItemAdapter.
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

import app.res2.StringRes;

import app.view.ViewExtensionsKt;

public final class CategoryListViewHolder extends BaseViewHolder {
    private final RecyclerListBinding2 binding;
    private final ItemAdapter adapter;

    public static Unit invokeClick(Function2 onItemClick, HomeItem.CollectionsItem collectionsItem, View it) {
        return onClick(onItemClick, collectionsItem, it);
    }

    public CategoryListViewHolder(RecyclerListBinding2 binding, Function2 onItemClick) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = new ItemAdapter(null, onItemClick, 1, null);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps items in normal order,
        // so entries scroll sideways.
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(ViewExtensionsKt.getViewHolderContext(this), 0, false));
        binding.recyclerList.setAdapter(this.adapter);
    }

    @Override
    public void bind(HomeItem item, final Function2 onItemClick) {
        HomeItem.CollectionsItem collectionsItem = item instanceof HomeItem.CollectionsItem ? (HomeItem.CollectionsItem) item : null;
        // Any other item type returns early, so the recycled holder keeps its previous list, title
        // and listener.
        if (collectionsItem == null) {
            return;
        }
        this.adapter.submitList(collectionsItem.getCollections());
        this.binding.titleText.setText(itemView.getContext().getString(StringRes.allCategories));
        TextViewCustomFont category = this.binding.titleText;
        // Repeat taps within the 1000 ms window are dropped, and the handler gets the whole
        // collections item, not one entry, with the tapped view.
        ViewExtensionsKt.setDebouncedClickListener(category, 1000L, view -> invokeClick(onItemClick, collectionsItem, (View) view));
    }

    private static final Unit onClick(final Function2 onItemClick, final HomeItem.CollectionsItem collectionsItem, View it) {
        onItemClick.invoke(collectionsItem, it);
        return Unit.INSTANCE;
    }
}
