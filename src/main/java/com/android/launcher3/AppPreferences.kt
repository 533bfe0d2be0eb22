package com.android.launcher3

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * The launcher's stored values, and the icons of installed apps by package.
 */
class AppPreferences private constructor(private val context: Context) {
    val preferences: SharedPreferences = FeatureFlags.getPrefs(context)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /** The app's icon, or null when the package is not installed. */
    fun getIcon(packageName: String): Drawable? = try {
        context.packageManager.getApplicationIcon(packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: AppPreferences? = null

        @JvmStatic
        fun getInstance(context: Context): AppPreferences =
            instance ?: synchronized(this) {
                instance ?: AppPreferences(context.applicationContext).also { instance = it }
            }

        @JvmStatic
        fun get(context: Context): AppPreferences = getInstance(context)
    }
}
