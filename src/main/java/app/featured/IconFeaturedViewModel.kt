package app.featured

import android.content.Context
import app.home.model.HomeItem
import app.wallpaper.BaseRepository
import app.wallpaper.IconRepository

/** The icon-pack store's home: featured and per-category icon-pack rows from the catalogue. */
class IconFeaturedViewModel(appContext: Context) :
    BaseFeaturedViewModel(appContext, HomeItem.IconPackItem::class.java) {
    override val repository: BaseRepository = IconRepository(appContext)
    override val sourceKey: String = "icon_featured"
    override val countryCode: String = "enable_native_icon_featured"
}
