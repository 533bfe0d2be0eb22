/*
 * Shows a list of AlarmRepeat rows, each a label with a check mark, inside a rounded block. The
 * diff callback decides which rows changed, and onCreateViewHolder inflates a DayViewHolder.
 * bindDay hands the item and its position to DayViewHolder.bind, which picks the background by
 * position and reports taps to the callback with the item and position.
 */
package app.alarm.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import databinding.DayItemBinding;

import androidx.core.content.ContextCompat;

import resourceids.ColorResources;
import resourceids.DrawableResources;

import com.qualalin.clock.alarm.model.AlarmRepeat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DayListAdapter extends ListAdapter {
    /**
     * Called with the tapped AlarmRepeat and the adapter position it had at bind time.
     */
    private final Function2 onDayClick;
    public DayListAdapter(@NonNull Function2 callBack) {
        super(new ItemDiffCallback());
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        this.onDayClick = callBack;
    }


    public void bindDay(DayViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getItem must yield a non-null item; checkNotNull throws otherwise.
        AlarmRepeat item = (AlarmRepeat)this.getItem(position);
        Intrinsics.checkNotNull(item);
        holder.bind(item, position);
    }


    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DayItemBinding binding = DayItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new DayViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindDay((DayViewHolder) holder, position);
    }

    /**
     * Two rows are the same item when their ids match. Their contents are unchanged only when id,
     * checked state and label all match, so toggling one day rebinds just that row.
     */
    private static final class ItemDiffCallback extends DiffUtil.ItemCallback {
        public ItemDiffCallback() {
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            return contentsEqual((AlarmRepeat) oldItem, (AlarmRepeat) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            return itemsEqual((AlarmRepeat) oldItem, (AlarmRepeat) newItem);
        }

        public boolean contentsEqual(AlarmRepeat oldItem, AlarmRepeat newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            //Checks for TRUE EQUALITY of the data hidden under the same ID (as opposed to itemsEqual()).
            return oldItem.getId() == newItem.getId()
                    && oldItem.isChecked() == newItem.isChecked()
                    && Intrinsics.areEqual(oldItem.getLabel(), newItem.getLabel());
        }

        public boolean itemsEqual(AlarmRepeat oldItem, AlarmRepeat newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return oldItem.getId() == newItem.getId();
        }
    }

    public final class DayViewHolder extends RecyclerView.ViewHolder {

        private final DayItemBinding binding;
        public DayViewHolder(@NonNull DayItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void onItemClicked(
                DayListAdapter adapter,
                AlarmRepeat item,
                int position,
                View view) {
                    adapter.onDayClick.invoke(item, position);
        }

        public final void bind(AlarmRepeat item, int position)  {
            Intrinsics.checkNotNullParameter(item, "item");
            DayItemBinding it = this.binding;
            // The inner class reaches its adapter for the item count and the click callback.
            DayListAdapter adapter = DayListAdapter.this;

            it.labelText.setText(item.getLabel());
            // INVISIBLE keeps the icon's space, so labels stay aligned whether a row is checked or
            // not.
            it.checkIcon.setVisibility(item.isChecked() ? View.VISIBLE: View.INVISIBLE);
            // The divider is reset on every bind because a recycled row may have hidden it as the
            // last row.
            it.divider.setVisibility(View.VISIBLE);
            // Position 0 gets rounded top corners, the last position gets rounded bottom corners
            // and no divider, and the others get a plain color. With only one row, only the first
            // branch runs, so that row is rounded at the top and keeps a visible divider.
            if (position == 0) {
                it.getRoot().setBackground(ContextCompat.getDrawable(this.binding.getRoot().getContext(), DrawableResources.ROUND_TOP));
            } else if (position + 1 == adapter.getItemCount()) {
                it.divider.setVisibility(View.INVISIBLE);
                it.getRoot().setBackground(ContextCompat.getDrawable(this.binding.getRoot().getContext(), DrawableResources.ROUND_BOTTOM));
            } else {
                it.getRoot().setBackgroundColor(ContextCompat.getColor(this.binding.getRoot().getContext(), ColorResources.ROW_BACKGROUND));
            }

            // The listener captures the item and position from this bind; the next bind replaces
            // it.
            it.getRoot().setOnClickListener((v) -> onItemClicked(adapter, item, position, v));
        }

    }
}
