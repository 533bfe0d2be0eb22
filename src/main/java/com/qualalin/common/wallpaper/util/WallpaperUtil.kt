package com.qualalin.common.wallpaper.util

import android.app.WallpaperManager
import android.content.Context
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
