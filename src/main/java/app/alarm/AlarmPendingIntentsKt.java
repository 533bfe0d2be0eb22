/*
 * Builds the PendingIntents that send alarm actions to AlarmService or open ClockActivity on a
 * given tab. It also converts an alarm's minutes-of-day value into an hour, a minute and "HH:MM"
 * text. Each AlarmService intent uses the alarm id both as its request code and as its "alarm_id"
 * extra, so different alarms get separate PendingIntents. For the same alarm, the action string
 * keeps the on-time, hide and snooze intents apart. getCurrentMinutesOfDay passes the current time
 * to getMinutesOfDay, which reads hour and minute through the default Calendar time zone.
 */
package app.alarm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qualalin.clock.ClockActivity;
import com.qualalin.clock.alarm.AlarmService;

import java.util.Calendar;

import com.qualalin.clock.alarm.model.Alarm;

import kotlin.jvm.internal.Intrinsics;

public abstract class AlarmPendingIntentsKt {
    /**
     * Returns the intent AlarmService receives when the alarm's time arrives; calling it again for
     * the same alarm updates the existing PendingIntent rather than adding a second one.
     */
    public static final PendingIntent alarmPendingIntent(Context $this$alarmPendingIntent, Alarm alarm) {
        Intrinsics.checkNotNullParameter($this$alarmPendingIntent, "<this>");
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        Intent intent = new Intent($this$alarmPendingIntent, AlarmService.class);
        intent.setAction("ACTION_ALARM_ON_TIME");
        // The service reads the alarm back by this id, and the same id becomes the request code
        // below.
        intent.putExtra("alarm_id", alarm.getId());
        // 201326592 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        PendingIntent pendingIntent = PendingIntent.getService($this$alarmPendingIntent, alarm.getId(), intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getService(...)");
        return pendingIntent;
    }

    public static final int alarmHour(Alarm $this$hour) {
        Intrinsics.checkNotNullParameter($this$hour, "<this>");
        // Integer division drops the minutes, so timeInMinutes 450 gives hour 7.
        return $this$hour.getTimeInMinutes() / 60;
    }

    public static final int alarmMinute(Alarm $this$minute) {
        Intrinsics.checkNotNullParameter($this$minute, "<this>");
        // The remainder after whole hours: 450 % 60 gives 30.
        return $this$minute.getTimeInMinutes() % 60;
    }

    public static final String formatAlarmTime(Alarm $this$formatAlarmTime) {
        Intrinsics.checkNotNullParameter($this$formatAlarmTime, "<this>");
        String s;
        // Example: 545 minutes gives hours 9 and minutes 5, so the result is "09:05". Hours are
        // not wrapped at 24, so 1500 gives "25:00".
        int hours = $this$formatAlarmTime.getTimeInMinutes() / 60;
        int minutes = $this$formatAlarmTime.getTimeInMinutes() % 60;
        // Values below 10 get a leading zero so both fields are always at least two digits wide.
        if(hours >= 10) {
            s = String.valueOf(hours);
        }
        else {
            s = "0" + hours;
        }

        String hourText = s;
        if(minutes >= 10) {
            s = String.valueOf(minutes);
        }
        else {
            s = "0" + minutes;
        }

        return hourText + ":" + s;
    }

    public static final int getCurrentMinutesOfDay() {
        return AlarmPendingIntentsKt.getMinutesOfDay(System.currentTimeMillis());
    }

    public static final PendingIntent getHideAlarmIntent(Context $this$hideAlarmIntent, Alarm alarm, String channelId) {
        Intrinsics.checkNotNullParameter($this$hideAlarmIntent, "<this>");
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intent intent = new Intent($this$hideAlarmIntent, AlarmService.class);
        intent.setAction("ACTION_HIDE_ALARM");
        intent.putExtra("alarm_id", alarm.getId());
        // The channel id travels with the alarm id so the service receives both in one intent.
        intent.putExtra("Alarm_Channel", channelId);
        // Same request code as alarmPendingIntent, but the different action means the two intents
        // do not replace each other.
        PendingIntent pendingIntent = PendingIntent.getService($this$hideAlarmIntent, alarm.getId(), intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getService(...)");
        return pendingIntent;
    }

    /**
     * Example: a timestamp at 14:37 local time gives 14 * 60 + 37 = 877; seconds are ignored.
     */
    public static final int getMinutesOfDay(long timeInMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeInMillis);
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    public static final PendingIntent getSnoozeAlarmIntent(Context $this$snoozeAlarmIntent, Alarm alarm) {
        Intrinsics.checkNotNullParameter($this$snoozeAlarmIntent, "<this>");
        Intrinsics.checkNotNullParameter(alarm, "alarm");
        // setAction returns the same intent, which allows the chained call.
        Intent intent = new Intent($this$snoozeAlarmIntent, AlarmService.class).setAction("ACTION_SNOOZE_ALARM");
        Intrinsics.checkNotNullExpressionValue(intent, "setAction(...)");
        intent.putExtra("alarm_id", alarm.getId());
        PendingIntent pendingIntent = PendingIntent.getService($this$snoozeAlarmIntent, alarm.getId(), intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getService(...)");
        return pendingIntent;
    }

    public static final PendingIntent getClockTabIntent(Context $this$clockTabIntent, int dismissAlarmId) {
        Intrinsics.checkNotNullParameter($this$clockTabIntent, "<this>");
        Intent intent = new Intent($this$clockTabIntent, ClockActivity.class);
        intent.putExtra("tab_extra", 1);
        // Only positive ids are added, so 0 or the -1 default from the bridge below leaves out the
        // dismiss extra.
        if(dismissAlarmId > 0) {
            intent.putExtra("dismiss_alarm_id", dismissAlarmId);
        }

        // The clock tab intent uses request code 1 and ClockActivity with no action.
        // Extras don't tell its calls apart, so the latest call's extras win.
        PendingIntent pendingIntent = PendingIntent.getActivity($this$clockTabIntent, 1, intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getActivity(...)");
        return pendingIntent;
    }

    // Default-argument bridge: bit 0 of mask set means dismissAlarmId was omitted (-1).
    public static PendingIntent getClockTabIntent$default(Context context, int identifier, int mask, Object obj) {
        // 0xFFFFFFFF is -1 as an int, so an omitted argument fails the > 0 check and no dismiss
        // extra is set.
        return AlarmPendingIntentsKt.getClockTabIntent(context, (mask & 1) != 0 ? 0xFFFFFFFF : identifier);
    }

    public static final PendingIntent getStatsTabIntent(Context $this$statsTabIntent) {
        Intrinsics.checkNotNullParameter($this$statsTabIntent, "<this>");
        Intent intent = new Intent($this$statsTabIntent, ClockActivity.class);
        // Tab 3 uses request code 3, so it does not overwrite the clock tab's PendingIntent, which
        // uses request code 1.
        intent.putExtra("tab_extra", 3);
        PendingIntent pendingIntent = PendingIntent.getActivity($this$statsTabIntent, 3, intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "getActivity(...)");
        return pendingIntent;
    }
}
