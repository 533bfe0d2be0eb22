/*
 * Fetches a page of the wallpaper feed for a collection type and an optional query, then wraps
 * each wallpaper as a home-grid item. On page 1 it puts a native ad item right before the
 * wallpaper at highlightIndex. When the ad item is added, the ad for nativeCacheKey is asked to
 * load. Like DelayedPagingSource, it can hold the page back until a minimum delay has passed.
 */
package app.wallpaper4

import android.content.Context
import android.util.Log
import app.analytics3.Analytics
import app.core.AdManager
import util.ResponseUtils
import home.HomeItem
import banner.BannerSize
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import paging.BasePagingSource

class MyWallpaperPagingSource(
    private val appContext: Context,
    private val repository: WallpaperRepository,
    private val type: CollectionType,
    private val delay: Long = 0L,
    private val nativeCacheKey : String = "my_wallpaper",
    private val query : String ?= null,
) : BasePagingSource<Int, HomeItem>() {

    companion object {
    }

    /**
     * Read once per source instance, so every page uses the same index.
     */
    private val highlightIndex = ResponseUtils.getHighlightIndex(appContext)

    override suspend fun fetchPage(page: Int): BaseResponse<List<HomeItem>> = coroutineScope {
        val delayJob = if (delay <= 0L) {
            null
        } else {
            launch {
                delay(delay)
            }
        }
        // Wait for both the response and the delay to complete
        val response = repository.fetchWallpaperFeed(page, type, query = query)
        if (Analytics.getInstance().isActive()){
            Log.d("MyWallpaperPagingSource", "load: $response")
        }
        delayJob?.join()

        // When the response data is null, homeItems stays null and is passed on to withData. For
        // example, with highlightIndex 2 and five wallpapers on page 1, the list becomes w0, w1,
        // ad, w2, w3, w4. No ad is added on later pages, or when the index is past the page size.
        val homeItems = response.data?.toList()?.map {
            HomeItem.WallpaperItem(it, false)
        }?.let { wallpapers ->
            arrayListOf<HomeItem>().apply {
                wallpapers.forEachIndexed { index, item ->
                    val tmp = mutableListOf<HomeItem>()
                    if (index == highlightIndex && page == 1){
                        AdManager.getInstance().getNativeAd(nativeCacheKey).load {  }
                        tmp.add(HomeItem.NativeAdItem(nativeCacheKey,  BannerSize.SMALL))
                    }
                    tmp.add(item)
                    addAll(tmp)
                }
            }
        }
        ResponseUtils.withData(response, homeItems)
    }


}
