/*
 * Shows a full-screen ringing screen for a fired alarm or timer. onCreate inflates the layout,
 * registers a minute-tick receiver for the clock, and picks bindAlarm or bindTimer from the intent
 * action. Each bind posts a hard timeout, loads its model in a coroutine, then starts sound,
 * vibration and audio focus through setupEffects and wires the two buttons. Snooze, dismiss, the
 * ad callback, the alarm timeout, new intents and onDestroy all end in dismissAndFinish, which
 * cancels or reschedules the alarm unless postponed is set, stops effects and finishes. The
 * destroyed flag stops onDestroy from running that teardown a second time.
 */
package com.qualalin.clock.strong_alert

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.icu.util.Calendar
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.AlarmClock
import android.util.Log
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.lifecycle.lifecycleScope
import app.alarm.AlarmPendingIntentsKt
import app.alarm.AlarmPendingIntentsKt.formatAlarmTime
import com.qualalin.clock.alarm.model.Alarm
import app.alarm2.AlarmRepository
import app.analytics3.ScreenTracker
import app.ui.BaseActivity
import app.core.AdManager
import app.core.RemoteConfig
import app.prefs.adUnitId
import app.prefs.settings
import app.prefs.showOverLockScreen
import service.ServiceStarter
import app.util.SystemUtils
import app.view.applySavedLanguage
import ads.extension.AdsExtensionKt.isFullClickAllowed
import banner.BannerConfig
import banner.BannerSize
import com.qualalin.clock.alarm.AlarmService
import databinding.ActivityStrongAlertBinding
import com.qualalin.clock.timer.models.Timer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import resourceids.ColorResources
import resourceids.DrawableResources
import resourceids.StringResources
import timer.actions.TimerIntents

/**
 * Implements OnAudioFocusChangeListener only so the activity can be passed as the focus listener;
 * onAudioFocusChange ignores every change.
 */
class StrongAlertActivity : BaseActivity(), ScreenTracker, AudioManager.OnAudioFocusChangeListener {
    private lateinit var binding: ActivityStrongAlertBinding

    private var audioManager: AudioManager? = null
    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    /**
     * Captured in setupEffects, falling back to 7 when audioManager is null. It serves both as the
     * ceiling of the volume ramp and as the level resetVolumes restores.
     */
    private var initialAlarmVolume: Int? = null
    /**
     * Set only when audio focus is refused and the music stream is muted; it stays null otherwise,
     * so resetVolumes leaves music alone.
     */
    private var initialMusicVolume: Int? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    private var alarm: Alarm? = null
    private var timer: Timer? = null
    /**
     * Set by snoozeAlarm just before dismissAndFinish so the snooze it scheduled is not cancelled
     * or rescheduled there.
     */
    private var postponed = false
    /**
     * Set by dismissAndFinish; onDestroy reads it to choose between the full teardown and
     * stopEffects alone.
     */
    private var destroyed = false

    /**
     * ACTION_TIME_TICK arrives once a minute and only reaches receivers registered in code, as
     * onCreate does; onDestroy unregisters it.
     */
    private val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_TIME_TICK -> onTimeTick()
            }
        }
    }

    /**
     * The three handlers are kept apart so onDestroy can clear each queue of pending steps,
     * vibration starts and timeouts.
     */
    private val volumeHandler = Handler(Looper.getMainLooper())
    private val vibrationHandler = Handler(Looper.getMainLooper())
    private val alarmRepository by lazy { createAlarmRepository() }
    private val timeoutHandler = Handler(Looper.getMainLooper())

    override fun getScreen(): String? {
        return "strong_alert"
    }

    private fun setupNativeStrongAlert() {
        // The ad is shown only when this remote flag is on; the full-click size is chosen when
        // isFullClickAllowed returns true.
        if (RemoteConfig.getInstance().getBoolean("enable_native_strong_alert")) {
            val isFullClick = isFullClickAllowed(this, "clock_other")
            val adManager = AdManager.getInstance().nativeAds
            val bannerContainer = binding.adContainer
            bannerContainer.tag = "IOSAlarm_StrongAlertActivity"
            val configBuilder: BannerConfig.BannerConfigBuilder = BannerConfig.BannerConfigBuilder()
                .withLabel(adUnitId)
                .withSize(if (isFullClick) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL).withClickable(true)
            val config = configBuilder.withStrokeWidth(getColor(ColorResources.COLOR_PRIMARY))
                .withShadowColor(getColor(ColorResources.COLOR_PRIMARY))
                .withTintColor(getColor(ColorResources.COLOR_ACCENT))
                .withBackgroundColor(getColor(ColorResources.COLOR_BACKGROUND))
                .withOverlayColor(getColor(ColorResources.COLOR_SURFACE)).build()
            // The callback dismisses the same way the Dismiss button does, so it also cancels or
            // reschedules the alarm.
            adManager.showWithCallback(
                this,
                this,
                bannerContainer,
                config
            ) { this.dismissFromCallback() }
        }
    }

    private fun dismissFromCallback() {
        dismissAndFinish()
    }

    private fun bindAlarm() {
        // The timeout is posted before loading, so it fires after 1,800,000 ms (30 minutes) even
        // if the load returns null. With a null alarm, no effects start and the buttons keep their
        // layout defaults.
        timeoutHandler.postDelayed({ this.onAlarmTimeout() }, ALARM_MAX_MILLIS)
        lifecycleScope.launch {
            alarm = loadAlarm()
            Log.i(TAG, "bindAlarm: loaded alarm $alarm")
            alarm?.let { alarm ->
                runSetupEffects()
                binding.titleText.text = alarm.label.ifEmpty {
                    getString(StringResources.ALARM_DEFAULT_LABEL)
                }
                // Snoozable alarms get Snooze as the primary button and Dismiss as the secondary;
                // other alarms show Dismiss alone.
                if (alarm.snooze) {
                    binding.primaryButton.text = getString(StringResources.SNOOZE)
                    binding.primaryButton.setOnClickListener {
                        snoozeAlarm(alarm)
                    }
                    binding.secondaryButton.text = getString(StringResources.DISMISS)
                    binding.secondaryButton.setOnClickListener { dismissAlarm() }
                    binding.secondaryButton.visibility = View.VISIBLE
                } else {
                    binding.primaryButton.text = getString(StringResources.DISMISS)
                    binding.primaryButton.setOnClickListener { dismissAlarm() }
                    binding.secondaryButton.visibility = View.GONE
                }
            }
        }
    }

    private fun bindTimer() {
        // The timer limit is 300,000 ms, or 5 minutes.
        timeoutHandler.postDelayed({ this.onTimerTimeout() }, TIMER_MAX_MILLIS)
        lifecycleScope.launch {
            timer = loadTimer()
            Log.i(TAG, "bindTimer: loaded timer $timer")
            timer?.let { timer ->
                runSetupEffects()
                binding.titleText.text = timer.label.ifEmpty {
                    getString(StringResources.TIMER_DEFAULT_LABEL)
                }
                binding.primaryButton.text = getString(StringResources.DISMISS)
                binding.primaryButton.setOnClickListener {
                    TimerIntents.sendDeleteTimerIntent(this@StrongAlertActivity, timer.id)
                    // finish() leads to onDestroy with destroyed still false, so dismissAndFinish
                    // runs there. With alarm null, it only stops effects and cancels
                    // FIRED_NOTIFICATION_ID.
                    finish()
                }
                binding.secondaryButton.text = getString(StringResources.REPEAT)
                binding.secondaryButton.setOnClickListener {
                    TimerIntents.sendRepeatTimerIntent(this@StrongAlertActivity, timer.id)
                    finish()
                }
            }
        }
    }

    /**
     * Deletes the timer if it was loaded and closes the screen; no missed notification is posted
     * for timers.
     */
    private fun onTimerTimeout() {
        timer?.let { timer ->
            TimerIntents.sendDeleteTimerIntent(this@StrongAlertActivity, timer.id)
        }
        finish()
    }

    private fun onAlarmTimeout() {
        // dismissAndFinish must come first: it cancels the notification under alarm.id, and the
        // missed notification is then posted under that same id. Reversed, the new notification
        // would be cancelled at once.
        dismissAndFinish()
        showMissingAlarmNotification()
    }

    private fun updateClock() {
        val currentDate = Date(Calendar.getInstance().timeInMillis)
        // HH gives a 24-hour time such as 07:05 whatever the locale; the date line is the full
        // weekday name, day number and full month name.
        binding.timeText.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(currentDate)
        binding.dateText.text = SimpleDateFormat("EEEE, d MMMM", Locale.getDefault()).format(currentDate)
    }

    private fun createMissingAlarmChannel() {
        // Channels exist only from API 26; the name and description both use the same string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = MISSING_ALARM_CHANNEL_ID
            val name: CharSequence = getString(StringResources.MISSED_ALARM_CHANNEL)
            val description = getString(StringResources.MISSED_ALARM_CHANNEL)
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val mAlarmMissedChannel = NotificationChannel(channelId, name, importance)
            mAlarmMissedChannel.description = description
            mAlarmMissedChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mAlarmMissedChannel)
        }
    }

    private fun stopEffects() {
        // Volumes are restored first. Each field is nulled after use, so a later call, such as the
        // one in dismissAndFinish after snoozeAlarm, finds nothing left to stop.
        resetVolumes()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        vibrator?.cancel()
        vibrator = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioFocusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            audioFocusRequest = null
        } else {
            audioManager?.abandonAudioFocus(this)
        }
    }

    private fun dismissAndFinish() {
        // For an alarm that was not snoozed, days > 0 schedules the next occurrence and days < 0
        // asks AlarmService to disable it. days == 0 only cancels it.
        alarm?.let { alarm ->
            if (!postponed) {
                alarmRepository.cancelAlarm(alarm)
                if (alarm.days > 0) {
                    alarmRepository.scheduleNextAlarm(alarm)
                }
                if (alarm.days < 0) {
                    val disableIntent = Intent(
                        this,
                        AlarmService::class.java
                    ).apply {
                        action = "ACTION_DISABLE_ALARM"
                        putExtra("alarm_id", alarm.id)
                    }
                    ServiceStarter.start(this, disableIntent)
                }
            }
        }
        destroyed = true
        stopEffects()
        finish()
        // A transition of 0, 0 closes the screen without an animation.
        overridePendingTransition(0, 0)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // AlarmService posts a fired alarm under the alarm's own id.
        notificationManager.cancel(alarm?.id ?: FIRED_NOTIFICATION_ID)
    }

    private suspend fun loadAlarm(): Alarm? {
        // -1 marks a missing extra; any id of 0 or more is passed to getAlarmsForDay.
        val alarmId = intent.getIntExtra("alarm_id", -1)
        return if (alarmId > -1) {
            alarmRepository.getAlarmsForDay(alarmId)
        } else null
    }

    private suspend fun loadTimer(): Timer? {
        // Timers use their own extra key, with the same -1 convention as loadAlarm.
        val alarmId = intent.getIntExtra("extra_timer_id", -1)
        return if (alarmId > -1) {
            settings.getTimer(alarmId)
        } else null
    }

    private fun showMissingAlarmNotification() {
        // Does nothing unless an alarm was loaded. The text is the missed-alarm string followed by
        // formatAlarmTime(alarm), and tapping opens getClockTabIntent(this, -1).
        alarm?.let { alarm ->
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val notification: Notification =
                NotificationCompat.Builder(this, MISSING_ALARM_CHANNEL_ID)
                    .setStyle(NotificationCompat.BigTextStyle()).setSmallIcon(DrawableResources.NOTIFICATION_ICON)
                    .setContentIntent(AlarmPendingIntentsKt.getClockTabIntent(this, -1)).setPriority(Notification.PRIORITY_DEFAULT)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setContentTitle(getString(StringResources.MISSED_ALARM_CHANNEL))
                    .setContentText(getString(StringResources.MISSED_ALARM_TEXT) + formatAlarmTime(alarm)).build()
            notificationManager.notify(alarm.id, notification)
        }
    }

    private fun createAlarmRepository(): AlarmRepository {
        return AlarmRepository.getInstance(this)
    }

    @SuppressLint("WrongConstant")
    private fun requestAudioFocus(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (audioManager != null) {
                    val mPlaybackAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM).build()
                    val mAudioFocusRequest: AudioFocusRequest =
                        AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(mPlaybackAttributes)
                            .setOnAudioFocusChangeListener(this).build()
                    audioFocusRequest = mAudioFocusRequest
                    val res = audioManager!!.requestAudioFocus(mAudioFocusRequest)
                    if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        return true
                    }
                }
            } else {
                // Request audio focus for playback
                val result = audioManager?.requestAudioFocus(
                    this,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request permanent focus.
                    AudioManager.AUDIOFOCUS_GAIN
                )
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    return true
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "setupEffects: music pause failed", e)
        }
        return false
    }

    private fun resetVolumes() {
        // Each saved level is written back with flag 0, so no volume UI appears; a
        // SecurityException is logged and that stream is skipped.
        initialAlarmVolume?.let {
            try {
                audioManager?.setStreamVolume(AudioManager.STREAM_ALARM, it, 0)
            } catch (e: SecurityException) {
                Log.d(TAG, "resetVolumeToInitialValue: ", e)
            }
        }
        initialMusicVolume?.let {
            try {
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
            } catch (e: SecurityException) {
                Log.d(TAG, "resetVolumeToInitialValue: music", e)
            }
        }
    }

    // Raises the alarm stream volume step by step until maxVolume is reached.
    private fun scheduleVolumeIncrease(startVolume: Float, maxVolume: Float, delay: Long) {
        // Each step posts the next one, so the loop keeps running at maxVolume until onDestroy
        // clears volumeHandler.
        volumeHandler.postDelayed({ this.increaseVolumeStep(startVolume, maxVolume) }, delay)
    }

    @SuppressLint("WrongConstant")
    private fun increaseVolumeStep(startVolume: Float, maxVolume: Float) {
        // With a start of 1 and a max of 7, the steps go 1.5, 2.0, 2.5, …, and toInt gives 1, 2,
        // 2, 3, so each integer level lasts two ticks. The value reaches 7 on the twelfth step,
        // 2,200 ms after the first, which runs with no delay.
        val currentVolume = (startVolume + SOUND_VOLUME_INCREMENT).coerceAtMost(maxVolume)
        try {
            audioManager?.setStreamVolume(AudioManager.STREAM_ALARM, currentVolume.toInt(), 0)
        } catch (e: SecurityException) {
            Log.d(TAG, "scheduleVolumeIncrease: ", e)
        }
        scheduleVolumeIncrease(
            currentVolume,
            maxVolume,
            200L
        )
    }

    private fun runSetupEffects() {
        setupEffects()
    }

    @SuppressLint("WrongConstant")
    private fun setupEffects() {
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        // Read before any change, so the ramp climbs back to the user's own alarm volume, not the
        // stream maximum.
        initialAlarmVolume = audioManager?.getStreamVolume(AudioManager.STREAM_ALARM) ?: 7
        if (SystemUtils.isApi26) {
            // The pattern is 500 ms off then 500 ms on; createWaveform with repeat index 0 loops
            // it until the vibrator is cancelled.
            val pattern = LongArray(2)
            for (i in 0 until 2) {
                pattern[i] = 500L
            }
            // Vibration starts half a second after the effects, and only when SystemUtils.isApi26
            // holds; startVibration checks the SDK level again.
            vibrationHandler.postDelayed({ this.startVibration(pattern) }, 500)
        }
        // Only one of alarm and timer is loaded for each action. With neither sound present, the
        // "silent" default skips playback.
        val soundUri = (alarm?.soundUri ?: timer?.soundUri ?: "silent")
        if (soundUri != "silent") {
            try {
                mediaPlayer = MediaPlayer()
                mediaPlayer?.apply {
                    setAudioStreamType(AudioManager.STREAM_ALARM)
                    setDataSource(this@StrongAlertActivity, Uri.parse(soundUri))
                    isLooping = true
                    // prepare() is synchronous. If it or any step before the ramp throws, the
                    // player is released and no volume ramp is scheduled.
                    prepare()
                    start()
                }
                // initialAlarmVolume cannot be null here, because setupEffects assigned it a
                // non-null value above.
                scheduleVolumeIncrease(1f, initialAlarmVolume!!.toFloat(), 0)
            } catch (e: Exception) {
                Log.e(TAG, "setupEffects: sound playback failed", e)
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }
        // When focus is refused, the music stream is muted; its level is saved first so
        // resetVolumes can restore it.
        if (!requestAudioFocus()) {
            try {
                initialMusicVolume = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
                audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
            } catch (e: SecurityException) {
                Log.e(TAG, "setupEffects: music volume failed", e)
            }
        }
    }

    private fun startVibration(pattern: LongArray) {
        // Stored in the field so stopEffects can cancel the repeating waveform.
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator!!.vibrate(VibrationEffect.createWaveform(pattern, 0))
        }
    }

    private fun snoozeAlarm(alarm: Alarm, snoozeMinutes: Int? = null) {
        // snoozeMinutes * 60 sets the unit of scheduleAlarm's second argument, so the default 540
        // equals 9 minutes.
        stopEffects()
        if (snoozeMinutes != null) {
            alarmRepository.scheduleAlarm(
                alarm,
                snoozeMinutes * 60
            )
        } else {
            alarmRepository.scheduleAlarm(alarm, 540)
        }
        // Must be set before dismissAndFinish, or it would cancel the snooze just scheduled.
        postponed = true
        dismissAndFinish()
    }

    private fun onTimeTick() {
        updateClock()
    }

    private fun dismissAlarm() {
        dismissAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applySavedLanguage(this)

        Log.i(TAG, "onCreate: ")
        // The binding must exist before updateClock, the ad setup and the bind calls, which all
        // touch its views.
        binding = ActivityStrongAlertBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupWindow()
        showOverLockScreen()
        registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
        updateClock()
        setupNativeStrongAlert()
        // Any other action binds nothing, so no timeout, sound or buttons are set up.
        when (intent.action) {
            "action_fire_alarm" -> bindAlarm()
            "action_fire_timer" -> bindTimer()
        }
        // The channel is created in onCreate, so it exists long before onAlarmTimeout posts to it.
        createMissingAlarmChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(timeTickReceiver)
        // Clearing the queues keeps a pending volume step, vibration start or timeout from running
        // after destruction.
        volumeHandler.removeCallbacksAndMessages(null)
        vibrationHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
        // When the screen closes without dismissAndFinish, for example from a timer button or the
        // system, the full teardown still runs, including cancelling or rescheduling the alarm.
        if (!destroyed) {
            dismissAndFinish()
        } else {
            stopEffects()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == AlarmClock.ACTION_SNOOZE_ALARM) {
            // EXTRA_ALARM_SNOOZE_DURATION is given in minutes; -1 means it is absent and the
            // default snooze is used. If no alarm is loaded, nothing happens.
            val snoozeDuration = intent.getIntExtra(AlarmClock.EXTRA_ALARM_SNOOZE_DURATION, -1)
            alarm?.let { alarm ->
                if (snoozeDuration == -1) {
                    snoozeAlarm(alarm)
                } else {
                    snoozeAlarm(alarm, snoozeDuration)
                }
            }
        } else {
            // Any other new intent dismisses the alarm.
            dismissAndFinish()
        }
    }

    override fun getContext(): Context {
        return this
    }

    override fun onAudioFocusChange(focusChange: Int) = Unit

    companion object {
        private const val TAG = "IOSAlarm_StrongAlertActivity"
        /**
         * Added to the ramp value on each 200 ms step; two steps raise the stream by one level.
         */
        private const val SOUND_VOLUME_INCREMENT = 0.5f

        /**
         * Cancelled when no alarm is loaded, as on the timer path.
         */
        private const val FIRED_NOTIFICATION_ID = 9998
        private const val MISSING_ALARM_CHANNEL_ID = "alarm_missing_notification_channel"

        /**
         * 30 minutes for alarms and 5 minutes for timers before the automatic timeout.
         */
        private const val ALARM_MAX_MILLIS = 1_800_000L
        private const val TIMER_MAX_MILLIS = 300_000L
    }
}
