/*
 * Loads themes from ThemeApi sorted by the APPLY field in descending order, converts each one to
 * the theme_pack ThemeResponse model, and returns them all as a single page. load turns an
 * exception from fetchPage into LoadResult.Error. fetchPage sends the request and the optional
 * delay at the same time and waits for both before it returns.
 */
package com.qualalin.themes.theme_pack.data.source

import app.analytics3.Analytics
import android.content.Context
import android.util.Log
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.phase2.response.ThemeResponse
import app.di2.AppDependencies
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.icon.ThemeUtilsKt.getLanguageCode
import paging.BasePagingSource
import app.icon.ThemeProviderConfig
import app.wallpaper.BaseRepository
import app.icons.ThemeApi
import util.ResponseUtils

class WallpaperPagingSource(
    private val appContext: Context,
    private val startPage: Int = 0,
    private val delayMillis: Long = 0,
    private val themeApiV2: ThemeApi = AppDependencies.INSTANCE.getDownloadManager(),
) : BasePagingSource<Int, com.qualalin.themes.theme_pack.data.model.ThemeResponse>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, com.qualalin.themes.theme_pack.data.model.ThemeResponse> {
        // With no key, the load starts at page 1.
        val page = params.key ?: 1
        // Any Exception from the fetch is reported as a LoadResult.Error.
        val response = try {
            // Only Exception subclasses are caught here; other Throwables propagate to the caller.
            fetchPage(page) as BaseResponse<*>?
        } catch (e: Exception) {
            Log.w("WallpaperPagingSource", "load: ", e)
            return LoadResult.Error(e)
        }

        Log.d("WallpaperPagingSource", "load: response ${page} ${response?.page} ${response?.status}")
        response?.page
        // Null data becomes an empty list. Both keys are null, so Paging treats this as the only
        // page and never loads before or after it.
        @Suppress("UNCHECKED_CAST")
        return LoadResult.Page(
            data = (response?.data as List<com.qualalin.themes.theme_pack.data.model.ThemeResponse>?) ?: listOf(),
            prevKey = null,
            nextKey = null,
        )
    }

    override suspend fun fetchPage(page: Int): BaseResponse<List<com.qualalin.themes.theme_pack.data.model.ThemeResponse>>? {
        // The delay runs alongside the request and is joined before the page is returned
        val dispatcher = if (delayMillis > 0) {
            // This delay job is a child of the current context, so cancelling the load also
            // cancels the delay.
            CoroutineScope(currentCoroutineContext()).launch {
                delay(delayMillis)
            }
        } else {
            null
        }
        // The page size of 99999 asks for the whole result in one request, which matches the
        // single page that load returns.
        val response = themeApiV2.getAll(
            getLanguageCode(appContext), page, 99999, BaseRepository.SortField.APPLY.lowerName(),
            BaseRepository.SortOrder.DESC.lowerName(), ThemeProviderConfig.INSTANCE.authority,
            null, null, null, null, null
        )
        if (Analytics.getInstance().isActive) Log.d(
            "WallpaperPagingSource",
            "load: ${response?.data}"
        )
        // The fetch takes at least delayMillis in total, even when the request is faster.
        dispatcher?.join()
        return if (response != null) {
            ResponseUtils.withData(
                response,
                response.data?.filterNotNull()?.map { it.toOldResponse() }
            )
        } else {
            null
        }
    }
}
