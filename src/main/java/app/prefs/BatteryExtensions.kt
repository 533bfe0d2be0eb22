/*
 * Power and notification helpers that query or change system state from a Context. They cover a
 * battery-optimization exemption check, a help page opened in a viewer, and notification channel
 * deletion, with failures logged or swallowed rather than thrown.
 */
@file:JvmName("BatteryExtensions")

package app.prefs

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.util.Log
import app.core.AdManager
import resourceids.StringResources

fun Context.isBatteryOptimizationIgnored(): Boolean {
    val durationIgnoringRemovedElementsOptimization = applicationContext.getSystemService(
        Context.POWER_SERVICE
    ) as PowerManager
    val packageName = applicationContext.packageName
    return try {
        // If the query throws, the app is reported as already exempt.
        durationIgnoringRemovedElementsOptimization.isIgnoringBatteryOptimizations(packageName)
    } catch (e: Exception) {
        Log.e("BatteryExtensions", "isIgnoringBatteryOptimizations: ", e)
        true
    }
}

fun Context.openBatteryHelp() {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.batteryHelpUrl))))
        // The resume-ad skip is set only once the help page has started; a failure to start is
        // logged instead.
        AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
    } catch (e: Exception) {
        Log.e("BatteryExtensions", "openBatteryHelp: ", e)
    }
}

fun Context.deleteNotificationChannel(channelId: String) {
    // Channels exist only from Android 8.0, so older versions do nothing; any error during
    // deletion is swallowed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            val nm = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.deleteNotificationChannel(channelId)
        } catch (ignore: Throwable) {
        }
    }
}
