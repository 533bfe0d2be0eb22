/*
 * Exposes one paged list of favorites as MyFavoriteItem values. The source is chosen by the
 * ThemeFavoriteType given at construction: a favorite-theme source, a favorite-wallpaper source or
 * an icon-pack loader. Each branch wraps its PagingSource factory in a Pager with a very large
 * page size. It then maps the source's own item type to MyFavoriteItem, turning native-ad rows
 * into MyFavoriteItem.Native. Every source gets its delay from adPolicy(), the type is also handed
 * to the base ViewModel, and unexpected item types throw only while Analytics is active, otherwise
 * becoming default placeholder items.
 */
package app.favorite

import app.icons.ThemeApi
import base.ViewModel
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.core.AdManager
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import app.iconlist.IconItem
import app.iconpack.IconPackPageLoader
import app.themes.conditions.IconModel
import app.wallpaper4.MyWallpaperPagingSource
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.theme_pack.data.model.MyFavoriteItem
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType
import com.qualalin.themes.theme_pack.data.model.ThemeItem
import com.qualalin.themes.theme_pack.data.source.MyThemePagingSource
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import policy.AdPolicy
import home.HomeItem
class FavoriteViewModel2(
    private val appContext: Context,
    private val wallpaperApi: WallpaperApi,
    private val themeApi: ThemeApi,
    private val newType: ThemeFavoriteType,
    private val wallpaperRepository: WallpaperRepository = WallpaperRepository(
        appContext, wallpaperApi
    ),
) : ViewModel(newType) {

    val refreshCounter = MutableStateFlow(0)

    /**
     * A page size of 99999 makes the first load return effectively every item in one page.
     * cachedIn is applied after the mapping, so the mapped items are shared and AdPolicy.INSTANCE.isDisabled
     * is read only when a page is first mapped.
     */
    private val wallpaperFlow: Flow<PagingData<MyFavoriteItem>> = Pager(
        config = PagingConfig(pageSize = 99999),
        pagingSourceFactory = { createWallpaperPager() }
    ).flow.map { pagingData ->
        pagingData.map<IconItem, MyFavoriteItem> { iconItem ->
            when (iconItem) {
                is IconItem.IconModelItem -> MyFavoriteItem.Icon(
                    iconModel = iconItem.iconModel,
                    credit = iconItem.credit,
                    discount = iconItem.discount,
                    isNew = iconItem.isNew,
                    isPremium = AdPolicy.INSTANCE.isDisabled
                )

                else -> if (Analytics.getInstance().isActive) {
                    // Unknown IconItem variants fail loudly only while analytics is active;
                    // otherwise the row becomes a blank icon with an empty list, so the page still
                    // loads.
                    throw IllegalArgumentException("Invalid icon item type: $iconItem")
                } else {
                    MyFavoriteItem.Icon(IconModel(), emptyList())
                }

            }
        }
    }.cachedIn(viewModelScope)


    /**
     * Supplies the icon-pack loader that feeds wallpaperFlow; the factory lambda calls this on
     * every invalidation, so each refresh gets a fresh PagingSource, which Paging requires.
     */
    private fun createWallpaperPager(): PagingSource<Int, IconItem> {
        return IconPackPageLoader(
            appContext = appContext,
            delayTime = adPolicy(),
        )
    }

    /**
     * Theme favorites use the "my_favorite" native-ad cache key, the same key as the wallpaper
     * source and the one onCleared destroys.
     */
    private fun createThemeFavoritesPager(): PagingSource<Int, ThemeItem> {
        return MyThemePagingSource(
            appContext = appContext,
            themeApi = themeApi,
            type = CollectionType.FAVORITE,
            delayMillis = adPolicy(),
            nativeCacheKey = "my_favorite",
        )
    }

    private fun createWallpaperFavoritesPager(): PagingSource<Int, HomeItem> {
        return MyWallpaperPagingSource(
            appContext = appContext,
            repository = wallpaperRepository,
            type = CollectionType.FAVORITE,
            delay = adPolicy(),
            nativeCacheKey = "my_favorite"
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Runs for every favorite type, including ICON_PACK, whose loader is not given this key;
        // it releases the native ad cached under the key shared by the theme and wallpaper
        // sources.
        AdManager.getInstance().getNativeAd("my_favorite").onDestroy()
    }

    /**
     * Must stay declared after wallpaperFlow: property initializers run top to bottom, so with the
     * order swapped the ICON_PACK branch would read null. In the THEME and WALLPAPER branches
     * cachedIn comes before map, so the cache holds source items and the mapping re-runs for each
     * collector, unlike wallpaperFlow.
     */
    private val favoriteFlow: Flow<PagingData<MyFavoriteItem>> = when (newType) {
        ThemeFavoriteType.THEME -> Pager(
            config = PagingConfig(pageSize = 99999),
            pagingSourceFactory = { createThemeFavoritesPager() }).flow.cachedIn(viewModelScope)
            .map { pagingData ->
                pagingData.map { itemVm ->
                    when (itemVm) {
                        is ThemeItem.MyTheme -> {
                            MyFavoriteItem.Theme(
                                theme = itemVm.theme
                            )
                        }

                        is ThemeItem.Native -> {
                            MyFavoriteItem.Native(
                                cachedKey = itemVm.cachedKey, nativeType = itemVm.nativeType
                            )
                        }

                        // Banner rows have no favorite counterpart and become a default Theme item
                        // rather than being dropped from the list.
                        ThemeItem.Banner -> MyFavoriteItem.Theme()
                    }
                }
            }

        ThemeFavoriteType.ICON_PACK -> wallpaperFlow

        ThemeFavoriteType.WALLPAPER -> Pager(
            config = PagingConfig(pageSize = 99999),
            pagingSourceFactory = { createWallpaperFavoritesPager() }).flow.cachedIn(viewModelScope)
            .map { pagingData ->
                pagingData.map { itemVm ->
                    when (itemVm) {
                        is HomeItem.NativeAdItem -> {
                            MyFavoriteItem.Native(
                                cachedKey = itemVm.cachedKey, nativeType = itemVm.nativeType
                            )
                        }

                        is HomeItem.WallpaperItem -> {
                            MyFavoriteItem.Wallpaper(
                                wallpaper = itemVm.wallpaper
                            )
                        }

                        else ->
                            if (Analytics.getInstance().isActive) {
                                // Same rule as the icon branch: an unknown HomeItem throws only
                                // while Analytics is active; otherwise it is shown as a default
                                // WallpaperDto.
                                throw IllegalArgumentException("Invalid item type: $itemVm")
                            } else {
                                MyFavoriteItem.Wallpaper(WallpaperDto())
                            }
                    }
                }
            }
    }


    /**
     * The flow is built once in the initializer, so every call returns the same instance and all
     * collectors share one Pager per ViewModel.
     */
    override fun pagingFlow(): Flow<PagingData<MyFavoriteItem>> {
        return favoriteFlow
    }

}
