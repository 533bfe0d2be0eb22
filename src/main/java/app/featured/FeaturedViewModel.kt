package app.featured

import android.content.Context
import app.wallpaper.BaseRepository
import app.wallpaper.ThemeRepository
import app.home.model.HomeItem

/** The theme store's home: featured, recent and per-category theme rows from the catalogue. */
class FeaturedViewModel(appContext: Context) :
    BaseFeaturedViewModel(appContext, HomeItem.ThemeItem2::class.java) {
    override val repository: BaseRepository = ThemeRepository(appContext)
    override val sourceKey: String = "theme_featured"
    override val countryCode: String = "enable_native_theme_featured"
}
