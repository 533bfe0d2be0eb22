/*
 * Exposes a paged list of the owner's favorite themes, icon packs or wallpapers as one PagingData
 * flow of MyBannerItem for the UI. The inherited type flow and the local favorite flag are
 * combined, and each emission selects a source: a fresh Pager for themes or wallpapers, or the
 * single shared icon pager. Each source's items are mapped into MyBannerItem variants. Switching
 * to a new source through flatMapLatest drops the previous one. Clearing the model releases the
 * native ad stored under the same "my_favorite" key the loaders use.
 */
package app.favorite

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.analytics3.Analytics
import app.core.AdManager
import policy.AdPolicy
import home.HomeItem
import app.iconlist.IconItem
import app.iconpack.IconPageLoader
import app.icons.ThemeApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import app.res2.BoolRes
import app.themes.conditions.IconModel
import base.ViewModel
import app.wallpaper4.WallpaperPageLoader
import com.qualalin.themes.theme_pack.data.model.MyBannerItem
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType
import com.qualalin.themes.theme_pack.data.model.ThemeItem
import com.qualalin.themes.theme_pack.data.source.TopThemePagingSource
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transform

class FavoriteViewModel(
    private val context: Context,
    private val themeApi: ThemeApi,
    private val ownerId: String?,
    private val wallpaperApi: WallpaperApi,
) : ViewModel(ThemeFavoriteType.THEME) {
    /**
     * Starts from a boolean resource, so the initial flag depends on the resource configuration.
     */
    private val favorite = MutableStateFlow(context.resources.getBoolean(BoolRes.favoriteDefault))

    private val favoriteState = favorite.asStateFlow()

    /**
     * Built once and cached in viewModelScope, so re-selecting ICON_PACK reuses the loaded pages
     * instead of querying again.
     */
    private val itemsFlow: Flow<PagingData<MyBannerItem>> = Pager(PagingConfig(pageSize = 99999)) {
        IconPageLoader(
            context,
            delayMs = delay.toLong(),
            page = 1,
            query = ownerId,
        )
    }.flow.transform {
        // Only IconModelItem carries real data; every other item becomes an empty icon entry.
        emit(it.map<IconItem, MyBannerItem> { iconItem ->
            when (iconItem) {
                is IconItem.IconModelItem -> {
                    MyBannerItem.Icon(
                        iconModel = iconItem.iconModel,
                        credit = iconItem.credit,
                        discount = iconItem.discount,
                        isNew = iconItem.isNew,
                        isPremium = AdPolicy.INSTANCE.isDisabled,
                    )
                }

                else -> {
                    // require throws IllegalArgumentException when Analytics reports active, so
                    // unknown items fail loudly in that mode and fall through to the placeholder
                    // otherwise.
                    require(!Analytics.getInstance().isActive()) {
                        "Invalid icon item type: $iconItem"
                    }
                    MyBannerItem.Icon(IconModel(), emptyList())
                }
            }
        })
    }.cachedIn(viewModelScope)

    // The favorite flag only re-triggers the paging flow; its value is not used here.
    override val items = combine(typeFlow<ThemeFavoriteType>(), favoriteState) { type, _ ->
            when (type) {
                // A new Pager is created on every combine emission, so toggling the favorite flag
                // reloads themes from the first page.
                ThemeFavoriteType.THEME ->  Pager(
                    PagingConfig(pageSize = 99999)
                ) {
                    TopThemePagingSource(context, themeApi, ownerId, delay.toLong(), "my_favorite")
                }.flow
                    .transform {
                        emit(it.map<ThemeItem, MyBannerItem> { themeItem ->
                            when (themeItem) {
                                // Banner is a singleton case with no payload, so it maps to a
                                // default Theme entry.
                                ThemeItem.Banner -> {
                                    MyBannerItem.Theme()
                                }

                                is ThemeItem.MyTheme -> {
                                    MyBannerItem.Theme(
                                        theme = themeItem.theme,
                                        isPremium = AdPolicy.INSTANCE.isDisabled,
                                    )
                                }

                                is ThemeItem.Native -> {
                                    MyBannerItem.Native(
                                        cachedKey = themeItem.cachedKey,
                                        nativeType = themeItem.nativeType
                                    )
                                }
                            }
                        })
                    }.cachedIn(viewModelScope)

                // Unlike the other branches, this returns the same cached flow each time, so a
                // flag change while on icons re-emits existing data rather than reloading.
                ThemeFavoriteType.ICON_PACK -> itemsFlow
                ThemeFavoriteType.WALLPAPER -> Pager(
                    PagingConfig(
                        pageSize = 99999
                    )
                ) { WallpaperPageLoader(context, wallpaperApi, delay.toLong(), "my_favorite", ownerId) }
                    .flow
                    .transform {
                        // The wallpaper loader yields untyped items, so the mapping is declared
                        // over Any and dispatches on the HomeItem subtypes.
                        emit(it.map<Any, MyBannerItem> { wallpaperItem ->
                            when (wallpaperItem) {
                                is HomeItem.NativeAdItem -> {
                                    MyBannerItem.Native(
                                        cachedKey = wallpaperItem.cachedKey,
                                        nativeType = wallpaperItem.nativeType
                                    )
                                }

                                is HomeItem.WallpaperItem -> {
                                    MyBannerItem.Wallpaper(
                                        wallpaper = wallpaperItem.wallpaper,
                                        isPremium = AdPolicy.INSTANCE.isDisabled,
                                    )
                                }

                                else -> {
                                    // Same rule as the icon mapping: an unexpected item throws
                                    // when Analytics is active, otherwise it becomes an empty
                                    // WallpaperDto entry.
                                    require(!Analytics.getInstance().isActive()) {
                                        "Invalid item type: $wallpaperItem"
                                    }
                                    MyBannerItem.Wallpaper(WallpaperDto())
                                }
                            }
                        })
                    }.cachedIn(viewModelScope)
            }
        }.flatMapLatest { it }.cachedIn(viewModelScope)


    /**
     * Calls super first, then frees the native ad cached under "my_favorite", the key passed to
     * both the theme and wallpaper loaders.
     */
    override fun onCleared() {
        super.onCleared()
        AdManager.getInstance().getNativeAd("my_favorite").release()
    }

    fun setFavorite(model: Boolean) {
        // StateFlow ignores an equal value, so passing the current flag triggers no reload; only a
        // real change makes combine emit.
        favorite.value = model
    }
}
