/*
 * Renders one timer as a list row and turns taps into timer intents. bind reads the timer's state
 * several times: it picks the play or pause icon, enables or dims the time and label texts, builds
 * the remaining-time text and a 0 to 100 progress value, and uses a localized duration when the
 * label is empty. A tap on the row passes the Timer to onItemClick, while delete and play/pause
 * send intents keyed by the item id.
 */
package app.timer.ui;

import app.prefs.DurationFormat;
import app.prefs.TimeFormat;
import app.view.ViewExtensionsKt;
import timer.actions.TimerIntents;

import databinding.ActiveTimerBinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.clock.timer.models.TimerState;
import com.qualalin.common.view.ValueProgressView;

import resourceids.DrawableIds;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActiveTimerViewHolder extends RecyclerView.ViewHolder {

    private final ActiveTimerBinding binding;
    /**
     * Called with the row's Timer, not the ListItem, when the row itself is tapped.
     */
    private final Function1 onItemClick;

    public ActiveTimerViewHolder(ActiveTimerBinding binding, Function1 onItemClick) {
        super((View)binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        this.binding = binding;
        this.onItemClick = onItemClick;
    }

    private static final void onRootClick(ActiveTimerViewHolder holder, ListItem.TimerItem timer, View it) {
        holder.onItemClick.invoke((Object)timer.getTimer());
    }

    private static final void onDeleteClick(ActiveTimerViewHolder holder, ListItem.TimerItem timer, View it) {
        TimerIntents.sendDeleteTimerIntent(ViewExtensionsKt.getViewHolderContext(holder), timer.getItemId());
    }

    /**
     * The state is read at click time from the item captured in bind. A Running timer gets a stop
     * intent, and every other state, including Paused, Idle and Finished, gets a start intent.
     */
    private static final void onPlayPauseClick(ListItem.TimerItem timer, ActiveTimerViewHolder holder, View it) {
        if (timer.getTimer().getState() instanceof TimerState.Running) {
            TimerIntents.sendStopTimerIntent(ViewExtensionsKt.getViewHolderContext(holder), timer.getItemId());
        } else {
            TimerIntents.sendStartTimerIntent(ViewExtensionsKt.getViewHolderContext(holder), timer.getItemId());
        }
    }


    public final void bind(boolean isInEditMode, ListItem.TimerItem timer) {
        Intrinsics.checkNotNullParameter(timer, "timer");
        // Listeners are reassigned on every bind because the holder is recycled. Each lambda
        // captures this call's timer, so the previous item's listener is replaced.
        binding.getRoot().setOnClickListener(v -> onRootClick(this, timer, v));
        View beforeDeleteView = binding.btnDelete;
        // Edit mode shows delete and hides play/pause, and normal mode does the reverse, so
        // exactly one of the two buttons is visible.
        beforeDeleteView.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
        View afterStopView = binding.btnPlayPause;
        afterStopView.setVisibility(!isInEditMode ? View.VISIBLE : View.GONE);
        binding.btnDelete.setOnClickListener(v -> onDeleteClick(this, timer, v));
        if (timer.getTimer().getState() instanceof TimerState.Running) {
            binding.btnPlayPause.setDrawable(ViewExtensionsKt.getViewHolderContext(this).getDrawable(DrawableIds.pauseIcon));
            binding.tvTime.setEnabled(true);
            binding.tvLabel.setEnabled(true);
        } else {
            binding.btnPlayPause.setDrawable(ViewExtensionsKt.getViewHolderContext(this).getDrawable(DrawableIds.playIcon));
            binding.tvTime.setEnabled(false);
            binding.tvLabel.setEnabled(false);
        }
        binding.btnPlayPause.setOnClickListener( v -> onPlayPauseClick(timer,this, v));
        TextView remainingTimeView = binding.tvTime;
        TimerState state = timer.getTimer().getState();
        // Finished shows formatMillis(0), Idle shows the full configured length, and Paused and
        // Running show their tick. Any other state shows an empty string.
        CharSequence string = state instanceof TimerState.Finished ? TimeFormat.formatMillis(0) : state instanceof TimerState.Idle ? DurationFormat.formatClock(TimeFormat.secondsToMillis(timer.getTimer().getSeconds())) : state instanceof TimerState.Paused ? DurationFormat.formatClock(((TimerState.Paused)timer.getTimer().getState()).getTick()) : state instanceof TimerState.Running ? DurationFormat.formatClock(((TimerState.Running)timer.getTimer().getState()).getTick()) : "";
        remainingTimeView.setText(string);

        ValueProgressView progressView = binding.btnPlayPause;
        TimerState state2 = timer.getTimer().getState();
        Number progress;
        if (state2 instanceof TimerState.Finished) {
            progress = 0.0F;
        } else if (state2 instanceof TimerState.Idle) {
            progress = 100.0F;
        } else if (state2 instanceof TimerState.Paused) {
            // Progress is the tick divided by the full length in millis, times 100. For example, a
            // tick of 15000 against a secondsToMillis result of 60000 gives 25.0, and a tick of
            // 20000 gives 33.33, which intValue below truncates to 33.
            progress = Float.valueOf((float)((TimerState.Paused)timer.getTimer().getState()).getTick() / (float)TimeFormat.secondsToMillis(timer.getTimer().getSeconds()) * 100);
        } else {
            progress = state2 instanceof TimerState.Running ? (Float.valueOf((float)((TimerState.Running)timer.getTimer().getState()).getTick() / (float)TimeFormat.secondsToMillis(timer.getTimer().getSeconds()) * 100)) : 0;
        }

        // The same view also receives the icon chosen above, so it carries both the play/pause
        // drawable and this progress value.
        progressView.setValue(((Number)progress).intValue());
        TextView textView = binding.tvLabel;
        CharSequence labelText;
        // When the label is empty, the row shows the duration in localized words instead.
        if (timer.getTimer().getLabel().length() == 0) {
            labelText = DurationFormat.formatLocalized(TimeFormat.secondsToMillis(timer.getTimer().getSeconds()), ViewExtensionsKt.getViewHolderContext(this));
        } else {
            labelText = timer.getTimer().getLabel();
        }
        textView.setText(labelText);
    }
}
