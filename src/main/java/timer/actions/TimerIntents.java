/*
 * Builds every TimerService command as an Intent that carries an action and the timer id. The send
 * methods start the service right away through ServiceStarter, while the create methods wrap the
 * same commands as PendingIntents for later delivery.
 */
package timer.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.qualalin.clock.timer.TimerService;
import com.qualalin.clock.timer.models.Timer;

import kotlin.jvm.internal.Intrinsics;

import service.ServiceStarter;

public abstract class TimerIntents {
    public static final void sendDeleteTimerIntent(Context context, int timerId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Setting the class explicitly makes TimerService the only target of the action.
        Intent intent = new Intent("action_delete_timer");
        intent.setClass(context, TimerService.class);
        intent.putExtra("extra_timer_id", timerId);
        ServiceStarter.start(context, intent);
    }

    public static final PendingIntent createDeletePendingIntent(Context context, Timer timer) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(timer, "timer");
        Intent intent = new Intent(context, TimerService.class)
                .setAction("action_delete_timer");
        Intrinsics.checkNotNullExpressionValue(intent, "setAction(...)");
        intent.putExtra("extra_timer_id", timer.getId());
        // Using the timer id as the request code keeps PendingIntents for different timers apart.
        // Delete and repeat for the same timer still differ because their actions differ.
        PendingIntent service = PendingIntent.getService(context, timer.getId(), intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(service, "getService(...)");
        return service;
    }

    public static final PendingIntent createRepeatPendingIntent(Context context, Timer timer, String channelId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(timer, "timer");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intent intent = new Intent(context, TimerService.class);
        intent.setAction("action_repeat_timer");
        intent.putExtra("extra_timer_id", timer.getId());
        // Only this PendingIntent variant carries the channel extra, and sendRepeatTimerIntent
        // omits it.
        intent.putExtra("timer_notification_channel", channelId);
        PendingIntent service = PendingIntent.getService(context, timer.getId(), intent, 201326592);
        Intrinsics.checkNotNullExpressionValue(service, "getService(...)");
        return service;
    }

    public static final void sendRepeatTimerIntent(Context context, int timerId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent intent = new Intent("action_repeat_timer");
        intent.setClass(context, TimerService.class);
        intent.putExtra("extra_timer_id", timerId);
        ServiceStarter.start(context, intent);
    }

    public static final void sendStartRecentTimerIntent(Context context, int timerId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent intent = new Intent("action_start_recent_timer");
        intent.setClass(context, TimerService.class);
        intent.putExtra("extra_timer_id", timerId);
        // Each send method differs only in its action string. All of them put the id under
        // "extra_timer_id".
        ServiceStarter.start(context, intent);
    }

    public static final void sendStartTimerIntent(Context context, int timerId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent intent = new Intent("action_start_timer");
        intent.setClass(context, TimerService.class);
        intent.putExtra("extra_timer_id", timerId);
        ServiceStarter.start(context, intent);
    }

    public static final void sendStopTimerIntent(Context context, int timerId) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intent intent = new Intent("action_stop_timer");
        intent.setClass(context, TimerService.class);
        intent.putExtra("extra_timer_id", timerId);
        ServiceStarter.start(context, intent);
    }
}
