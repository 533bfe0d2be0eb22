/*
 * Supplies card rows for a BaseItemAdapter list: each new row inflates an ItemCardBinding into an
 * ItemCardHolder.ItemCardViewHolder, and binding and item storage stay with the base adapter.
 */
package app.ui.adapter;

import app.binding.ItemCardBinding;
import app.wallpaper.ui2.BaseItemAdapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import themes.wallpaper.holder.ItemCardHolder;

public final class CategoryAdapter extends BaseItemAdapter {

    @Override
    public ItemCardHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Passing false for attach leaves adding the view to the parent to RecyclerView.
        return new ItemCardHolder.ItemCardViewHolder(
                ItemCardBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

}
