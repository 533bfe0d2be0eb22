/*
 * Extension helpers for an alarm and timer app. They reach stored preferences, the alarm database
 * and the timer repository from any Context, and resolve ringtone URIs and titles from saved
 * choices with system fallbacks. They also build the ringtone picker intent that the pick
 * functions start under fixed request codes. Notification permission is handled in stages keyed on
 * OS level, current grant, rationale state and a stored first-request flag, ending in a dialog
 * that opens settings. Day-repeat values are seven-bit masks turned into labels or selectable
 * items, and the rest covers time text, lock-screen display and notification cleanup.
 */
@file:JvmName("AlarmClockExtensions")

package app.prefs

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import app.bottomsheet.InputDialogFragment
import app.core.AdManager
import app.alarm2.AlarmDao
import app.timer.data.TimerRepository
import com.qualalin.clock.alarm.model.AlarmRepeat
import app.view.isTablet
import alarm.PermissionResult
import com.qualalin.clock.common.data.ClockDatabase
import resourceids.ArrayResources
import resourceids.ColorResources
import resourceids.DimenResources
import resourceids.StringResources
import java.util.Calendar

/**
 * Every access opens the same private file by name, so values written through one Context are read
 * back through any other Context in the app.
 */
val Context.preferences: SharedPreferences
    get() = getSharedPreferences("clock-preference", Context.MODE_PRIVATE)

val Context.alarmDao: AlarmDao
    get() = ClockDatabase.getDatabase(applicationContext).alarmDao()

/**
 * A new AlarmPrefs is built on each access, bound to the application context rather than to the
 * caller.
 */
val Context.alarmPrefs: AlarmPrefs
    get() = AlarmPrefs(applicationContext)

val Context.settings: TimerRepository
    get() = TimerRepository.getInstance(this)

/**
 * Falls back to the default-ringtone string when RingtoneManager returns no ringtone or the lookup
 * throws, for example on a saved URI that no longer resolves.
 */
val Context.notificationRingtoneTitle: String
    get() {
        val defTitle = getString(StringResources.defaultRingtone)
        return try {
            RingtoneManager.getRingtone(
                this,
                notificationRingtoneUri
            )?.getTitle(this) ?: defTitle
        } catch (ignore: Exception) {
            defTitle
        }
    }

/**
 * A saved timer sound string wins; with none saved, the system default alarm URI is used, not a
 * notification one.
 */
val Context.notificationRingtoneUri: Uri
    get() {
        val parse = alarmPrefs.getDefaultTimerSound()?.toUri()
        if (parse != null)
            return parse
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
    }

val Context.alarmRingtoneTitle: String
    get() {
        val defTitle = getString(StringResources.defaultRingtone)
        return try {
            RingtoneManager.getRingtone(
                this,
                alarmRingtoneUri
            )?.getTitle(this) ?: defTitle
        } catch (ignore: Exception) {
            defTitle
        }
    }

/**
 * Same rule as the timer sound: the saved alarm sound, else the system default alarm URI.
 */
val Context.alarmRingtoneUri: Uri
    get() {
        val parse = alarmPrefs.getDefaultAlarmSound()?.toUri()
        if (parse != null)
            return parse
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
    }

/**
 * Only tablets get a fixed inset from resources; every other device gets -1, which callers must
 * treat as no value.
 */
val Context.topInset: Int
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    get() {
        return if (isTablet()) {
            resources.getDimensionPixelSize(DimenResources.tabletTopInset)
        } else
            -1
    }
@get:ChecksSdkIntAtLeast(api = Build.VERSION_CODES.TIRAMISU)
val isAndroid13OrAbove: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/** Notification permission on Android 13+, empty on older versions */
private val NOTIFICATION_PERMISSION: String =
    if (isAndroid13OrAbove) {
        Manifest.permission.POST_NOTIFICATIONS
    } else {
        ""
    }

/**
 * Same fallback as the stored-sound title getters, applied to any given URI.
 */
fun Context.getRingtoneTitle(uri: Uri): String {
    val defTitle = getString(StringResources.defaultRingtone)
    return try {
        RingtoneManager.getRingtone(
            this,
            uri
        )?.getTitle(this) ?: defTitle
    } catch (ignore: Exception) {
        defTitle
    }
}

/**
 * type 0 means alarm and any other value means notification. A non-null uri overrides both the
 * preselected entry and the title. The picker itself is always of alarm type, with the system
 * alarm sound as its default entry and the silent entry offered.
 */
fun Context.createRingtoneIntent(type: Int, uri: Uri?): Intent {
    return Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
        val existRingtone = uri ?: if (type == 0)
            alarmRingtoneUri
        else
            notificationRingtoneUri

        putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existRingtone)
        putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
        putExtra(
            RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI,
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        )
        putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)
        putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
        putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, when {
            uri != null -> getRingtoneTitle(uri)
            type == 0 -> alarmRingtoneTitle
            else -> notificationRingtoneTitle
        })
    }
}

fun Activity.pickAlarmRingtone(uri: Uri? = null) {
    // The picked sound comes back through onActivityResult under request code 1001, while the
    // notification picker uses 1002, so result handlers must tell the two apart by code.
    val intent = createRingtoneIntent(0, uri)
    startActivityForResult(intent, 1001)
}

fun Activity.pickNotificationRingtone(uri: Uri? = null) {
    val intent = createRingtoneIntent(1, uri)
    startActivityForResult(intent, 1002)
}

/**
 * Returns false below Android 13 because the version check fails first;
 * requestNotificationPermission checks the version before calling this.
 */
fun Context.hasNotificationPermission(): Boolean {
    // Check if POST_NOTIFICATIONS permission is granted on Android 13+
    return isAndroid13OrAbove &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
}

fun Fragment.requestNotificationPermission(
    activity: Activity,
    requestPermissionLauncher: ActivityResultLauncher<String>,
    callback: (PermissionResult) -> Unit
) {
    if (isAndroid13OrAbove) {
        // Order matters: granted returns SUCCESS at once, and the rationale case or a first request
        // launches the system prompt. Any other state goes to a dialog that opens settings.
        when {
            activity.hasNotificationPermission() -> {
                callback(PermissionResult.SUCCESS)
            }

            // The stored flag lets the very first request reach the system prompt while the
            // rationale check is still false. Once the flag is set, a later false rationale falls
            // through to the settings dialog.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS) ||
                    !activity.preferences.getBoolean("notification_permission_requested", false) -> {
                activity.preferences.edit().putBoolean("notification_permission_requested", true).apply()
                // No callback runs on this branch; the grant result arrives through the launcher's
                // own result callback.
                requestPermissionLauncher.launch(NOTIFICATION_PERMISSION)
            }

            else -> {
                val title = getString(StringResources.notificationPermissionTitle)
                val msg = getString(StringResources.notificationPermissionMessage)

                showPermissionRationaleDialog(
                    this,
                    title,
                    msg
                ) {
                    activity.openSettingNotification()
                }
                // This fires as soon as the dialog is shown, not after the user taps OK or Cancel.
                callback(PermissionResult.SAVE_DATA_DIALOG_PERMISSION)
            }
        }
    } else {
        // Older versions need no runtime grant, so success is reported at once.
        callback(PermissionResult.SUCCESS)
    }
}

// Shows a permission rationale dialog; callback runs from the dialog's text callback.
fun showPermissionRationaleDialog(
    fragment: Fragment,
    title: String,
    content: String,
    callback: () -> Unit
) {
    InputDialogFragment().apply {
        // Only the confirm button runs the callback; cancelling leaves settings closed. The dialog
        // is shown on the fragment's parent manager.
        showConfirm(
            title,
            content,
            false,
            StringResources.dialogOk, ColorResources.dialogButton,
            StringResources.dialogCancel, ColorResources.dialogButton,
            onConfirm = { callback(); true }
        )
    }.show(fragment.parentFragmentManager, "")
}

fun Context.openSettingNotification() {
    // Below Android 13 this does nothing.
    if (isAndroid13OrAbove) {
        try {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                // NEW_TASK lets the settings screen start from a Context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(Settings.EXTRA_APP_PACKAGE, this@openSettingNotification.packageName)
                startActivity(this)
                // Reached only after startActivity returns, so the next resume ad is skipped when
                // the user comes back from settings; if starting throws, the error is logged and
                // no skip is set.
                AdManager.getInstance().resumeAdsManager.skipNextResumeAd()

            }
        } catch (e: Exception) {
            Log.e("IOSAlarm_ClockExtensions", "openSettingNotification: ", e)
        }

    }
}

fun getRepeatLabel(context: Context, repeat: Int): String {
    // repeat is a day bitmask; a few fixed values have their own label
    return when (repeat) {
        -2, -1 -> context.getString(StringResources.noRepeat)
        // 31 sets the five lowest bits (1+2+4+8+16), 96 the two highest (32+64) and 127 all seven.
        // Any other mask is spelled out day by day.
        31 -> context.getString(StringResources.weekdays)
        96 -> context.getString(StringResources.weekend)
        127 -> context.getString(StringResources.everyDay)
        else -> context.getRepeatDaysText(repeat)
    }
}

fun Context.getRepeatDaysText(repeat: Int): String {
    // Bit i of repeat maps to entry i of the day-name array, which must have at most seven entries
    // or repeatIds[index] goes out of range.
    val repeatIds = arrayListOf(1, 2, 4, 8, 16, 32, 64)
    val weekdays = resources.getStringArray(ArrayResources.repeatDayNames).toList()
    val list = weekdays.filterIndexed { index, _ ->
        (repeat and repeatIds[index]) != 0
    }
    var text = ""
    // Joins as "A, B and C": the first name bare, the last after the and-word, the rest after
    // commas. For repeat 21 (1+4+16), entries 0, 2 and 4 are picked; a single day yields just its
    // name.
    list.forEachIndexed { index, s ->
        text += if (index == 0) {
            s
        } else if (index == list.size - 1) {
            " " + getString(StringResources.andWord) + " $s"
        } else {
            ", $s"
        }
    }
    // A mask with none of the seven bits set, such as 0, yields the no-repeat text.
    if (text.isEmpty()) {
        return getString(StringResources.noRepeat)
    }
    return text
}

fun getRepeatDayItems(context: Context, repeat: Int): List<AlarmRepeat> {
    val repeatIds = arrayListOf(1, 2, 4, 8, 16, 32, 64)
    val weekdays = context.resources.getStringArray(ArrayResources.repeatDayItems)
    // zip stops at the shorter list, so extra array entries are dropped. The repeat >= 0 test
    // matters because -1 has every bit set, and without it every day would show as selected for a
    // no-repeat alarm.
    return weekdays.toList().zip(repeatIds).map { (s, repeatId) ->
        AlarmRepeat(
            s,
            repeatId,
            (repeat and repeatId) != 0 && repeat >= 0
        )
    }
}

/**
 * Uses the 24-hour clock with both fields padded to two digits, so 7:05 in the evening gives
 * "19:05" and 7:05 in the morning gives "07:05".
 */
fun Calendar.formatTime(): String {
    val hour = get(Calendar.HOUR_OF_DAY)
    val minute = get(Calendar.MINUTE)
    val sHour: String
    val sMinute: String
    if (hour < 10) {
        sHour = "0$hour"
    } else {
        sHour = hour.toString()
    }
    if (minute < 10) {
        sMinute = "0$minute"
    } else {
        sMinute = minute.toString()
    }
    return "$sHour:$sMinute"
}

var adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

fun Context.cancelNotification(id: Int) {
    // Goes through the application context's NotificationManager, so any Context can cancel by id.
    val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    nm.cancel(id)
}

fun Activity.showOverLockScreen() {
    // The window flags cover older versions, and from Android 8.1 the Activity methods below are
    // set as well.
    window.addFlags(
        (WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    )
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    }
}

/**
 * Grant URI permission to SystemUI so it can read content:// URIs.
 * Best effort; failures are ignored.
 *
 * @param uriString String representation of the URI to grant permission for
 */
fun Context.grantSystemUIUriPermission(uriString: String) {
    try {
        val uri = Uri.parse(uriString)
        grantUriPermission("com.android.systemui", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
    } catch (ignore: Exception) {
        // Safe to ignore - this is best-effort and may fail
    }
}
