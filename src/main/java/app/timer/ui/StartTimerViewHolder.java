/*
 * Drives the new-timer form: three wheels for hours, minutes and seconds, a sound chooser and a
 * label field. The constructor restores the wheels from stored defaults, wires the listeners and
 * runs onWheelChanged once so the start button begins in the right state. Each wheel change
 * re-sums the three wheels, enables start only for a nonzero total and reports that flag through
 * onEnableStartButton. Tapping start saves the wheel positions as new defaults, closes the
 * keyboard and builds a Timer, which goes to startTimer only when the total is above zero.
 */
package app.timer.ui;

import app.core.AdManager;
import app.prefs.AlarmClockExtensions;
import app.prefs.DurationFormat;
import app.view.ViewExtensionsKt;

import resourceids.ColorIds;

import databinding.StartTimerBinding;

import wheelevents.OnWheelChangedListener;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.clock.timer.models.Timer;
import com.qualalin.clock.timer.models.TimerState;
import com.qualalin.common.view.wheel.WheelView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StartTimerViewHolder extends RecyclerView.ViewHolder implements OnWheelChangedListener {

    private final StartTimerBinding binding;
    private final Function1 startTimer;
    private final Function0 startPicker;
    private final Function1 onEnableStartButton;
    /**
     * Resolved once here, so each wheel change only has to pick between two ints.
     */
    private final int enabledColor;
    private final int disabledColor;

    public StartTimerViewHolder(StartTimerBinding binding, Function1 startTimer, Function0 startPicker, boolean isInEditMode, Function1 onEnableStartButton) {
        super((View)binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(startTimer, "startTimer");
        Intrinsics.checkNotNullParameter(startPicker, "startPicker");
        Intrinsics.checkNotNullParameter(onEnableStartButton, "onEnableStartButton");
        this.binding = binding;
        this.startTimer = startTimer;
        this.startPicker = startPicker;
        this.onEnableStartButton = onEnableStartButton;
        this.enabledColor = ViewExtensionsKt.getViewHolderContext(this).getColor(ColorIds.startEnabled);
        this.disabledColor = ViewExtensionsKt.getViewHolderContext(this).getColor(ColorIds.startDisabled);
        // The indices come from the values onStartClick stores, so the form reopens at the last
        // started duration.
        binding.wheelHour.setCurrentIndex(AlarmClockExtensions.getAlarmPrefs(ViewExtensionsKt.getViewHolderContext(this)).getDefaultTimerHour(), false);
        binding.wheelMinute.setCurrentIndex(AlarmClockExtensions.getAlarmPrefs(ViewExtensionsKt.getViewHolderContext(this)).getDefaultTimerMinute(), false);
        binding.wheelSecond.setCurrentIndex(AlarmClockExtensions.getAlarmPrefs(ViewExtensionsKt.getViewHolderContext(this)).getDefaultTimerSecond(), false);
        View btnStart = binding.btnStart;
        // Start and cancel are visible only when the holder is created in edit mode. This is fixed
        // at construction, not redone per bind.
        btnStart.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
        View btnCancel = binding.btnCancel;
        btnCancel.setVisibility(isInEditMode ? View.VISIBLE : View.GONE);
        binding.btnStart.setOnClickListener(v -> onStartClick(this, v));

        binding.layoutOptions.tvSound.setText(AlarmClockExtensions.getNotificationRingtoneTitle(ViewExtensionsKt.getViewHolderContext(this)));
        binding.layoutOptions.btnSound.setOnClickListener( v -> onSoundClick(this,v));
        binding.layoutOptions.edtLabel.setOnEditorActionListener( (v, actionId, event) -> onEditorAction(this, v, actionId, event));
        binding.layoutOptions.edtLabel.setOnBackKeyListener( () -> onBackKey(this));
        binding.wheelHour.setOnWheelChangedListener(this);
        binding.wheelMinute.setOnWheelChangedListener(this);
        binding.wheelSecond.setOnWheelChangedListener(this);
        // The arguments are ignored because the handler reads all three wheels. Calling it here
        // sets the initial tint, the enabled flag and the callback before any user input.
        this.onWheelChanged(binding.wheelHour, 0, 0);
    }


    private static final void onStartClick(StartTimerViewHolder holder, View it) {
        // Indices are stored rather than item values, matching how the constructor restores them.
        AlarmClockExtensions.getAlarmPrefs(ViewExtensionsKt.getViewHolderContext(holder)).setDefaultTimerHour(holder.binding.wheelHour.getCurrentIndex());
        AlarmClockExtensions.getAlarmPrefs(ViewExtensionsKt.getViewHolderContext(holder)).setDefaultTimerMinute(holder.binding.wheelMinute.getCurrentIndex());
        AlarmClockExtensions.getAlarmPrefs(ViewExtensionsKt.getViewHolderContext(holder)).setDefaultTimerSecond(holder.binding.wheelSecond.getCurrentIndex());
        holder.binding.layoutOptions.edtLabel.clearFocus();
        holder.binding.layoutOptions.edtLabel.hideKeyboard();
        // buildTimer returns null for a zero duration. In that case nothing starts, although the
        // defaults were already saved.
        Timer timer = holder.buildTimer();
        if (timer != null) {
            holder.startTimer.invoke((Object)timer);
        }
    }


    private static final void onSoundClick(StartTimerViewHolder holder, View it) {
        AdManager.getInstance().getResumeAdsManager().skipNextResumeAd();
        // With an Activity context the ringtone picker opens directly. Any other context falls
        // back to the startPicker callback.
        if (ViewExtensionsKt.getViewHolderContext(holder) instanceof Activity) {
            AlarmClockExtensions.pickNotificationRingtone((Activity) ViewExtensionsKt.getViewHolderContext(holder), null);
        } else {
            holder.startPicker.invoke();
        }

    }


    private static final boolean onEditorAction(StartTimerViewHolder holder, TextView v, int actionId, KeyEvent event) {
        // Only action id 6 is consumed, closing the keyboard and dropping focus. Any other action
        // returns false so default handling runs.
        if (actionId == 6) {
            holder.binding.layoutOptions.edtLabel.hideKeyboard();
            holder.binding.layoutOptions.edtLabel.clearFocus();
            return true;
        } else {
            return false;
        }
    }


    private static final boolean onBackKey(StartTimerViewHolder holder) {
        holder.binding.layoutOptions.edtLabel.hideKeyboard();
        holder.binding.layoutOptions.edtLabel.clearFocus();
        // Returning true reports the back key as handled once the keyboard and focus are cleared.
        return true;
    }


    @Override
    public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex) {
        // Each wheel's item text must parse as a decimal long, or Long.parseLong throws
        // NumberFormatException. Here only whether the summed seconds are zero matters.
        String itemText = this.binding.wheelHour.getCurrentItem().toString();
        long hours = DurationFormat.hoursToSeconds(Long.parseLong(itemText));
        itemText = this.binding.wheelMinute.getCurrentItem().toString();
        long minutes = DurationFormat.minutesToSeconds(Long.parseLong(itemText));
        itemText = this.binding.wheelSecond.getCurrentItem().toString();
        long seconds = Long.parseLong(itemText);
        boolean enabledStart = hours != 0L || minutes != 0L || seconds != 0L;
        this.binding.btnStart.setBackgroundTintList(ColorStateList.valueOf(enabledStart ? this.enabledColor : this.disabledColor));
        this.binding.btnStart.setEnabled(enabledStart);
        this.onEnableStartButton.invoke(enabledStart);
    }

    public final Timer buildTimer() {
        long hours = DurationFormat.hoursToSeconds(Long.parseLong(this.binding.wheelHour.getCurrentItem().toString()));
        long minutes = DurationFormat.minutesToSeconds(Long.parseLong(this.binding.wheelMinute.getCurrentItem().toString()));
        long seconds = Long.parseLong(this.binding.wheelSecond.getCurrentItem().toString());
        // For example, if hoursToSeconds(1) and minutesToSeconds(30) give 3600 and 1800 and the
        // seconds wheel shows 5, duration is 5405. All wheels at 0 give 0 and a null result.
        long duration = hours + minutes + seconds;
        if (duration > 0L) {
            String uri = AlarmClockExtensions.getNotificationRingtoneUri(ViewExtensionsKt.getViewHolderContext(this)).toString();
            Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
            // The Timer starts Idle with id 0, the current notification ringtone's URI and title,
            // the typed label and the current time. The duration is narrowed to int.
            return new Timer(0, (int)duration, TimerState.Idle.INSTANCE, true, uri,  AlarmClockExtensions.getNotificationRingtoneTitle(ViewExtensionsKt.getViewHolderContext(this)), String.valueOf(this.binding.layoutOptions.edtLabel.getText()), System.currentTimeMillis(), null, false);
        }
        return null;
    }

    public final StartTimerBinding getBinding() {
        return this.binding;
    }
}
