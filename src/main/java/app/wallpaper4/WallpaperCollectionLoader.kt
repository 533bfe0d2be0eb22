/*
 * Fetches one page of wallpapers for a collection type, wraps each one as a home-list wallpaper
 * item and returns it in the original response envelope. A delay job runs at the same time as the
 * repository call and is joined afterwards, so a page never returns sooner than delayMillis. On
 * page 1 a native ad slot is added after the first row.
 */
package app.wallpaper4

import app.core.AdManager
import android.content.Context
import banner.BannerSize
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import home.HomeItem
import paging.BasePagingSource
import util.ResponseUtils

class WallpaperCollectionLoader(
    appContext: Context,
    private val collectionType: CollectionType,
    private val collectionId: Int,
    private val wallpaperRepository: WallpaperRepository,
    private val delayMillis: Long
) : BasePagingSource<Int, HomeItem>() {
    /**
     * The column count is also the index of the first item of the second row, so with 2 columns
     * the ad goes before item 2.
     */
    private val columnCount = ResponseUtils.getColumnCount(appContext)

    override suspend fun fetchPage(page: Int): BaseResponse<List<HomeItem>> {
        // Optional delay job, joined after the request
        (if (delayMillis > 0) CoroutineScope(currentCoroutineContext()).launch { delay(delayMillis) } else null).also {
            val resp = wallpaperRepository.fetchFilteredWallpapers(page, collectionType,
                    if (collectionType == CollectionType.COLLECTION || collectionType == CollectionType.FEATURED) collectionId else null
            )
            it?.join()
            // If the response data is null, the safe calls give null data to withData rather than
            // an empty list.
            return ResponseUtils.withData(resp, resp.data?.map { item ->
                HomeItem.WallpaperItem(item, false)
            }?.flatMapIndexed { index, wallpaperUIModel ->
                buildList<HomeItem> {
                    // Native ad after the first row of the first page
                    if (index == columnCount && page == 1) {
                        // The ad slot is added only when this placement is enabled, and its load
                        // is started before the slot is listed.
                        if (AdManager.getInstance().getNativeAd("wallpaper_collection").isEnabled()) {
                            AdManager.getInstance().getNativeAd("wallpaper_collection").load {}
                            add(HomeItem.NativeAdItem("wallpaper_collection", BannerSize.SMALL))
                        }
                    }
                    add(wallpaperUIModel)
                }
            })
        }
    }
}
