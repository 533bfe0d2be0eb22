package app.wallpaper3

import android.graphics.Bitmap

/**
 * One wallpaper of a studio category: an image ([name] is its URL), a colour pattern or an emoji
 * pattern ([color], [alpha], [emojis], pattern [position]); [bitmap] is its rendered preview.
 */
data class WallpaperItem(
    val name: String = "",
    val thumbnail: String = "",
    val type: String = "",
    val color: String = "",
    val alpha: Int = 255,
    val position: Int = 0,
    val emojis: List<String> = emptyList(),
    var bitmap: Bitmap? = null,
)
