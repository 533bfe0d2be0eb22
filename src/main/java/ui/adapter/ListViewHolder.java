/*
 * Shows a list of recent searches in a nested RecyclerView. The constructor creates one
 * ItemAdapter with the click callback and attaches it, and each bind hands that adapter the item's
 * list.
 */
package ui.adapter;

import android.view.View;

import app.binding.RecyclerListBinding;

import app.home.model.HomeItem;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ListViewHolder extends BaseViewHolder {

    private final RecyclerListBinding binding;
    private final ItemAdapter adapter;

    public ListViewHolder(@NotNull RecyclerListBinding binding, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        super(binding.getRoot());
        this.binding = binding;
        // Starts with the adapter's default item list
        this.adapter = new ItemAdapter(null, onItemClick, 1, null);
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, content replaced by a new list appears without add, remove or
        // change animations.
        binding.recyclerView.setItemAnimator(null);
    }

    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        HomeItem.RecentSearch recentSearchesItem = item instanceof HomeItem.RecentSearch ? (HomeItem.RecentSearch) item : null;
        if (recentSearchesItem == null) return;

        // Each bind replaces the shown entries with this item's recent searches.
        adapter.submitList(recentSearchesItem.getRecentSearch());
    }
}
