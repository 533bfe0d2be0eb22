/*
 * Loads pages of icon packs from IconPackApi for a paging source and turns each returned model
 * into an IconItem.IconModelItem. fetchPage may start a timer job, then requests the page sorted
 * by the APPLY field in descending order. It converts each non-null model on the IO dispatcher and
 * waits for the timer before returning. Each conversion also calls reportMissingThumb.
 */
package app.iconpack

import android.content.Context
import app.analytics3.Analytics
import app.icon.ThemeUtilsKt.getLanguageCode
import app.icon.IconModelKt
import app.iconlist.IconItem
import app.icons.IconPackApi
import preview.IconPackPreviewHelper
import app.themes.conditions.IconModel
import com.qualalin.themes.base.model.BaseResponse
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.BasePagingSource
import app.icon.ThemeProviderConfig
import app.wallpaper.BaseRepository

class IconPageLoader(
    private val appContext: Context,
    private val limit: Int? = null,
    private val iconPackApi: IconPackApi = IconPackApi.COMPANION.service,
    private val delayMs: Long = 0L,
    private val page: Int = 0,
    private val query: String? = null
) : BasePagingSource<Int, IconItem>() {

    private fun reportMissingThumb(model: IconModel) {
        // Does nothing unless analytics is enabled, and then acts only for models whose name is
        // null or empty.
        if (!Analytics.getInstance().isEnabled) return
        if (model.name.isNullOrEmpty()) {
            val iconPack = IconPackPreviewHelper.getInstance(appContext)
            val icons = iconPack.entries.take(9)
            IconModelKt.saveIconThumbnail(model, 
                appContext,
                "icon_pack_missing_thumb_preview",
                icons
            )
        }
    }

    override suspend fun fetchPage(page: Int): BaseResponse<List<IconItem>> {
        // Delay job that is joined before the page is returned
        val delay = if (delayMs > 0) CoroutineScope(coroutineContext).launch {
            delay(delayMs)
        } else null
        val response =
            iconPackApi.getAll(
                getLanguageCode(appContext), page, limit ?: 99999, BaseRepository.SortField.APPLY.lowerName(),
                BaseRepository.SortOrder.DESC.lowerName(), ThemeProviderConfig.INSTANCE.authority, null, null, null, null, query
            )
        // A null response or null data leaves items null; null entries are dropped before
        // conversion.
        val items = response?.data?.filterNotNull()?.map { model ->
            coroutineScope {
                async {
                    withContext(Dispatchers.IO) {
                        val iconModel = model.toIconModel().also {
                            reportMissingThumb(it)
                        }
                        // Missing credit and discount become 0 and a missing isNew becomes false.
                        IconItem.IconModelItem(
                            iconModel,
                            false,
                            model.credit ?: 0,
                            model.discount ?: 0,
                            model.isNew ?: false,
                            false
                        )
                    }
                }
            }
        }?.awaitAll()
        // The timer started before the request, so the page returns after whichever takes longer:
        // a 100 ms request with delayMs 300 returns after about 300 ms.
        delay?.join()
        // Status, message and paging fields come from the response, or are null when the response
        // is null.
        return BaseResponse(
            status = response?.status,
            message = response?.message,
            data = items,
            total = response?.total,
            page = response?.page,
            limit = response?.limit,
        )
    }
}
