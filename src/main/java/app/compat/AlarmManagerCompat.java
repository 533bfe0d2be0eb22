/*
 * Schedules an alarm-clock alarm on a supplied AlarmManager in two steps. A nested helper first
 * wraps the trigger time and show intent into an AlarmManager.AlarmClockInfo. That object, passed
 * on typed as Object, goes to a second helper that casts it back and calls
 * AlarmManager.setAlarmClock with the operation intent.
 */
package app.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;

/**
 * Helper for accessing features in {@link AlarmManager}.
 */
public abstract class AlarmManagerCompat {
   /**
    * Schedule an alarm clock alarm.
    * <p>
    * See {@link AlarmManager#setAlarmClock}
    */
   public static void setAlarmClock(AlarmManager alarmManager,
                                    long triggerTime, PendingIntent showIntent, PendingIntent operation) {
      Object info =
            AlarmManagerImpl.createAlarmClockInfo(triggerTime, showIntent);
      AlarmManagerImpl.invokeSetAlarmClock(alarmManager, info, operation);
   }

   abstract static class AlarmManagerImpl {
      static AlarmManager.AlarmClockInfo createAlarmClockInfo(long triggerTime,
                                                              PendingIntent showIntent) {
         return new AlarmManager.AlarmClockInfo(triggerTime, showIntent);
      }

      static void invokeSetAlarmClock(AlarmManager alarmManager, Object info,
                                      PendingIntent operation) {
         // The cast succeeds only for an AlarmClockInfo, such as the object createAlarmClockInfo
         // returns; any other type throws ClassCastException.
         alarmManager.setAlarmClock((AlarmManager.AlarmClockInfo) info, operation);
      }
   }
}
