/*
 * Tells DiffUtil how to compare BaseItem entries: identity is decided by id and type together, and
 * content equality is handed to each item's own isSame.
 */
package home;

import androidx.recyclerview.widget.DiffUtil;

import com.qualalin.themes.base.model.BaseItem;

import kotlin.jvm.internal.Intrinsics;

public final class BaseItemDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public boolean areContentsTheSame(Object obj, Object obj2) {
        return isSameItem((BaseItem) obj, (BaseItem) obj2);
    }

    @Override
    public boolean areItemsTheSame(Object obj, Object obj2) {
        return hasSameIdentity((BaseItem) obj, (BaseItem) obj2);
    }

    public boolean isSameItem(BaseItem oldItem, BaseItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.isSame(newItem);
    }

    /**
     * Both id and type must match, so two kinds of item that both report id 0 are still treated as
     * different items.
     */
    public boolean hasSameIdentity(BaseItem oldItem, BaseItem newItem) {
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return oldItem.getId() == newItem.getId() && oldItem.getType() == newItem.getType();
    }
}
