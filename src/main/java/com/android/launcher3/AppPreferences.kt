package com.android.launcher3

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import app.icon2.IconConfigRepository
import app.launcher.IconFactory

/**
 * The launcher's stored values, and the icons of installed apps by package.
 */
class AppPreferences private constructor(private val context: Context) : IconFactory {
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

    /**
     * The activity's icon drawn at size pixels: the picture set for it on the change-icon screen,
     * else the applied icon pack's, else its own icon (hi-res asks the app for its largest density).
     */
    override fun createIcon(activity: LauncherActivityInfo, size: Int, forceHiRes: Boolean): Drawable {
        val custom = IconConfigRepository.getInstance(context).getIconConfig(activity.componentName)?.icon
            ?: IconPackManager.getInstance(context).iconPack?.getIcon(activity.componentName.flattenToString())
        val icon = custom?.let { BitmapDrawable(context.resources, it) }
            ?: activity.getIcon(if (forceHiRes) DisplayMetrics.DENSITY_XXXHIGH else 0)
            ?: context.packageManager.defaultActivityIcon
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, size, size)
        icon.draw(Canvas(bitmap))
        return BitmapDrawable(context.resources, bitmap)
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
