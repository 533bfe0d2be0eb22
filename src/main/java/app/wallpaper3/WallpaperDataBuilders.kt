/*
 * Gives Kotlin code a named-argument factory and a copy for WallpaperData. Both end in its
 * ten-argument constructor, with the last two arguments fixed at 0 and null.
 */
package app.wallpaper3

import android.graphics.Bitmap
import com.qualalin.common.wallpaper.model.WallpaperType

// WallpaperData is a Java class; its Kotlin callers build and copy it with named arguments.

fun WallpaperData(
    bitmaps: List<Bitmap> = emptyList(),
    position: Int = 0,
    type: WallpaperType = WallpaperType.IMAGE,
    emojis: List<String> = emptyList(),
    path: String = "",
    color: String = "",
    alpha: Int = 177,
    homeBitmap: Bitmap? = null,
): WallpaperData = WallpaperData(bitmaps, position, type, emojis, path, color, alpha, homeBitmap, 0, null)

/**
 * Each omitted argument keeps the receiver's value, but the ninth and tenth constructor arguments
 * are not read from the receiver: every copy gets 0 and null there.
 */
fun WallpaperData.copy(
    bitmaps: List<Bitmap> = this.bitmaps,
    position: Int = this.position,
    type: WallpaperType = this.type,
    emojis: List<String> = this.emojis,
    path: String = this.path,
    color: String = this.color,
    alpha: Int = this.alpha,
    homeBitmap: Bitmap? = this.homeBitmap,
): WallpaperData = WallpaperData(bitmaps, position, type, emojis, path, color, alpha, homeBitmap, 0, null)
