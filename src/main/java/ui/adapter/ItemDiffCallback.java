/*
 * Tells list diffing that two home items are the same entry when their id and view type both
 * match, and that their contents are unchanged when isSameItem on the old item returns true.
 */
package ui.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.home.model.HomeItem;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return sameItem((HomeItem) oldItem, (HomeItem) newItem);
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return sameContent((HomeItem) oldItem, (HomeItem) newItem);
    }

    public boolean sameItem(HomeItem oldItem, HomeItem newItem) {
        return oldItem.isSameItem(newItem);
    }

    public boolean sameContent(HomeItem oldItem, HomeItem newItem) {
        return oldItem.getId() == newItem.getId() && oldItem.getViewType() == newItem.getViewType();
    }
}
