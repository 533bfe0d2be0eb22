/*
 * Specialises BaseFeaturedViewModel for wallpapers: it passes WallpaperItem as the item class and
 * supplies a WallpaperRepository and the two string keys the base class declares.
 */
package app.featured

import android.content.Context
import app.home.model.HomeItem
import app.wallpaper.BaseRepository
import app.wallpaper.WallpaperRepository

/** The wallpaper store's home: collections, featured and per-category wallpaper rows. */
class WallpaperFeaturedViewModel(appContext: Context) :
    BaseFeaturedViewModel(appContext, HomeItem.WallpaperItem::class.java) {
    override val repository: BaseRepository = WallpaperRepository(appContext)
    override val sourceKey: String = "wallpaper_featured"
    override val countryCode: String = "enable_native_wallpaper_featured"
}
