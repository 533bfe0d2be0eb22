package com.qualalin.common.wallpaper.util

import android.app.WallpaperManager
import android.content.Context
import java.io.File
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Draws the drawable [resId] at the screen size and sets it as the home and lock wallpaper off the
 * main thread, then calls [onDone] on the main thread.
 */
fun setDefaultWallpaper(context: Context, resId: Int, onDone: () -> Unit) {
    val appContext = context.applicationContext
    CoroutineScope(Dispatchers.IO).launch {
        val metrics = appContext.resources.displayMetrics
        ContextCompat.getDrawable(appContext, resId)?.let {
            WallpaperManager.getInstance(appContext).setBitmap(it.toBitmap(metrics.widthPixels, metrics.heightPixels))
        }
        withContext(Dispatchers.Main) { onDone() }
    }
}

private const val PREFS_WALLPAPER = "wallpaper_prefs"
private const val KEY_DEFAULT_LOCK_ID = "default_lock_id"

/** Id of the lock-screen item whose images are the current system wallpaper; 0 when none. */
fun Context.getDefaultLockId(): Long =
    getSharedPreferences(PREFS_WALLPAPER, Context.MODE_PRIVATE).getLong(KEY_DEFAULT_LOCK_ID, 0L)

fun Context.setDefaultLockId(lockId: Long) {
    getSharedPreferences(PREFS_WALLPAPER, Context.MODE_PRIVATE).edit().putLong(KEY_DEFAULT_LOCK_ID, lockId).apply()
}

/** True on a large, nearly square (unfolded) screen; items are stored per fold state. */
fun Context.isFoldOut(): Boolean {
    val metrics = resources.displayMetrics
    val short = minOf(metrics.widthPixels, metrics.heightPixels)
    val long = maxOf(metrics.widthPixels, metrics.heightPixels)
    return long > 0 && short.toFloat() / long >= 0.8f && short >= 1600
}

private fun wallpaperFile(context: Context, name: String): File {
    val dir = File(context.filesDir, "wallpapers")
    dir.mkdirs()
    return File(dir, "${name}_${System.currentTimeMillis()}.png")
}

/** A new file for a lock-screen image (or its blurred copy). */
fun getPathWallpaper(context: Context, blur: Boolean): File =
    wallpaperFile(context, if (blur) "lock_blur" else "lock")

/** A new file for a home-screen image (or its blurred copy). */
fun getPathHomeWallpaper(context: Context, blur: Boolean): File =
    wallpaperFile(context, if (blur) "home_blur" else "home")

/** A new file for the home image before effects. */
fun getPathHomeOriginalWallpaper(context: Context): File = wallpaperFile(context, "home_original")
