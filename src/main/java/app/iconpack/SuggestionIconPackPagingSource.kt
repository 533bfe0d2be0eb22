/*
 * Loads suggested icon items for one icon pack as a single paging page. load wraps fetchPage's
 * result in a Page, or returns an Error if fetching throws. fetchPage requests the pack's
 * suggestion file and converts each entry to an IconItem.IconModelItem on the IO dispatcher.
 * During conversion it may save a preview thumbnail for unnamed models, while an optional delay
 * runs alongside so a fetch lasts at least delayMillis.
 */
package app.iconpack

import android.content.Context
import android.util.Log
import app.analytics3.Analytics
import app.icon.ThemeUtilsKt.getLanguageCode
import app.icon.IconModelKt
import app.iconlist.IconItem
import preview.IconPackPreviewHelper
import app.icon.ThemeProviderConfig
import app.icons.IconPackApi
import app.themes.conditions.IconModel
import com.qualalin.themes.base.model.BaseResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.BasePagingSource

class SuggestionIconPackPagingSource(
    private val appContext: Context,
    private val packId: Int = -1,
    private val iconPackApi: IconPackApi = IconPackApi.COMPANION.service,
    private val delayMillis: Long = 0,
) : BasePagingSource<Int, IconItem.IconModelItem>() {

    companion object {
        private const val TAG = "SuggestionIconPackPagingSource"
    }

    // Saves a preview thumbnail for icons that have no label yet
    private fun showMissingThumbPreview(iconModel: IconModel) {
        if (!Analytics.getInstance().isEnabled) return
        if (!iconModel.name.isNullOrEmpty()) return
        val icons = IconPackPreviewHelper.getInstance(appContext).entries
        // Only the first nine preview entries go into the thumbnail, or fewer if the helper holds
        // fewer.
        val previewIcons = icons.take(9)
        IconModelKt.saveIconThumbnail(iconModel, appContext, "icon_pack_missing_thumb_preview", previewIcons)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, IconItem.IconModelItem> {
        // Paging passes a null key on the first load, so page numbering starts at 1.
        val page = params.key ?: 1
        val response = try {
            fetchPage(page)
        } catch (e: Exception) {
            Log.w(TAG, "load: ", e)
            return LoadResult.Error(e)
        }
        val responsePage = response?.page
        val status = response?.status
        Log.d(TAG, "load: response $page $responsePage $status")
        // Both keys are null, so paging stops after this one page whatever the response's page or
        // total say.
        return LoadResult.Page(
            data = response?.data ?: emptyList(),
            prevKey = null,
            nextKey = null
        )
    }

    override suspend fun fetchPage(page: Int): BaseResponse<List<IconItem.IconModelItem>> {
        val delayJob = if (delayMillis > 0) {
            // The delay runs as a child of the caller's job and is joined at the end, so with
            // delayMillis 500 and a 200 ms request the call still takes about 500 ms.
            CoroutineScope(currentCoroutineContext()).launch { delay(delayMillis) }
        } else {
            null
        }

        val response = iconPackApi.getSuggestion("${packId}.json", page, getLanguageCode(appContext), 99999, ThemeProviderConfig.INSTANCE.authority, null)
        val items = response.data?.map { response ->
            coroutineScope {
                async {
                    withContext(Dispatchers.IO) {
                        val iconModel = response.toIconModel()
                        showMissingThumbPreview(iconModel)

                        IconItem.IconModelItem(
                            iconModel,
                            false,
                            response.credit ?: 0,
                            response.discount ?: 0,
                            response.isNew ?: false,
                            false
                        )
                    }
                }
            }
        }?.awaitAll()

        delayJob?.join()

        return BaseResponse(
            status = response.status,
            message = response.message,
            data = items?.toList(),
            total = response.total,
            page = response.page,
            limit = response.limit
        )
    }
}
