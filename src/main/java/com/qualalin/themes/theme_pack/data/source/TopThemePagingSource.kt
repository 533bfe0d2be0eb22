/*
 * Loads one page of top themes from the theme API and turns it into paging list items, adding one
 * native ad slot to the first page. fetchPage builds the request from the device locale language
 * and the provider authority, and joins the optional delay job before using the response. It then
 * wraps each non-null theme and rebuilds the response around the new list with
 * ResponseUtils.withData.
 */
package com.qualalin.themes.theme_pack.data.source

import app.core.AdManager
import app.analytics3.Analytics
import android.content.Context
import android.util.Log
import app.icons.ThemeApi
import banner.BannerSize
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.theme_pack.data.model.ThemeItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import paging.BasePagingSource
import app.icon.ThemeProviderConfig
import app.wallpaper.BaseRepository
import util.ResponseUtils

class TopThemePagingSource(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val tag: String?,
    private val cacheDelay: Long,
    private val nativeCacheKey: String,
) : BasePagingSource<Int, ThemeItem>() {

    /**
     * Index in the theme list where the ad slot is placed, just before that theme; it is read once
     * for each source instance.
     */
    private val nativeAdPosition = ResponseUtils.getNativePosition(appContext)

    override suspend fun fetchPage(page: Int): BaseResponse<List<ThemeItem>>? {
        // The job exists only when cacheDelay is positive, so a zero or negative delay means no
        // wait.
        val cachingJob: Job? =
            if (cacheDelay <= 0) null else coroutineScope { async { delay(cacheDelay) } }
        val response = themeApi.getTop(
            appContext.resources.configuration.locale.language,
            page,
            99999,
            ThemeProviderConfig.INSTANCE.authority,
            null,
            BaseRepository.PriceFilter.ALL.lowerName()
        )
        if (Analytics.getInstance().isActive()) Log.d("TopThemePagingSource", "load: $response")
        cachingJob?.join()
        // A null response gives a null page, not an empty list.
        if (response == null) return null
        // Null entries are dropped before wrapping, so the ad index counts only the remaining
        // themes; when data is null, newList stays null and withData receives null.
        val newList: List<ThemeItem.MyTheme>? =
            response.data?.filterNotNull()?.map { ThemeItem.MyTheme(it.toOldResponse()) }
        val newListAndAd = newList?.let { themes ->
            val items = mutableListOf<ThemeItem>()
            // Example: with nativeAdPosition 2 and themes A, B, C on page 1, the output is A, B,
            // ad, C; a position at or past the list size adds no ad.
            themes.forEachIndexed { index, iconPackModel ->
                val listItem = mutableListOf<ThemeItem>()
                // The native ad slot is only inserted on the first page
                if (index == nativeAdPosition && page == 1) {
                    AdManager.getInstance().getNativeAd(nativeCacheKey).run {}
                    listItem.add(ThemeItem.Native(nativeCacheKey, BannerSize.SMALL))
                }
                listItem.add(iconPackModel)
                items.addAll(listItem)
            }
            items
        }
        return ResponseUtils.withData(response, newListAndAd)
    }

    companion object
}
