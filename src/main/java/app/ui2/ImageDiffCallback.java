/*
 * Decides, for list diffing, which ItemAppFunction rows match and whether they changed, using the
 * app name to answer both questions.
 */
package app.ui2;

import androidx.recyclerview.widget.DiffUtil;

import app.appitem.ItemAppFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ImageDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameItem((ItemAppFunction) oldItem, (ItemAppFunction) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((ItemAppFunction) oldItem, (ItemAppFunction) newItem);
    }

    public boolean isSameItem(ItemAppFunction oldItem, ItemAppFunction newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem.getAppName(), newItem.getAppName());
    }

    public boolean isSameContent(ItemAppFunction oldItem, ItemAppFunction newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Uses the same name test as isSameItem, so items that share a name always count as
        // unchanged. A change to the icon, description or class name alone does not rebind the
        // row.
        return Intrinsics.areEqual(oldItem.getAppName(), newItem.getAppName());
    }
}
