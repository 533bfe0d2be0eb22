/*
 * Holds one lock screen's settings (colors, font, widgets, emojis and the wallpaper image paths
 * for the lock and home screens) and resolves which image the home screen shows through the
 * computed wallpaperHome property.
 */
package com.qualalin.common.wallpaper.model

import android.text.TextUtils

/**
 * The home image path lives only in pathWallpaperHome; wallpaperHome has no backing field, so copy
 * and equals see just these constructor values.
 */
data class LockScreenItem (
    var lockId: Long = 0,
    var color: String? = null,
    var font: Int = 0,
    var widgets: List<String>? = null,
    var pathWallpaperNormal: String? = null,
    var pathWallpaperBlur: String? = null,
    var pathWallpaperHome: String = "",
    var pathWallpaperHomeBlur: String = "",
    var homeType: Int = HomeWallpaperType.PAIR.value,
    var homeColor: String = "#079ecb",
    var homeBlur: Boolean = false,
    var wallpaperHomeOriginalPath: String = "",
    var formatDate: Int = 0,
    var emojis: List<String> = ArrayList(),
    var wallpaperColor: String = "#079ecb",
    var alpha: Int = 177,
    var type: Int = WallpaperType.IMAGE.value,
    var position: Int = 0,
    var isFoldOut: Boolean = false
){
    // Falls back to the normal wallpaper when no home wallpaper is set
    var wallpaperHome: String
        get() = if (TextUtils.isEmpty(pathWallpaperHome)) pathWallpaperNormal.orEmpty() else pathWallpaperHome
        set(value) {
            // Setting an empty string restores the fallback: reading then gives
            // pathWallpaperNormal, or "" when that is null.
            pathWallpaperHome = value
        }
}
