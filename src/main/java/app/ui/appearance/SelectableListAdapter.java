/*
 * Renders a list of arbitrary items as selectable rows and keeps two independent marks on them.
 * The selected item shows a static check icon and is matched with the caller's itemComparator. The
 * highlighted item shows a Lottie animation and is matched with equals. Titles are filled by the
 * onBind callback, and row clicks go through selectItem, which clears the highlight and reports
 * the choice through onCheck. Both marks update visible holders directly and fall back to
 * notifyItemChanged for other rows, using the RecyclerView captured on attach.
 */
package app.ui.appearance;

import app.view.BackgroundResources;
import app.view.ColorResources;
import app.view.IdResources;
import app.view.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * selectItem calls this with the candidate first, but onBindViewHolder calls it with
     * selectedItem first, so it must give the same answer in either order.
     */
    private final Function2<Object, Object, Boolean> itemComparator;

    private final Function1<Object, Unit> onCheckCallback;


    private final Function2<Object, TextView, Unit> onBindCallback;
    private List<? extends Object> items;
    private Object highlightedItem;

    /**
     * Can hold an object that is not in items, when selectItem gets a missing item without the
     * first-item fallback.
     */
    private Object selectedItem;
    /**
     * Set in onAttachedToRecyclerView. While it is null, holder lookups return null and every
     * update goes through notifyItemChanged.
     */
    private RecyclerView recyclerView;

    private static final class SelectableViewHolder extends RecyclerView.ViewHolder {
        private final View divider;
        private final LottieAnimationView checkAnimation;
        private final ImageView checkIcon;
        private final TextView title;

        public SelectableViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View divider = itemView.findViewById(IdResources.divider);
            Intrinsics.checkNotNullExpressionValue(divider, "findViewById(...)");
            this.divider = divider;
            View title = itemView.findViewById(IdResources.title);
            Intrinsics.checkNotNullExpressionValue(title, "findViewById(...)");
            this.title = (TextView) title;
            View ckIcon = itemView.findViewById(IdResources.checkIcon);
            Intrinsics.checkNotNullExpressionValue(ckIcon, "findViewById(...)");
            this.checkIcon = (ImageView) ckIcon;
            View ckAnim = itemView.findViewById(IdResources.checkAnimation);
            Intrinsics.checkNotNullExpressionValue(ckAnim, "findViewById(...)");
            this.checkAnimation = (LottieAnimationView) ckAnim;
        }

        public final ImageView getCheckIcon() {
            return this.checkIcon;
        }

        public final View getDivider() {
            return this.divider;
        }

        public final TextView getTitle() {
            return this.title;
        }

        /**
         * Plays and shows the animation when checked, and cancels and hides it (8 is gone)
         * otherwise; only the highlight mark uses it.
         */
        public final void setCheckedState(boolean checked) {
            if (checked) {
                this.checkAnimation.playAnimation();
                this.checkAnimation.setVisibility(0);
            } else {
                this.checkAnimation.cancelAnimation();
                this.checkAnimation.setVisibility(8);
            }
        }
    }

    public SelectableListAdapter(Function1<Object, Unit> onCheck, Function2<Object, Object, Boolean> itemComparator, Function2<Object, TextView, Unit> onBind) {
        Intrinsics.checkNotNullParameter(onCheck, "onCheck");
        Intrinsics.checkNotNullParameter(itemComparator, "itemComparator");
        Intrinsics.checkNotNullParameter(onBind, "onBind");
        this.onCheckCallback = onCheck;
        this.itemComparator = itemComparator;
        this.onBindCallback = onBind;
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Returns null when the adapter is unattached, the row is not laid out, or the holder is of
     * another type.
     */
    private final SelectableViewHolder findViewHolder(int position) {
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.ViewHolder viewHolder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(position) : null;
        if (viewHolder instanceof SelectableViewHolder) {
            return (SelectableViewHolder) viewHolder;
        }
        return null;
    }

    /**
     * Row clicks never use the first-item fallback, so a click selects exactly the clicked
     * element.
     */
    private static final void onItemClick(SelectableListAdapter adapter, int position, View view) {
        adapter.selectItem(adapter.items.get(position), false);
    }

    public final Object getSelectedItem() {
        return this.selectedItem;
    }

    public final List<? extends Object> getItems() {
        return this.items;
    }

    public final void selectItem(Object item, boolean selectFirstIfMissing) {
        // If the comparator matches the current selection, nothing happens, including no onCheck
        // call. Otherwise the highlight is cleared first, even when the method returns early
        // below.
        if (!(Boolean) this.itemComparator.invoke(item, this.selectedItem)) {
            setHighlightedItem(null);
            // Finds the old selection's index with the comparator, or -1 if it is absent, and the
            // next loop does the same for the new item. Example: items [A, B, C] with B selected,
            // selecting C gives old 1 and new 2.
            Iterator<? extends Object> oldIterator = this.items.iterator();
            int oldPosition = 0;
            while (true) {
                if (!oldIterator.hasNext()) {
                    oldPosition = -1;
                    break;
                } else if ((Boolean) this.itemComparator.invoke(oldIterator.next(), this.selectedItem)) {
                    break;
                } else {
                    oldPosition++;
                }
            }
            Iterator<? extends Object> newIterator = this.items.iterator();
            int newPosition = 0;
            while (true) {
                if (!newIterator.hasNext()) {
                    newPosition = -1;
                    break;
                } else if ((Boolean) this.itemComparator.invoke(newIterator.next(), item)) {
                    break;
                } else {
                    newPosition++;
                }
            }
            // An item missing from the list falls back to the first one when requested
            if (newPosition == -1 && selectFirstIfMissing) {
                newPosition = 0;
            }
            // A matching index leaves selectedItem and onCheck untouched. This covers both indexes
            // being -1, and a fallback to 0 when row 0 was already selected.
            if (oldPosition == newPosition) {
                return;
            }
            // Stores the list element, not the argument, when the item is in the list. After the
            // fallback this is items[0].
            this.selectedItem = newPosition == -1 ? item : this.items.get(newPosition);
            if (oldPosition != -1) {
                RecyclerView recyclerView = this.recyclerView;
                RecyclerView.ViewHolder oldViewHolder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(oldPosition) : null;
                SelectableViewHolder oldHolder = oldViewHolder instanceof SelectableViewHolder ? (SelectableViewHolder) oldViewHolder : null;
                if (oldHolder != null) {
                    // A visible holder is updated in place, where 4 hides the icon but keeps its
                    // space. Otherwise the row rebinds later from selectedItem, which is already
                    // updated above.
                    oldHolder.getCheckIcon().setVisibility(4);
                } else {
                    notifyItemChanged(oldPosition);
                }
            }
            if (newPosition != -1) {
                RecyclerView recyclerView2 = this.recyclerView;
                RecyclerView.ViewHolder newViewHolder = recyclerView2 != null ? recyclerView2.findViewHolderForAdapterPosition(newPosition) : null;
                SelectableViewHolder newHolder = newViewHolder instanceof SelectableViewHolder ? (SelectableViewHolder) newViewHolder : null;
                if (newHolder != null) {
                    newHolder.getCheckIcon().setVisibility(0);
                } else {
                    notifyItemChanged(newPosition);
                }
            }
            // onCheck receives the argument rather than the stored element, so after the fallback
            // it gets the missing item while row 0 shows the check.
            this.onCheckCallback.invoke(item);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces the list reference and rebinds every row; the selection and highlight are kept and
     * matched again against the new items during binding.
     */
    public final void setItems(List<? extends Object> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The highlight is matched with equals and has no early exit, unlike the selection. Setting
     * the same item again hides its animation and then replays it, and a null that is absent from
     * the list only clears the old row.
     */
    public final void setHighlightedItem(Object item) {
        Iterator<? extends Object> oldIterator = this.items.iterator();
        int oldPosition = 0;
        while (true) {
            if (!oldIterator.hasNext()) {
                oldPosition = -1;
                break;
            } else if (Intrinsics.areEqual(oldIterator.next(), this.highlightedItem)) {
                break;
            } else {
                oldPosition++;
            }
        }
        // The old index is found before this assignment so that the previous row can be switched
        // off.
        this.highlightedItem = item;
        Iterator<? extends Object> newIterator = this.items.iterator();
        int newPosition = 0;
        while (true) {
            if (!newIterator.hasNext()) {
                newPosition = -1;
                break;
            } else if (Intrinsics.areEqual(newIterator.next(), item)) {
                break;
            } else {
                newPosition++;
            }
        }
        if (oldPosition != -1) {
            SelectableViewHolder oldHolder = findViewHolder(oldPosition);
            if (oldHolder != null) {
                oldHolder.setCheckedState(false);
            } else {
                notifyItemChanged(oldPosition);
            }
        }
        if (newPosition != -1) {
            SelectableViewHolder newHolder = findViewHolder(newPosition);
            if (newHolder != null) {
                newHolder.setCheckedState(true);
            } else {
                notifyItemChanged(newPosition);
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (!(holder instanceof SelectableViewHolder)) {
            return;
        }
        // Every part of the row is reset on each bind because holders are recycled. The caller
        // fills the title, the divider is gone (8) on the last row, and the check icon shows only
        // when the comparator matches selectedItem and is otherwise invisible (4).
        this.onBindCallback.invoke(this.items.get(position), ((SelectableViewHolder) holder).getTitle());
        ((SelectableViewHolder) holder).getDivider().setVisibility(position == this.items.size() - 1 ? 8 : 0);
        ((SelectableViewHolder) holder).getCheckIcon().setVisibility(!((Boolean) this.itemComparator.invoke(this.selectedItem, this.items.get(position))).booleanValue() ? 4 : 0);
        // The listener keeps this bind's position, and the animation state below comes from an
        // equals match against highlightedItem.
        holder.itemView.setOnClickListener((it) -> onItemClick(this, position, it));
        ((SelectableViewHolder) holder).setCheckedState(Intrinsics.areEqual(this.highlightedItem, this.items.get(position)));
        // A single item gets its own background. With 3 items, row 0 gets the first background,
        // row 2 the last background and row 1 a plain color.
        if (position == 0 && this.items.size() == 1) {
            holder.itemView.setBackgroundResource(BackgroundResources.singleItemBackground);
        } else if (position == 0) {
            holder.itemView.setBackgroundResource(BackgroundResources.firstItemBackground);
        } else if (position == this.items.size() - 1) {
            holder.itemView.setBackgroundResource(BackgroundResources.lastItemBackground);
        } else {
            View view = holder.itemView;
            view.setBackgroundColor(view.getContext().getColor(ColorResources.itemBackgroundColor));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only one view type exists, so every row is inflated from the same layout.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.selectableListItem, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new SelectableViewHolder(inflate);
    }
}
