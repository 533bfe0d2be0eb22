/*
 * Tells RecyclerView's list diffing which ItemAppFunction entries are the same row and whether a
 * row needs rebinding. The untyped DiffUtil callbacks cast both items and forward to the typed
 * checks below.
 */
package app.ui2;

import androidx.recyclerview.widget.DiffUtil;

import app.appitem.ItemAppFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((ItemAppFunction) oldItem, (ItemAppFunction) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((ItemAppFunction) oldItem, (ItemAppFunction) newItem);
    }

    /**
     * Identity is the app name alone. areEqual also treats two null names as equal, so such items
     * count as the same row.
     */
    public boolean isSameItem(ItemAppFunction oldItem, ItemAppFunction newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getAppName(), newItem.getAppName());
    }

    public boolean isSameContent(ItemAppFunction oldItem, ItemAppFunction newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Compares the whole item, so a change to any field under the same name rebinds the row.
        return Intrinsics.areEqual(oldItem, newItem);
    }
}
