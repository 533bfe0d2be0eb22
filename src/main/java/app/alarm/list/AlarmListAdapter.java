/*
 * Adapts a list of AlarmItem values for the alarm screen on top of ClockListAdapter, which
 * receives the action listener and a diff callback. getItemViewType turns each item into a numeric
 * type, onCreateViewHolder builds the matching holder for that type, and onBindViewHolder fills
 * only real alarm rows. The four callbacks given to the constructor are kept and handed to every
 * AlarmViewHolder it creates. Deletion goes through removeAlarm, which reports to the action
 * listener and then clears the selection.
 */
package app.alarm.list;

import alarm.AlarmItem;

import app.clock.list.SeparatorViewHolder;
import app.clock.list.CenteredViewHolder;
import app.clock.list.ClockListAdapter;
import app.clock.list.ClockListener;
import app.clock.list.TitleViewHolder;

import app.core.AdManager;

import app.prefs.NativeClock;

import databinding.AlarmItemBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import resourceids.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AlarmListAdapter extends ClockListAdapter {
    /**
     * Receives onItemDeleted when a row's delete is confirmed; the same listener is also passed to
     * the base class.
     */
    private final ClockListener actionListener;
    private final Function2 toggleListener;
    private final Function1 itemClickListener;
    private final Function2 checkListener;
    public AlarmListAdapter(
            @NonNull ClockListener actionListener,
            @NonNull Function2 toggleListener,
            @NonNull Function1 itemClickListener,
            @NonNull Function2 checkListener
    ) {
        // The contents callback compares full content through AlarmItem.matches, and the items
        // callback compares ids only.
        super(actionListener, new DiffUtil.ItemCallback() {
            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return matchesItem((AlarmItem) oldItem, (AlarmItem) newItem);
            }

            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return sameId((AlarmItem) oldItem, (AlarmItem) newItem);
            }

            public boolean matchesItem(@NonNull AlarmItem oldItem, @NonNull AlarmItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.matches(newItem);
            }

            public boolean sameId(@NonNull AlarmItem oldItem, @NonNull AlarmItem newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.getId() == newItem.getId();
            }
        });
        Intrinsics.checkNotNullParameter(actionListener, "listener");
        Intrinsics.checkNotNullParameter(toggleListener, "onToggle");
        Intrinsics.checkNotNullParameter(itemClickListener, "onItemClick");
        Intrinsics.checkNotNullParameter(checkListener, "onSetChecked");
        this.actionListener = actionListener;
        this.toggleListener = toggleListener;
        this.itemClickListener = itemClickListener;
        this.checkListener = checkListener;
    }

    /**
     * Delete callback given to each AlarmViewHolder. It reports the item to the action listener
     * first, then resets the selected index to -1 through the silent setter.
     */
    private static final Unit removeAlarm(AlarmListAdapter adapter, AlarmItem it) {
        Intrinsics.checkNotNullParameter(it, "it");
        adapter.actionListener.onItemDeleted(it);
        adapter.setSelectedIndexSilently(-1);
        return Unit.INSTANCE;
    }

    /**
     * Used by isDeletable, so only AlarmItem.Alarm rows can be deleted.
     */
    public boolean isAlarm(AlarmItem item) {
        return item instanceof AlarmItem.Alarm;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps items to view types: Loading is 1, Empty is 2, any ToggleItem is 3, Error is 4, and
        // everything else is 0, the alarm row. The singletons are matched by equality and
        // ToggleItem by type.
        AlarmItem it = (AlarmItem)this.getItem(position);
        if (Intrinsics.areEqual(it, AlarmItem.Loading.INSTANCE)) {
            return 1;
        } else if (Intrinsics.areEqual(it, AlarmItem.Empty.INSTANCE)) {
            return 2;
        } else if (it instanceof AlarmItem.ToggleItem) {
            return 3;
        } else {
            return Intrinsics.areEqual(it, AlarmItem.Error.INSTANCE) ? 4 : 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only an Alarm item shown in an AlarmViewHolder gets bound here, with edit mode and
        // selected index taken from the base class. Title, separator, centered and add rows are
        // fully set up at creation.
        AlarmItem item = (AlarmItem)this.getItem(position);
        if (item != null && holder instanceof AlarmViewHolder && item instanceof AlarmItem.Alarm) {
            ((AlarmViewHolder)holder).bindItem(this.isEditMode(), this.getSelectedIndex(), (AlarmItem.Alarm)item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 3 passes true only when the native clock is enabled and native ads are disabled;
        // for example, native clock on with ads on gives false.
        boolean addAlarmItemEnabled = true;
        // Type 1 (Loading) shows the alarm title, type 2 (Empty) a separator and type 4 (Error)
        // the add-alarm row.
        switch (viewType) {
            case 1:
                return new TitleViewHolder(parent, StringResources.alarmTitle);
            case 2:
                return SeparatorViewHolder.Companion.create(parent);
            case 3:
                return CenteredViewHolder.Companion.create(parent, StringResources.CENTERED_MESSAGE, NativeClock.isNativeClockEnabled() && !AdManager.getInstance().getNativeAds().isEnabled() ? addAlarmItemEnabled : false);
            case 4:
                return new AddAlarmViewHolder(parent);
            default:
                // Type 0 alarm rows get a fresh binding plus the adapter's callbacks. The delete
                // lambda routes through removeAlarm so the selection is reset, while
                // delete-position updates and scroll enabling come from the base class.
                AlarmItemBinding binding = AlarmItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
                return new AlarmViewHolder(
                        binding,
                        (item) -> removeAlarm(this, (AlarmItem) item),
                        this.itemClickListener,
                        this.checkListener,
                        this.getDeleteCallback(),
                        this.getScrollEnabler(),
                        this.toggleListener);
        }
    }

    @Override
    public boolean isDeletable(Object item) {
        // Casts to AlarmItem, so any item handed in must be one.
        return this.isAlarm((AlarmItem) item);
    }
}
