/*
 * Builds the wallpaper category list for a picker. It fetches collections from the remote API,
 * drops unusable items, sorts items by weight and categories by priority, and maps each DTO to a
 * WallpaperCategory with a localized name, background color and icon bitmap. If the fetch throws,
 * or no category has items left, three built-in categories are returned instead. All blocking work
 * runs on Dispatchers.IO, so callers only need to call from a coroutine.
 */
package app.sticker

import android.content.Context
import android.graphics.Bitmap
import app.settings.launcherprefs.AttrRes
import app.settings.launcherprefs.IconRes
import app.settings.launcherprefs.StringRes
import app.wallpaper3.WallpaperCategory
import app.wallpaper3.WallpaperItem
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerRepository(private val context: Context) {
    private val dataSource: WallpaperApi = WallpaperApi.client.getApi()

    /**
     * Fallback pack of image, emoji and colors categories with empty item lists and ids 0, 1 and
     * 2. Glide's submit().get() blocks until the bitmap is decoded, so each icon load is wrapped
     * in Dispatchers.IO.
     */
    private suspend fun buildDefaultPack(): List<WallpaperCategory> {
        return listOf(
            WallpaperCategory(
                listOf(),
                "image",
                context.getString(StringRes.category_image),
                context.getColor(AttrRes.category_image_background),
                withContext(Dispatchers.IO) {
                    Glide.with(context).asBitmap().load(
                        IconRes.ic_category_image
                    ).submit().get()
                },
                0L,
                1
            ),
            WallpaperCategory(
                listOf(),
                "emoji",
                context.getString(StringRes.category_emoji),
                context.getColor(AttrRes.category_emoji_background),
                withContext(Dispatchers.IO) {
                    Glide.with(context).asBitmap().load(
                        IconRes.ic_category_emoji
                    ).submit().get()
                },
                1L,
                1
            ),
            WallpaperCategory(
                listOf(),
                "colors",
                context.getString(StringRes.category_colors),
                context.getColor(AttrRes.category_colors_background),
                withContext(Dispatchers.IO) {
                    Glide.with(context).asBitmap().load(
                        IconRes.ic_category_colors
                    ).submit().get()
                },
                2L,
                2
            )
        )
    }

    suspend fun loadPacks(): List<WallpaperCategory> {
        val raw: List<WallpaperCategoryDto> = try {
            val result = withContext(Dispatchers.IO) {
                val resp = dataSource.fetchCollections()
                // Keeps an item only if it has a url, a color or a non-empty emoji list. Items
                // with no weight sort after all weighted ones because they use Int.MAX_VALUE.
                resp.data.map { category ->
                    category.copy(
                        wallpaperItems = category.wallpaperItems?.filter { item ->
                            item.url != null || item.color != null || !item.emojis.isNullOrEmpty()
                        }?.sortedBy { it.weight ?: Int.MAX_VALUE } ?: emptyList()
                    )
                }.filter { it.simpleName == "image" || it.simpleName == "colors" || it.simpleName == "emoji" || !it.wallpaperItems.isNullOrEmpty() }
                    .takeIf { list -> list.any { !it.wallpaperItems.isNullOrEmpty() } } ?: listOf()
            }
            // Reached when every category came back without items. For example, a response with
            // only an "image" category whose items all lack url, color and emojis ends up here.
            if (result.isEmpty()) {
                return buildDefaultPack()
            }
            result
        } catch (e: Exception) {
            // Any failure during the fetch or mapping falls back to the built-in pack rather than
            // propagating.
            return buildDefaultPack()
        }

        // Localize and load icons off the main thread
        val locale = context.resources.configuration.locale
        val lang = locale.language

        // Icon loading in getIcon returns a Bitmap and may block, so the whole mapping stays on
        // the IO dispatcher.
        return withContext(Dispatchers.IO) {
            // sort by priority, categories without one go last
            val sorted = raw.sortedBy { it.priority ?: Int.MAX_VALUE }
            sorted.map { category ->
                val catId = category.id ?: 0L
                // A category with no name for the current language shows the image category label.
                val catLocal = category.getLocalizedName(lang).ifEmpty { context.getString(StringRes.category_image) }
                val catSimpleName = category.simpleName ?: ""
                val catBg = category.getBackgroundColor(context)
                val catIcon = category.getIcon(context) // returns Bitmap

                val children = category.wallpaperItems?.map { item ->
                    val url = item.url ?: ""
                    val thumb = item.thumb ?: ""
                    // The first matching branch wins. An item with both a url and a color takes
                    // the category's simpleName, not "colors".
                    val inferredType: String = when {
                        !item.url.isNullOrEmpty() -> category.simpleName ?: ""
                        !item.emojis.isNullOrEmpty() -> "emoji"
                        !item.color.isNullOrEmpty() -> "colors"
                        else -> category.simpleName ?: ""
                    }
                    val colorVal = item.color ?: ""
                    // Missing alpha defaults to 255, which is fully opaque on the usual 0 to 255
                    // scale.
                    val alfa = item.alpha ?: 255
                    val categoryPriority = item.position ?: 0
                    val emojis = item.emojis ?: emptyList()
                    WallpaperItem(
                        name = url,
                        thumbnail = thumb,
                        type = inferredType,
                        color = colorVal,
                        alpha = alfa,
                        position = categoryPriority,
                        emojis = emojis
                    )
                } ?: emptyList()

                // Missing id and categoryPriority both become 0. Several categories can therefore
                // share id 0.
                WallpaperCategory(
                    children,
                    catSimpleName,
                    catLocal,
                    catBg,
                    catIcon,
                    catId,
                    category.categoryPriority ?: 0
                )
            }
        }
    }
}
