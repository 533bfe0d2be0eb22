/*
 * Loads pages of theme items from ThemeApi for one collection type, optionally making each load
 * last at least a set time, and on the first page puts a native ad slot into the list.
 * BasePagingSource calls fetchPage with a page number. The request and the optional delay run at
 * the same time, and the call waits for both before it returns. The raw items are then wrapped as
 * ThemeItem.MyTheme, and a ThemeItem.Native entry keyed by nativeCacheKey is inserted at the
 * position read from ResponseUtils.
 */
package com.qualalin.themes.theme_pack.data.source

import app.core.AdManager
import app.analytics3.Analytics
import android.content.Context
import android.util.Log
import app.icons.ThemeApi
import banner.BannerSize
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.theme_pack.data.model.ThemeItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import paging.BasePagingSource
import util.ResponseUtils

/**
 * The type picks which filter flag is sent to the API, category narrows the query, and delayMillis
 * sets the shortest time a fetch may take.
 */
class MyThemePagingSource(
    private val appContext: Context,
    private val themeApi: ThemeApi,
    private val type: CollectionType,
    private val category: String? = null,
    private val delayMillis: Long = 0,
    private val nativeCacheKey : String = "my_theme"
) : BasePagingSource<Int, ThemeItem>() {

    /**
     * Read once, when the source is built, so later changes to the configured position do not
     * affect this instance.
     */
    private val nativePosition =  ResponseUtils.getNativePosition(appContext)
    override suspend fun fetchPage(page: Int): BaseResponse<List<ThemeItem>>? {
        // The delay runs alongside the request and is joined before the page is returned
        val dispatcher = if (delayMillis > 0) {
            // The delay job is a child of the caller's coroutine context, so it is cancelled if
            // the load is cancelled.
            CoroutineScope(currentCoroutineContext()).launch {
                delay(delayMillis)
            }
        } else {
            null
        }
        val time = System.currentTimeMillis()
        // Exactly one of the FAVORITE, MINE and SUGGESTION flags is 1, matching the type, and the
        // other two are null; for any other type all three are null.
        val response = themeApi.getThemes(
            "",
            "",
            time,
            if (type == CollectionType.FAVORITE) 1 else null,
            if (type == CollectionType.MINE) 1 else null,
            if (type == CollectionType.SUGGESTION) 1 else null,
            category,
            page,
            appContext.resources.configuration.locale.language
            )
        if (Analytics.getInstance().isActive) Log.d("MyThemePagingSource", "load: $response")
        // The page returns only after both the request and the delay have finished.
        dispatcher?.join()
        return if (response != null) {
            // Null items are dropped before indexing, so the ad position counts only non-null
            // themes. For example, with position 3 and five themes on page 1, the result has six
            // entries and the Native entry sits at index 3, ahead of the fourth theme. If the
            // position is at or past the list size, no ad is added.
            ResponseUtils.withData(
                response,
                response.data?.filterNotNull()?.map { ThemeItem.MyTheme(it) }?.flatMapIndexed { index, theme ->
                    buildList<ThemeItem> {
                        // On the first page a native ad slot is inserted at the configured position
                        if(index == nativePosition && page == 1) {
                            AdManager.getInstance().getNativeAd(nativeCacheKey).run { }
                            add(
                                ThemeItem.Native(
                                    cachedKey = nativeCacheKey,
                                    nativeType = BannerSize.SMALL
                                )
                            )
                        }
                        add(theme)
                    }
                }
            )
        } else {
            // A null API response is passed on as null.
            null
        }
    }

    companion object
}
