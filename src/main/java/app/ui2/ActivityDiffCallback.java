package app.ui2;

import androidx.recyclerview.widget.DiffUtil;

import app.appitem.ItemAppFunction;

import zc.Intrinsics;

public final class ActivityDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Both arguments must be ItemAppFunction or these casts throw.
        return isSameItem((ItemAppFunction) oldItem, (ItemAppFunction) newItem);
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((ItemAppFunction) oldItem, (ItemAppFunction) newItem);
    }

    public boolean isSameItem(ItemAppFunction oldItem, ItemAppFunction newItem) {
        Intrinsics.f(oldItem, "oldItem");
        Intrinsics.f(newItem, "newItem");
        // Identity is the app name only; items sharing a name are treated as the same row.
        return Intrinsics.areEqual(oldItem.getAppName(), newItem.getAppName());
    }

    public boolean isSameContent(ItemAppFunction oldItem, ItemAppFunction newItem) {
        Intrinsics.f(oldItem, "oldItem");
        Intrinsics.f(newItem, "newItem");
        // Also name only, so an item whose other fields change under the same name keeps its old
        // binding.
        return Intrinsics.areEqual(oldItem.getAppName(), newItem.getAppName());
    }
}
