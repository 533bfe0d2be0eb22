/*
 * Collects Context and ServiceLocator extensions used across the launcher. They register factory
 * lambdas for shared services, start the icon repository on an IO coroutine, log analytics events
 * tagged with the days since install, and register or unregister broadcast receivers, logging
 * exceptions instead of throwing them.
 */
@file:JvmName("ContextUtilsKt")

package com.android.launcher3.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import app.analytics3.Analytics
import app.icon4.IconBitmapPool
import app.launcher.ServiceLocator
import com.android.launcher3.AppPreferences
import com.android.launcher3.FeatureFlags
import com.android.launcher3.IconPackManager
import com.android.launcher3.compat.LauncherAppsCompat
import com.android.launcher3.feature.weather.WeatherRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.qualalin.themes.icon_studio.data.IconRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each service is registered as a lambda that gets its instance from the given context; when the
 * lambdas run is up to ServiceLocator.
 */
fun ServiceLocator.registerServices(context: Context) {
    registerAppPreferences {
        AppPreferences.getInstance(context)
    }
    registerIconPackManager {
        IconPackManager.getInstance(context)
    }
    registerLauncherAppsCompat {
        LauncherAppsCompat.getInstance(context)
    }
    registerIconBitmapPool {
        IconBitmapPool.obtain(context)
    }
    registerWeatherRepository {
        WeatherRepository.Companion.obtain(context)
    }
}

fun Context.preloadIconData() {
    // A new scope is built for each call and not kept, so the launched job cannot be cancelled
    // from here.
    CoroutineScope(Dispatchers.IO).launch {
        IconRepository.getInstance(this@preloadIconData).doNothing()
    }
}

// Logs an event with the number of days since first install and an optional action name.
fun Context.logAnalyticsEvent(event: String, actionName: String) {
    try {
        val params = Bundle()
        // Integer division by the milliseconds in a day truncates, so an install from 36 hours ago
        // reports active_day 1.
        params.putString(
            "active_day",
            ((System.currentTimeMillis() - Analytics.getFirstInstallTime(this)) / (24 * 60 * 60 * 1000)).toInt()
                .toString()
        )
        // An empty action name leaves action_name out of the bundle.
        if (actionName.isNotEmpty()) {
            params.putString("action_name", actionName)
        }
        // Any exception while building or sending the event is caught and dropped, so logging does
        // not throw into the caller.
        FirebaseAnalytics.getInstance(this).logEvent(event, params)
    } catch (ignore: Exception) {
    }
}


fun Context.registerReceiverSafely(
    receiver: BroadcastReceiver,
    filter: IntentFilter,
    exportFlag: Int? = null
): Intent? {
    return try {
        // The overload with flags is used only when the feature flag is on and a flag was given.
        // Returns the sticky intent from registration, or null if registration threw.
        if (FeatureFlags.receiverExportedEnabled && exportFlag != null) {
            registerReceiver(receiver, filter, exportFlag)
        } else {
            registerReceiver(receiver, filter)
        }
    } catch (e: Exception) {
        Log.e("safeRegisterReceiver", "safeRegisterReceiver: ", e)
        null
    }
}

fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver) {
    try {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; here it
        // is logged and ignored.
        unregisterReceiver(receiver)
    } catch (e: Exception) {
        Log.e("safeUnregisterReceiver", "safeUnregisterReceiver: ", e)
    }
}
