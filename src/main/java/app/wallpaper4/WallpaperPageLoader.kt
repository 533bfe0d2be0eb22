/*
 * Fetches one page of all wallpapers for the device language and turns each non-null entry into a
 * home-list wallpaper item. On page 1 a native ad slot, keyed by nativeCacheKey, is added after
 * the first row. A delay job runs in the same coroutineScope as the request and is joined, which
 * sets a minimum time for each page.
 */
package app.wallpaper4

import app.core.AdManager
import android.content.Context
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import banner.BannerSize
import com.qualalin.themes.base.model.BaseResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import home.HomeItem
import paging.BasePagingSource
import util.ResponseUtils

class WallpaperPageLoader(
    private val appContext: Context,
    private val wallpaperApi: WallpaperApi,
    private val delayMillis: Long,
    private val nativeCacheKey: String,
    private val extraKey: String?
) : BasePagingSource<Any, Any>() {
    private val columnCount = ResponseUtils.getColumnCount(appContext)

    /**
     * Returns null when the API gives a null response.
     */
    override suspend fun fetchPage(page: Int): BaseResponse<List<Any>>? {
        // Optional delay job, joined after the request
        return coroutineScope { (if (delayMillis > 0) launch { delay(delayMillis) } else null).let {
            val lang = appContext.resources.configuration.locale.language
            // Every other filter argument is sent as null.
            val response = wallpaperApi.getAll(lang, page, 99999, null, null, null, null, null, null)
            it?.join()
            response?.let {
                // Null entries are removed before indexing, so the ad position counts only real
                // wallpapers.
                ResponseUtils.withData(it, it.data?.filterNotNull()?.map { item ->
                    HomeItem.WallpaperItem(item.toOldResponse(), false)
                }?.flatMapIndexed { index, wallpaperUIModel ->
                    buildList<HomeItem> {
                        // Native ad after the first row of the first page
                        if (index == columnCount && page == 1) {
                            // The ad is loaded and listed whenever the index matches; there is no
                            // enabled check.
                            AdManager.getInstance().getNativeAd(nativeCacheKey).load {}
                            add(HomeItem.NativeAdItem(nativeCacheKey, BannerSize.SMALL))
                        }
                        add(wallpaperUIModel)
                    }
                } as List<Any>?)
            }
        } }
    }
}
