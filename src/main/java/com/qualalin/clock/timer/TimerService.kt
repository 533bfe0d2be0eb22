/*
 * Runs countdown timers inside a service, driven by intents whose action starts, pauses, repeats,
 * re-adds or deletes a stored timer looked up by id through settings. Each live countdown is an
 * Android CountDownTimer kept in the timers map under the timer's id. Every one-second tick saves
 * a Running state and sends a local refresh broadcast, so listeners read progress from storage.
 * When a countdown ends, the timer is saved as Idle and an insistent, high-priority notification
 * with a full-screen alert is posted, then removed after five minutes. On creation the service
 * also restarts every timer stored as Running.
 */
package com.qualalin.clock.timer

import timer.actions.TimerIntents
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
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.qualalin.clock.timer.models.Timer
import com.qualalin.clock.timer.models.TimerState
import com.qualalin.clock.strong_alert.StrongAlertActivity
import app.prefs.TimeFormat
import app.alarm.AlarmPendingIntentsKt.getStatsTabIntent as createRedirectIntent
import app.prefs.cancelNotification
import app.prefs.deleteNotificationChannel
import app.prefs.grantSystemUIUriPermission
import app.prefs.settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.R

class TimerService : Service() {

    /**
     * Holds at most one countdown per timer id. startTimer cancels any previous entry before
     * replacing it, and pauseTimer and deleteTimer cancel and remove theirs; a finished
     * countdown's entry stays until one of those runs.
     */
    private val timers = mutableMapOf<Int, CountDownTimer>()
    /**
     * Uses the main dispatcher, so the map and every CountDownTimer are touched on the main
     * thread. It is cancelled in onDestroy, which also drops any pending five-minute notification
     * removal.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onBind(intent: Intent): IBinder {
        return TimerBinder()
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel2()
        // The default channel is created first, then timers saved as Running resume from their
        // stored remaining time.
        restoreRunningTimers()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops every countdown so no tick or finish callback fires after destruction. Stored
        // states stay Running, so the next onCreate restarts them.
        timers.forEach { it.value.cancel() }
        timers.clear()
        scope.coroutineContext.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        scope.launch {
            // A null intent or a null action returns without doing anything. Every action reads
            // extra_timer_id, which defaults to 0, and silently ends if no timer is stored under
            // that id.
            when (intent?.action ?: return@launch) {
                "action_start_timer" -> {
                    val timerId = intent.getIntExtra("extra_timer_id", 0)
                    val timer = this@TimerService.settings.getTimer(timerId) ?: return@launch
                    startTimer(timer)
                }

                "action_stop_timer" -> {
                    val timerId = intent.getIntExtra("extra_timer_id", 0)
                    val timer = this@TimerService.settings.getTimer(timerId) ?: return@launch
                    pauseTimer(timer)
                }

                "action_repeat_timer" -> {
                    val timerId = intent.getIntExtra("extra_timer_id", 0)
                    val timer = this@TimerService.settings.getTimer(timerId) ?: return@launch
                    // pauseTimer only acts on a Running timer. Saving an Idle copy makes
                    // createCountDownTimer use the full duration, so a 90-second timer restarts at
                    // 90,000 ms.
                    pauseTimer(timer)
                    val restartedTimer = timer.copy(state = TimerState.Idle)
                    this@TimerService.settings.saveTimer(restartedTimer)
                    startTimer(restartedTimer)
                }

                "action_start_recent_timer" -> {
                    val timerId = intent.getIntExtra("extra_timer_id", 0)
                    val timer = this@TimerService.settings.getTimer(timerId)
                    if (timer != null) {
                        // addTimer stores a new copy with a fresh id, so the recent timer's own
                        // record is left unchanged.
                        addTimer(timer)
                    }
                }

                "action_delete_timer" -> {
                    deleteTimer(intent.getIntExtra("extra_timer_id", 0))
                }
            }
        }
        // With START_NOT_STICKY the system does not restart the service with a null intent after a
        // kill. Saved Running timers come back only when the service is created again.
        return START_NOT_STICKY
    }

    /**
     * Runs in a launched coroutine, so the save happens after the caller returns. The
     * action_refresh broadcast is sent only once the new state is stored.
     */
    fun saveTimerState(timer: Timer, state: TimerState) {
        scope.launch {
            this@TimerService.settings.saveTimer(timer.copy(state = state))
            LocalBroadcastManager.getInstance(this@TimerService).sendBroadcast(
                Intent().setAction("action_refresh").putExtra("extra_timer_id", timer.id)
            )
        }
    }

    private fun restoreRunningTimers() {
        scope.launch {
            // Storage is read on the IO dispatcher, and the loop then runs back on Main, where the
            // map is safe to change.
            withContext(Dispatchers.IO) {
                this@TimerService.settings.getAllTimers()
            }.forEach { timer ->
                if (timer.state is TimerState.Running) {
                    // A Running state's tick is the remaining milliseconds from the last saved
                    // tick, so the countdown picks up from that value.
                    val countDownTimer = createCountDownTimer(timer)
                    timers[timer.id] = countDownTimer
                    countDownTimer.start()
                }
            }
        }
    }

    private fun onTimerChanged(timer: Timer) {
    }

    /**
     * On API levels below 26 there are no channels, so nothing is created. Recreating a channel
     * with an existing id does not reset the user's settings for it.
     */
    private fun createNotificationChannel2() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.timer_channel_name)
            val descriptionText = getString(R.string.timer_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                "timer_notification_channel",
                name,
                importance
            ).apply {
                description = descriptionText
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    inner class TimerBinder : Binder()

    /**
     * The duration comes from the state. Running or Paused resume from their saved tick, so Paused
     * with a tick of 42,000 runs for 42 seconds; any other state uses the full seconds. Ticks
     * arrive every 1000 ms.
     */
    fun createCountDownTimer(timer: Timer): CountDownTimer {
        return object : CountDownTimer(
            when (timer.state) {
                is TimerState.Running -> timer.state.tick
                is TimerState.Paused -> timer.state.tick
                else -> TimeFormat.secondsToMillis(timer.seconds)
            }, 1000L
        ) {
            override fun onTick(millisUntilFinished: Long) {
                saveTimerState(
                    timer,
                    TimerState.Running(
                        TimeFormat.secondsToMillis(timer.seconds),
                        millisUntilFinished
                    )
                )
                onTimerChanged(
                    timer.copy(
                        state = TimerState.Running(
                            TimeFormat.secondsToMillis(timer.seconds),
                            millisUntilFinished
                        )
                    )
                )
            }

            // The timer is saved as Idle before the alert is posted.
            override fun onFinish() {
                saveTimerState(timer, TimerState.Idle)
                startAlarm(timer)
            }
        }
    }

    private fun buildNotification(
        intent: PendingIntent,
        timer: Timer
    ): Notification {
        val timerChannel = timer.soundUri
        if (timerChannel != "silent") {
            grantSystemUIUriPermission(timerChannel)
        }
        // Channel sound and vibration cannot be changed once a channel exists on API 26 and above,
        // so each sound and vibrate combination gets its own channel id. deleteTimer rebuilds the
        // same string to remove it.
        val channelGroup = "ios_timer_channel_${timerChannel}_${timer.vibrate}"
        val label = timer.label.ifEmpty { getString(R.string.default_label) }
        // On API 26 and above, sound and vibration come from this channel. Below that, they come
        // from the builder calls in the apply block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                channelGroup,
                label,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setBypassDnd(true)
                enableLights(true)
                enableVibration(timer.vibrate)
                setSound(
                    Uri.parse(timerChannel),
                    audioAttributes
                )
            }

            notificationManager.createNotificationChannel(channel)
        }

        // Swiping the notification away sends the same delete intent as the Delete action button.
        val deleteIntent = TimerIntents.createDeletePendingIntent(
            this,
            timer
        )
        // The full-screen PendingIntent uses timer.id as its request code, so each timer gets its
        // own intent. FLAG_UPDATE_CURRENT refreshes the extras when the intent is reused.
        val notification = NotificationCompat.Builder(this, channelGroup)
            .setContentTitle(getString(R.string.default_label))
            .setContentText(label)
            .setSmallIcon(R.drawable.ic_timer)
            .setContentIntent(intent)
            // The full-screen alert (StrongAlertActivity reads action_fire_timer with extra_timer_id).
            .setFullScreenIntent(PendingIntent.getActivity(this, timer.id,
                Intent(this, StrongAlertActivity::class.java).setAction("action_fire_timer").putExtra("extra_timer_id", timer.id),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE), true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .addAction(
                R.drawable.ic_delete,
                getString(R.string.delete),
                TimerIntents.createDeletePendingIntent(
                    this,
                    timer
                )
            )
            .addAction(
                R.drawable.ic_timer,
                getString(R.string.repeat),
                TimerIntents.createRepeatPendingIntent(
                    this,
                    timer,
                    channelGroup
                )
            )
            .setDeleteIntent(deleteIntent)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .apply {
                if (timerChannel != "silent") {
                    setSound(
                        Uri.parse(timerChannel),
                        AudioManager.STREAM_ALARM
                    )
                }
                if (timer.vibrate) {
                    // The pattern [500, 500] means wait 500 ms, then vibrate for 500 ms.
                    setVibrate(LongArray(2) { 500 })
                }
            }.build()

        // FLAG_INSISTENT repeats the sound until the notification is cancelled, whether by the
        // user, the actions or startAlarm's five-minute removal.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT
        return notification
    }

    fun deleteTimer(timerId: Int) {
        scope.launch {
            val timer = this@TimerService.settings.getTimer(timerId)
            val notificationManager = getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.cancel(timerId)
            // Must match the id built in buildNotification. If no timer is stored, both values
            // interpolate as null and no real channel matches.
            val channelGroup = "ios_timer_channel_${timer?.soundUri}_${timer?.vibrate}"
            this@TimerService.deleteNotificationChannel(channelGroup)
            val countDownTimer = timers[timerId]
            countDownTimer?.cancel()
            // The countdown is cancelled and dropped from the map before the stored record is
            // deleted and listeners are told.
            timers.remove(timerId)
            this@TimerService.settings.deleteTimer(timerId)
            LocalBroadcastManager.getInstance(this@TimerService).sendBroadcast(
                Intent().setAction("action_delete_timer")
                    .putExtra("extra_timer_id", timerId)
            )
        }
    }

    fun addTimer(timer: Timer) {
        scope.launch {
            // Setting id to 0 lets saveTimer assign a new id. The returned Long is written back so
            // the countdown and broadcasts use the stored id.
            val t = timer.copy(
                id = 0,
                state = TimerState.Idle,
                updatedAt = System.currentTimeMillis()
            )
            val id = this@TimerService.settings.saveTimer(t)
            t.id = id.toInt()
            startTimer(t)
        }
    }

    fun startTimer(timer: Timer) {
        // The new countdown starts before the old one is cancelled. timers[timer.id] still refers
        // to the previous entry until the next line replaces it.
        val countDownTimer = createCountDownTimer(timer).start()
        timers[timer.id]?.cancel()
        timers[timer.id] = countDownTimer
        LocalBroadcastManager.getInstance(this).sendBroadcast(
            Intent().setAction("action_start_timer")
                .putExtra("extra_timer_id", timer.id)
        )
        onTimerChanged(timer)
    }

    fun pauseTimer(timer: Timer) {
        // Only a Running timer is paused. Its tick is the last saved remaining time, so a
        // 60-second timer saved at 35,000 ms left becomes Paused(60,000, 35,000).
        if (timer.state is TimerState.Running) {
            timers[timer.id]?.cancel()
            timers.remove(timer.id)
            saveTimerState(
                timer, TimerState.Paused(
                    TimeFormat.secondsToMillis(timer.seconds), timer.state.tick
                )
            )
            onTimerChanged(
                timer.copy(
                    state = TimerState.Paused(
                        TimeFormat.secondsToMillis(timer.seconds), timer.state.tick
                    )
                )
            )
        }
    }

    private fun startAlarm(timer: Timer) {
        // Clears any earlier notification with this id so a repeated finish posts a fresh alert.
        cancelNotification(timer.id)
        scope.launch {
            showTimerNotification(timer)
            // Remove the alarm notification after five minutes
            delay(300_000L)
            // If the scope is cancelled first, for example in onDestroy, this removal never runs
            // and the notification stays.
            this@TimerService.cancelNotification(timer.id)
        }
    }

    private fun showTimerNotification(timer: Timer) {
        AdManager.getInstance().getResumeAdsManager().skipNextResumeAd()
        val intent = createRedirectIntent(this)
        val notification = buildNotification(intent, timer)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // If notify throws, a toast is shown instead, and the exception does not reach the
        // countdown's onFinish.
        try {
            notificationManager.notify(timer.id, notification)
        } catch (e: Exception) {
            Toast.makeText(this, R.string.notificationError, Toast.LENGTH_SHORT).show()
        }
    }

}
