/*
 * Maps one wallpaper category from JSON and turns its raw fields into display values, each with a
 * fallback. The background colour is parsed from its string, or else taken from the theme
 * resource. The icon is loaded from its URL through Glide on the IO dispatcher, or else from a
 * bundled image for a known simple name. The name is looked up by locale, then English, then
 * empty.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import app.settings.launcherprefs.AttrRes
import app.settings.launcherprefs.DimenRes
import app.settings.launcherprefs.IconRes
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class WallpaperCategoryDto(
    @SerializedName("id")
    val id: Long?,
    @SerializedName("wallpaper_items")
    val wallpaperItems: List<WallpaperItemDto>?,
    @SerializedName("localize_name")
    private val localizeName: Map<String, String>?,
    @SerializedName("simple_name")
    val simpleName: String?,
    @SerializedName("weight")
    val priority: Int?,
    @SerializedName("background_color")
    private val backgroundColor: String?,
    @SerializedName("icon")
    val iconUrl: String?,

    @SerializedName("tab_weight")
    val categoryPriority: Int?
) {

    fun getBackgroundColor(context : Context): Int {
        if (backgroundColor != null) {
            try {
                // An unparsable string makes parseColor throw; the exception is logged and the
                // theme colour below is used instead.
                return Color.parseColor(backgroundColor)
            } catch (ex: Exception) {
                Log.w("WallpaperCategoryDto", "getBackgroundColor: ", ex)
            }
        }
        when(simpleName){
            "colors" -> return context.getColor(AttrRes.categoryBackground)
            "emoji" -> return context.getColor(AttrRes.categoryBackground)
            "weather" -> return context.getColor(AttrRes.categoryBackground)
            "collection" -> return context.getColor(AttrRes.categoryBackground)
        }
        return context.getColor(AttrRes.categoryBackground)
    }

    suspend fun getIcon(context : Context): Bitmap? {
        try {
            // submit().get() blocks until decoding ends, hence the IO dispatcher; override squares
            // the bitmap to the icon dimension in pixels.
            val bitmap = withContext(Dispatchers.IO) {
                return@withContext Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(iconUrl)
                    .skipMemoryCache(true)
                    .override(context.resources.getDimensionPixelSize(DimenRes.categoryIconSize))
                    .circleCrop()
                    .submit()
                    .get()
            }
            if (bitmap != null) {
                return bitmap
            }
        } catch (e: Exception) {
            // Any load failure is logged, and the bundled icon is tried next.
            Log.w("WallpaperCategoryDto", "getIcon: ", e)
        }
        // Fall back to the bundled icon of a known category
        val iconRes : Int
        // A null or unrecognised simple name returns null, so callers must accept no icon.
        when(simpleName){
            "colors" -> iconRes = IconRes.categoryColors
            "emoji" -> iconRes = IconRes.categoryEmoji
            "weather" -> iconRes = IconRes.categoryWeather
            "collection" -> iconRes = IconRes.categoryCollection
            "image" -> iconRes = IconRes.categoryImage
            else -> return null
        }
        // This load has no try, so its exceptions reach the caller.
        return withContext(Dispatchers.IO) {
            return@withContext Glide.with(context.applicationContext)
                .asBitmap()
                .load(iconRes)
                .submit()
                .get()
        }
    }

    fun getLocalizedName(locale: String): String {
        // For locale "fr" with only {"en":"Stickers"}, the lookup gives "", so "Stickers" is
        // returned; a null map gives "".
        var localizeName = this.localizeName?.getOrDefault(locale, "") ?: ""
        // Fall back to the English name when the locale has none
        if (localizeName.isEmpty()) {
            localizeName = this.localizeName?.getOrDefault("en", "") ?: ""
        }
        return localizeName

    }

    companion object {
    }
}
