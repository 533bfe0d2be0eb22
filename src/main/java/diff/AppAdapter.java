package diff;

import androidx.recyclerview.widget.DiffUtil;

import search2.SearchItem;

/** Tells the search result list which rows stand for the same item and which changed. */
public class AppAdapter extends DiffUtil.ItemCallback<SearchItem> {
    @Override
    public boolean areItemsTheSame(SearchItem oldItem, SearchItem newItem) {
        return oldItem.isSameItem(newItem);
    }

    @Override
    public boolean areContentsTheSame(SearchItem oldItem, SearchItem newItem) {
        return oldItem.equals(newItem);
    }
}
