/*
 * Swipe-to-delete row for one alarm: bindItem copies an AlarmItem.Alarm into the time and label
 * texts, the switch and the text alpha, and remembers it as currentItem. The switch callbacks, the
 * delete confirmation and the swipe-open hook all read currentItem, so they act on the alarm bound
 * last. A switch change goes first through onVerifyChecked and then through handleSetChecked, and
 * the text alpha tracks the enabled state.
 */
package app.alarm.list;

import alarm.AlarmItem;

import app.alarm.AlarmPendingIntentsKt;

import app.clock.list.SwipeDeleteViewHolder;

import app.prefs.AlarmClockExtensions;

import databinding.AlarmItemBinding;

import app.view.ViewExtensionsKt;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualalin.common.TextViewCustomFont;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import resourceids.StringResources;

import com.qualalin.clock.alarm.model.Alarm;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.collections.CollectionsKt;

public final class AlarmViewHolder extends SwipeDeleteViewHolder {

    private final AlarmItemBinding binding;
    private final Function1 onDelete;
    private final Function1 onItemClick;
    private final Function2 onSetChecked;
    /**
     * Placeholder until the first bindItem, so the callbacks never see null; every bind replaces
     * it.
     */
    private AlarmItem.Alarm currentItem = new AlarmItem.Alarm(new Alarm(
            0,
            0,
            -1,
            true,
            true,
            "",
            "",
            "",
            false,
            true
    ));

    public AlarmViewHolder(
            @NonNull AlarmItemBinding binding,
            @NonNull Function1 onDeleteClick,
            @NonNull Function1 onItemClick,
            @NonNull Function2 onSetChecked,
            @NonNull Function2 onDeletePositionUpdate,
            @NonNull Function1 onSetEnableScroll,
            Function2 onToggle) {
        // Hands the time and label texts, switch, divider, drag handle and delete views to the
        // swipe base class, together with the delete-position and scroll callbacks.
        super(
                binding.getRoot(),
                binding.deleteText,
                binding.deleteSwipe,
                CollectionsKt.listOf(new TextViewCustomFont[]{
                        binding.timeText,
                        binding.labelText
                }),
                binding.alarmSwitch,
                binding.divider,
                binding.dragHandle,
                binding.deleteIcon,
                onDeletePositionUpdate,
                onSetEnableScroll,
                false
        );
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onDeleteClick, "onDeleteClick");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        Intrinsics.checkNotNullParameter(onSetChecked, "onSetChecked");
        Intrinsics.checkNotNullParameter(onDeletePositionUpdate, "onDeletePositionUpdate");
        Intrinsics.checkNotNullParameter(onSetEnableScroll, "onSetEnableScroll");
        Intrinsics.checkNotNullParameter(onToggle, "onToggle");
        Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
        Intrinsics.checkNotNullExpressionValue(binding.deleteText, "deleteText");
        Intrinsics.checkNotNullExpressionValue(binding.deleteSwipe, "deleteSwipe");
        Intrinsics.checkNotNullExpressionValue(binding.divider, "divider");
        this.binding = binding;
        this.onDelete = onDeleteClick;
        this.onItemClick = onItemClick;
        this.onSetChecked = onSetChecked;
        // Both switch hooks capture this holder, so they read currentItem at the moment of the
        // change rather than at construction.
        binding.alarmSwitch.setOnVerifyChecked((value) -> onVerifyChecked(this, (Boolean)value));
        binding.alarmSwitch.setOnSetChecked((value) -> handleSetChecked(this, onToggle, (Boolean)value));
    }

    private static final boolean onVerifyChecked(AlarmViewHolder holder, boolean checked) {
        Log.d("AlarmViewHolder", "check change: " + holder.currentItem.getData().getLabel() + " " + holder.currentItem.getId() + " " + holder.currentItem.getData().hashCode() + " " + holder.currentItem.getData().isEnabled() + " " + checked);
        // If the switch is faded below 0.6 alpha, the change is refused: the alarm is opened
        // through onSwipeOpened and false is returned.
        if (holder.binding.alarmSwitch.getAlpha() < 0.6F) {
            holder.onSwipeOpened();
            return false;
        } else {
            // Otherwise the change is accepted only for a saved alarm (id above 0) whose enabled
            // flag differs from the requested state, and only if onSetChecked returns true. For
            // example, id 0, or an already-enabled alarm asked to enable, gives false without
            // calling it.
            return holder.currentItem.getId() > 0L && holder.currentItem.getData().isEnabled() != checked &&
                    ((Boolean)holder.onSetChecked.invoke(holder.currentItem.getId(), checked));
        }
    }

    /**
     * Runs the same id, difference and callback test, but with the toggle callback from the
     * constructor. It dims or restores the texts only when that callback returns true.
     */
    private static final Unit handleSetChecked(AlarmViewHolder holder, Function2 onSetChecked, boolean it) {
        if (holder.currentItem.getId() > 0L && holder.currentItem.getData().isEnabled() != it &&
                ((Boolean)onSetChecked.invoke(holder.currentItem.getId(), it))) {
            holder.applyAlpha(it);
        }

        return Unit.INSTANCE;
    }

    private final void applyAlpha(boolean enabled) {
        // Enabled rows show at full opacity and disabled ones at half.
        float alpha = enabled ? 1.0F : 0.5F;
        this.binding.labelText.setAlpha(alpha);
        this.binding.timeText.setAlpha(alpha);
    }

    @Override
    public void onDeleteConfirmed() {
        // Hands the whole bound AlarmItem to the delete callback, which in the adapter is
        // removeAlarm.
        this.onDelete.invoke(this.currentItem);
    }

    @Override
    public void onSwipeOpened() {
        // Passes the alarm's data, not the AlarmItem wrapper, to the item-click callback.
        this.onItemClick.invoke(this.currentItem.getData());
    }

    public final void bindItem(boolean editable, int selectedId, @NonNull AlarmItem.Alarm item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Log.d("AlarmViewHolder", "bind: " + this.currentItem.getData().hashCode() + " " + item.getData().hashCode());
        this.currentItem = item;
        this.binding.alarmSwitch.setCheckedState(item.getData().isEnabled(), true, false);
        TextView labelView = this.binding.labelText;
        CharSequence label = this.currentItem.getData().getLabel();
        // An empty label is replaced by the EMPTY_LABEL string, and a repeat description is
        // appended only when days is positive. For example, label "Work" with days 0 shows "Work",
        // and with days above 0 shows "Work, " plus the repeat label.
        if (label.length() == 0) {
            label = ViewExtensionsKt.getViewHolderContext(this).getString(StringResources.EMPTY_LABEL);
            Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
        }

        String repeat = this.currentItem.getData().getDays() > 0
                ? ", " + AlarmClockExtensions.getRepeatLabel(ViewExtensionsKt.getViewHolderContext(this), this.currentItem.getData().getDays())
                : "";
        labelView.setText(label + repeat);

        this.binding.timeText.setText(AlarmPendingIntentsKt.formatAlarmTime(this.currentItem.getData()));
        // The condition is constant, so alpha follows the enabled flag: 1.0 when enabled and 0.5
        // when not.
        this.applyAlpha((1 & 1) != 0 ? this.currentItem.getData().isEnabled() : false);
        // Finishes with the inherited bindItem, giving it the edit mode and selected index.
        bindItem(editable, selectedId);
    }
}
