/*
 * Runs as a started Android service that turns alarm intents into high-priority, full-screen
 * notifications and handles the dismiss and snooze actions on them. onStartCommand dispatches on
 * the intent action to handlers that read "alarm_id", load the alarm from the repository on a
 * background coroutine scope, and then post, cancel or reschedule it. Notification channels are
 * keyed by sound and vibrate settings, so alarms that share both reuse one channel. The repository
 * must be set in onCreate before any command is handled, and the scope is cancelled in onDestroy.
 */
package com.qualalin.clock.alarm

import app.alarm.AlarmPendingIntentsKt.getClockTabIntent as clockTabIntent
import app.alarm.AlarmPendingIntentsKt.getCurrentMinutesOfDay as currentMinutesOfDay
import app.alarm.AlarmPendingIntentsKt.getHideAlarmIntent as hideAlarmIntent
import app.alarm.AlarmPendingIntentsKt.getSnoozeAlarmIntent as snoozeAlarmIntent
import app.core.AdManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.prefs.cancelNotification
import app.prefs.deleteNotificationChannel
import app.prefs.grantSystemUIUriPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.qualalin.clock.alarm.model.Alarm
import resourceids.R
import app.alarm2.AlarmRepository
import com.qualalin.clock.strong_alert.StrongAlertActivity

class AlarmService : Service() {
    /**
     * Every handler shares this Default-dispatcher scope, so repository work runs off the main
     * thread; that is why notifyAlarm posts its Toast back to the main looper.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private lateinit var repository: AlarmRepository

    private fun handleAlarmOnTime(intent: Intent) {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        // Ids of zero or below are ignored, including the -1 default used when the extra is
        // missing.
        if (alarmId <= 0) return
        scope.launch {
            val alarm = repository.getAlarmsForDay(alarmId)
            if (alarm != null) {
                notifyAlarm(alarm)
                // After 300000 ms (five minutes) the notification is removed. If the service is
                // destroyed first, cancelling the scope skips this step.
                delay(5 * 60 * 1000L)
                this@AlarmService.cancelNotification(alarmId)
            }
        }
    }

    private fun notifyAlarm(alarm: Alarm) {
        AdManager.getInstance().getResumeAdsManager().skipNextResumeAd()
        val pendingIntent = clockTabIntent(this, alarm.id)
        val notification = buildNotification(pendingIntent, alarm)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A failed notify only shows a Toast, and the rescheduling below still runs.
        try {
            notificationManager.notify(alarm.id, notification)
        } catch (e: Exception) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(this, R.string.notification_error, Toast.LENGTH_SHORT).show()
            }
        }

        // Only alarms with positive days get a next occurrence; a days value of -1, as treated in
        // rescheduleAlarms, is not rescheduled here.
        if (alarm.days > 0) {
            repository.scheduleNextAlarm(alarm)
        }
    }

    private fun buildNotification(pendingIntent: PendingIntent, alarm: Alarm): Notification {
        val soundUri = alarm.soundUri
        // The "silent" value means no permission grant here and no builder sound further down.
        if (soundUri != "silent") {
            grantSystemUIUriPermission(soundUri)
        }

        // Generate managed channel ID based on properties
        val channelId = "ios_alarm_channel_${soundUri}_${alarm.vibrate}"

        // The label, or the default name when it is empty, serves as both the channel name and the
        // notification text.
        var channelName: CharSequence = alarm.label
        if (channelName.isEmpty()) {
            channelName = getString(R.string.alarm_default_name)
        }

        // Channels exist only from API 26. On older versions the builder's own sound, vibration
        // and priority settings apply instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val soundAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel: NotificationChannel

            // Because the id is built from the sound and vibrate values, an alarm with sound
            // "silent" and vibrate true lands in channel "ios_alarm_channel_silent_true".
            notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            // The channel may sound during Do Not Disturb, and IMPORTANCE_HIGH lets it show as a
            // heads-up alert.
            notificationChannel.setBypassDnd(true)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(alarm.vibrate)
            notificationChannel.setSound(Uri.parse(soundUri), soundAttributes)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Build notification
        val hideAlarmIntent = hideAlarmIntent(this, alarm, channelId)
        val appIcon = R.drawable.ic_alarm
        val builder = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(R.string.alarm_title))
            .setContentText(channelName)
            .setSmallIcon(appIcon)
            .setContentIntent(pendingIntent)
            // The full-screen alert (StrongAlertActivity reads action_fire_alarm with alarm_id).
            .setFullScreenIntent(PendingIntent.getActivity(this, alarm.id,
                Intent(this, StrongAlertActivity::class.java).setAction("action_fire_alarm").putExtra("alarm_id", alarm.id),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .addAction(appIcon, getString(R.string.dismiss), hideAlarmIntent)
            .setDeleteIntent(hideAlarmIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // The snooze button is added only for alarms that allow snoozing. Dismiss is always
        // present and also fires when the notification is swiped away.
        if (alarm.snooze) {
            builder.addAction(appIcon, getString(R.string.snooze), snoozeAlarmIntent(this, alarm))
        }

        if (soundUri != "silent") {
            builder.setSound(Uri.parse(soundUri), AudioManager.STREAM_ALARM)
        }

        if (alarm.vibrate) {
            // Android reads the pattern as delay then vibrate, so two entries of 500 give a 500 ms
            // wait followed by a 500 ms buzz.
            val pattern = LongArray(2 * 1)
            for (i in pattern.indices) {
                pattern[i] = 500L
            }
            builder.setVibrate(pattern)
        }

        val notification = builder.build()
        // With FLAG_INSISTENT the sound keeps repeating until the notification is cancelled or the
        // user opens it.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT

        return notification
    }

    private fun handleDisableAlarm(intent: Intent) {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        if (alarmId <= 0) return
        scope.launch {
            val alarm = repository.getAlarmsForDay(alarmId)
            if (alarm == null) return@launch
            // Only alarms with negative days are disabled. Repeating alarms stay enabled after
            // they are dismissed.
            if (alarm.days >= 0) return@launch

            // Listeners are told through the local broadcast only when the repository reports that
            // the change succeeded.
            if (repository.setAlarmEnabled(alarm.id, false)) {
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                    Intent("DISABLE_ALARM_ACTION").apply {
                        putExtra("alarm_id", alarm.id)
                    }
                )
            }
        }
    }

    private fun handleHideAlarm(intent: Intent) {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        // The channel is deleted before the id check, so it is removed even when no valid alarm id
        // came with the intent.
        val channelId = intent.getStringExtra("Alarm_Channel")
        if (channelId != null) {
            deleteNotificationChannel(channelId)
        }
        if (alarmId <= 0) return
        cancelNotification(alarmId)
        // This reuses the same intent, so a dismissed one-shot alarm also gets disabled.
        handleDisableAlarm(intent)
    }

    private fun rescheduleAlarms() {
        scope.launch {
            val list = repository.getEnabledAlarms()
            for (it in list) {
                // A one-shot alarm whose time has already passed today is skipped. For example, an
                // alarm at 420 (07:00) is not scheduled when the current minute is 600.
                if (it.days == -1) {
                    if (it.timeInMinutes <= currentMinutesOfDay()) continue
                }
                repository.scheduleNextAlarm(it)
            }
        }
    }

    private fun handleSnooze(intent: Intent) {
        val alarmId = intent.getIntExtra("alarm_id", -1)
        if (alarmId <= 0) return
        // The notification is cancelled right away on the calling thread. The alarm lookup and new
        // scheduling happen later in the coroutine.
        cancelNotification(alarmId)
        scope.launch {
            val alarm = repository.getAlarmsForDay(alarmId)
            // If the alarm no longer exists, nothing is rescheduled, even though its notification
            // is already gone.
            if (alarm == null) return@launch
            repository.scheduleAlarm(alarm, 540)
        }
    }

    override fun onCreate() {
        super.onCreate()
        repository = AlarmRepository.getInstance(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        super.onDestroy()
        // This cancels every coroutine launched from the scope, including pending five-minute
        // delays.
        scope.coroutineContext.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent does nothing. With START_STICKY, the system can restart the service with a
        // null intent after killing it.
        if (intent == null) return START_STICKY
        Log.i("IOSAlarm_AlarmService", "onStartCommand: ${intent.action} ${intent.getIntExtra("alarm_id", -1)}")
        // Unknown actions are only logged, yet still return START_STICKY.
        when (intent.action) {
            "ACTION_ALARM_ON_TIME" -> {
                handleAlarmOnTime(intent)
            }

            "ACTION_HIDE_ALARM" -> {
                handleHideAlarm(intent)
            }

            "ACTION_SNOOZE_ALARM" -> {
                handleSnooze(intent)
            }

            "ACTION_DISABLE_ALARM" -> {
                handleDisableAlarm(intent)
            }

            "ACTION_RESCHEDULE_ALARMS" -> {
                rescheduleAlarms()
            }
        }
        return START_STICKY
    }

    companion object
}
