/*
 * Wraps the alarm DAO and the system AlarmManager: one process-wide instance, built from the
 * application context, forwards reads and writes to the database, seeds two preset alarms once,
 * and turns an alarm's minute of day and day mask into an exact alarm-clock trigger.
 * scheduleNextAlarm works out the seconds until the next firing and hands them to scheduleAlarm,
 * which converts them to wall-clock milliseconds and registers the alarm's pending intent.
 * cancelAlarm removes that registration by rebuilding the same pending intent from the alarm. A
 * local broadcast receiver lets callers react to the disable action and get back a function that
 * unregisters it.
 */
package app.alarm2

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.AlarmManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.alarm.AlarmPendingIntentsKt
import app.alarm.AlarmPendingIntentsKt.getCurrentMinutesOfDay as currentMinutesOfDay
import com.qualalin.clock.alarm.model.Alarm
import app.prefs.alarmRingtoneTitle
import app.prefs.alarmRingtoneUri
import app.prefs.isBatteryOptimizationIgnored
import app.prefs.preferences
import com.qualalin.clock.common.data.ClockDatabase
import resourceids.StringResources
import java.util.Calendar
import kotlin.math.pow

class AlarmRepository private constructor(val context: Context) {
    private val dao: AlarmDao = ClockDatabase.getInstance(context).timerDao()

    companion object {
        private var instance: AlarmRepository? = null

        fun getInstance(context: Context): AlarmRepository {
            if (instance == null) {
                // Stores the application context rather than the caller's, so the shared instance
                // does not keep an activity alive.
                instance = AlarmRepository(context.applicationContext)
            }
            return instance!!
        }
    }

    suspend fun getAllAlarms(): List<Alarm> {
        return dao.getAllAlarms()
    }

    suspend fun getEnabledAlarms(): List<Alarm> {
        return dao.getEnabledAlarms()
    }

    suspend fun getAlarmCount(): Int {
        return dao.countEnabled()
    }

    suspend fun getAlarmsForDay(dayOfWeek: Int): Alarm? {
        return dao.getAlarmById(dayOfWeek)
    }

    suspend fun updateAlarm(alarm: Alarm): Long {
        return dao.insert(alarm)
    }

    suspend fun setAlarmEnabled(id: Int, enabled: Boolean): Boolean {
        // True when the DAO reports at least one changed row; an unknown id gives false.
        return dao.setEnabled(id, enabled) > 0
    }

    suspend fun setAlarmDaysInRange(start: Int, end: Int): Boolean {
        return dao.updateDays(start, end) > 0
    }

    suspend fun deleteAlarm(alarm: Alarm): Boolean {
        return dao.delete(alarm) > 0
    }

    // Adds the two preset alarms once; returns true only when they were added and the flag was cleared
    suspend fun insertInitialAlarms(): Boolean {
        // The flag defaults to true, so the first call proceeds; once the flag is cleared, every
        // later call returns false without touching the database.
        if (!context.preferences.getBoolean(
                "preference_pre_add_alarm",
                true
            )) return false
        try {
            val preset = listOf(
                Alarm(
                    timeInMinutes = 480,
                    soundTitle = context.alarmRingtoneTitle,
                    soundUri = context.alarmRingtoneUri.toString(),
                    label = "Good Morning"
                ),
                Alarm(
                    timeInMinutes = 1020,
                    soundTitle = context.alarmRingtoneTitle,
                    soundUri = context.alarmRingtoneUri.toString(),
                    label = "Alarm"
                )
            )
            // If the insert throws, the flag stays set and the next call tries again.
            dao.insertAll(preset)
        } catch (e: Exception) {
            return false
        }
        return try {
            // The flag is cleared only after the insert has succeeded; apply writes it in the
            // background.
            context.preferences
                .edit()
                .putBoolean("preference_pre_add_alarm", false)
                .apply()
            true
        } catch (e: Exception) {
            false
        }
    }

    // Receiver for the disable-alarm broadcast
    private class AlarmReceiver(
        private val onUpdated: (Intent?) -> Unit
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            onUpdated(intent)
        }
    }

    fun registerAlarmRefreshReceiver(onUpdated: (Intent?) -> Unit): () -> Unit {
        val receiver = AlarmReceiver(onUpdated)
        LocalBroadcastManager.getInstance(context).registerReceiver(
            receiver,
            IntentFilter("DISABLE_ALARM_ACTION")
        )
        // The caller must invoke the returned lambda to stop callbacks, since it unregisters this
        // exact receiver object.
        return { LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver) }
    }

    fun cancelAlarm(alarm: Alarm) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Cancelling matches on the pending intent, so it must be built the same way scheduleAlarm
        // builds it.
        alarmManager.cancel(AlarmPendingIntentsKt.alarmPendingIntent(context, alarm))
    }

    fun scheduleNextAlarm(alarm: Alarm) {
        Log.i("IOSAlarm_AlarmRepository", "scheduleNextAlarm: $alarm")
        val calendar = Calendar.getInstance()
        calendar.firstDayOfWeek = Calendar.MONDAY
        val currentMinutes = currentMinutesOfDay()

        when (alarm.days) {
            -2 -> {
                // Adding 1440 minutes moves the trigger to tomorrow: at 600 minutes now, 08:00
                // (480) gives (480 - 600 + 1440) * 60 = 79200 seconds, minus the seconds already
                // passed in this minute.
                val ms = (alarm.timeInMinutes - currentMinutes + 1440) * 60 -
                        calendar[Calendar.SECOND]
                scheduleAlarm(alarm, ms)
            }

            -1 -> {
                // No day offset, so the trigger falls today at the alarm's minute.
                val ms = (alarm.timeInMinutes - currentMinutes) * 60 -
                        calendar[Calendar.SECOND]
                scheduleAlarm(alarm, ms)
            }

            else -> {
                // Eight passes let today's weekday be checked again seven days on, when today's
                // time has already passed.
                for (i in 0 until 8) {
                    // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=0 to Sunday=6; Wednesday
                    // (4) gives (4 + 5) % 7 = 2, so bit value 4 of the mask is tested.
                    val dayOfWeek = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7
                    if (alarm.days and (2.0.pow(dayOfWeek.toDouble()).toInt()) != 0) {
                        // Today counts only if the alarm's minute is still ahead; with only Monday
                        // set, at 540 on a Monday an alarm at 480 is skipped until i = 7, giving
                        // (480 - 540 + 10080) * 60 seconds, minus the current second.
                        if (alarm.timeInMinutes > currentMinutes || i > 0) {
                            val ms = (alarm.timeInMinutes - currentMinutes + i * 1440) *
                                    60 - calendar[Calendar.SECOND]
                            scheduleAlarm(alarm, ms)
                            return
                        }
                    }
                    // Advancing the date leaves the SECOND field unchanged, so the offset
                    // subtracted later is the same for every day.
                    calendar.add(Calendar.DATE, 1)
                }
            }
        }
    }

    fun scheduleAlarm(alarm: Alarm, ms: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The ms argument holds seconds; times 1000 it becomes milliseconds added to the current
        // time.
        val alarmTime = System.currentTimeMillis() + ms * 1000
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 on, the alarm is set only when exact alarms are allowed; otherwise
            // the user just sees an error toast.
            if (alarmManager.canScheduleExactAlarms()) {
                AlarmManagerCompat.setAlarmClock(
                    alarmManager,
                    alarmTime,
                    AlarmPendingIntentsKt.getClockTabIntent(context, -1),
                    AlarmPendingIntentsKt.alarmPendingIntent(context, alarm)
                )
            } else {
                Toast.makeText(
                    context, StringResources.alarm_schedule_error, Toast.LENGTH_LONG
                ).show()
            }
        } else {
            AlarmManagerCompat.setAlarmClock(
                alarmManager,
                alarmTime,
                AlarmPendingIntentsKt.getClockTabIntent(context, -1),
                AlarmPendingIntentsKt.alarmPendingIntent(context, alarm)
            )
        }
        } catch (e: Exception) {
            // Any failure while scheduling is logged and shown as the same toast rather than
            // thrown to the caller.
            Log.e("IOSAlarm_AlarmRepository", "setupAlarmClock: ", e)
            Toast.makeText(
                context, StringResources.alarm_schedule_error, Toast.LENGTH_LONG
            ).show()
        }
    }

    fun isExactAlarmDenied(): Boolean {
        // Decided only by the battery-optimization check, not by AlarmManager.
        return !context.isBatteryOptimizationIgnored()
    }
}
