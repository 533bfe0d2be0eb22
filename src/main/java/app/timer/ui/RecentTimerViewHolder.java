/*
 * Binds a recently used timer as a list row that can be restarted or deleted. In edit mode only
 * delete is shown, otherwise only start. Both buttons send timer intents keyed by the item id, and
 * start also hands the Timer to onStartTimer. The time text always shows the full configured
 * length.
 */
package app.timer.ui;

import app.prefs.DurationFormat;
import app.prefs.TimeFormat;
import app.view.ViewExtensionsKt;
import timer.actions.TimerIntents;

import databinding.RecentTimerBinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecentTimerViewHolder extends RecyclerView.ViewHolder {

    private final RecentTimerBinding binding;
    /**
     * Receives the restarted Timer after the start intent has been sent.
     */
    private final Function1 onStartTimer;

    public RecentTimerViewHolder(RecentTimerBinding binding, Function1 onStartTimer) {
        super((View)binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(onStartTimer, "onStartTimer");
        this.binding = binding;
        this.onStartTimer = onStartTimer;
    }

    private static final void onDeleteClick(RecentTimerViewHolder holder, ListItem.RecentTimerItem timer, View it) {
        TimerIntents.sendDeleteTimerIntent(ViewExtensionsKt.getViewHolderContext(holder), timer.getItemId());
    }

    /**
     * The intent is sent first and the callback second, both using the item captured in bind.
     */
    private static final void onStartClick(RecentTimerViewHolder holder, ListItem.RecentTimerItem timer, View it) {
        TimerIntents.sendStartRecentTimerIntent(ViewExtensionsKt.getViewHolderContext(holder), timer.getItemId());
        holder.onStartTimer.invoke((Object)timer.getTimer());
    }

    public final void bind(boolean isInEditMode, ListItem.RecentTimerItem timer) {
        Intrinsics.checkNotNullParameter(timer, "timer");
        View textView = binding.btnDelete;
        textView.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
        View textButtonView = binding.btnStart;
        textButtonView.setVisibility(!isInEditMode ? View.VISIBLE : View.GONE);
        // Listeners are replaced on each bind, so a recycled holder acts on the item it currently
        // shows.
        binding.btnDelete.setOnClickListener( v -> onDeleteClick(this, timer,v));
        binding.btnStart.setOnClickListener(v -> onStartClick(this, timer, v));
        binding.tvTime.setText(DurationFormat.formatClock(TimeFormat.secondsToMillis(timer.getTimer().getSeconds())));
        TextView textView2 = binding.tvLabel;
        CharSequence labelText;
        // When the label is empty, the row shows the duration in localized words instead.
        if (timer.getTimer().getLabel().length() == 0) {
            labelText = DurationFormat.formatLocalized(TimeFormat.secondsToMillis(timer.getTimer().getSeconds()), ViewExtensionsKt.getViewHolderContext(this));
        } else {
            labelText = timer.getTimer().getLabel();
        }
        textView2.setText(labelText);
    }
}
