/*
 * Fetches one page of user icon packs from the API and turns each entry into an icon list item for
 * a paging source. When delayTime is positive, a delay coroutine runs alongside the request and is
 * joined before returning, so each call takes at least that long. Entries with no name may get a
 * generated thumbnail when analytics is enabled.
 */
package app.iconpack

import android.content.Context
import app.analytics3.Analytics
import app.icon.ThemeUtilsKt.getLanguageCode
import app.icon.IconModelKt
import app.icon.ThemeProviderConfig
import app.iconlist.IconItem
import preview.IconPackPreviewHelper
import app.themes.conditions.IconModel
import com.qualalin.themes.base.model.BaseResponse
import iconpack.api.IconPackApi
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

class IconPackPageLoader(
    private val appContext: Context,
    private val iconPackApi: IconPackApi = IconPackApi.Companion.api,
    private val delayTime: Long = 0,
    private val isPagingSource: Boolean = false
) : BasePagingSource<Int, IconItem>() {

    override suspend fun fetchPage(page: Int): BaseResponse<List<IconItem>>? {
        val delayJob = if (delayTime > 0) {
            // The scope is built on the caller's context, so the delay job is a child of the
            // calling job and is cancelled with it.
            CoroutineScope(currentCoroutineContext()).launch { delay(delayTime) }
        } else null

        val currentTime = System.currentTimeMillis()
        val response = iconPackApi.getAllUserIconPacks(
            "",
            "",
            currentTime,
            null,
            1,
            getLanguageCode(appContext),
            null,
            null,
            page,
            99999,
            "weight",
            "desc",
            ThemeProviderConfig.INSTANCE.authority,
            null
        )

        // As a paging source, an empty page returns null rather than an empty response. A null
        // response falls through and yields a response whose fields are all null.
        if (isPagingSource && response?.data?.isEmpty() == true) {
            return null
        }
        val iconItems = response?.data?.filterNotNull()?.map { m ->
            coroutineScope {
                async {
                    withContext(Dispatchers.IO) {
                        val iconModel = m.toIconModel()

                        fillThumbnailPreview(iconModel)

                        IconItem.IconModelItem(
                            iconModel,
                            false,
                            m.credit ?: 0,
                            m.discount ?: 0,
                            m.isNew ?: false,
                            false
                        )
                    }
                }
            }
        }?.awaitAll()

        delayJob?.join()

        return BaseResponse(
            response?.status,
            response?.message,
            iconItems,
            response?.total,
            response?.page,
            response?.limit
        )
    }

    private fun fillThumbnailPreview(iconModel: IconModel) {
        if (!Analytics.getInstance().isEnabled) return
        // Only icon models with a null or empty name get a thumbnail.
        if (!iconModel.name.isNullOrEmpty()) return

        // At most the first nine preview entries are passed, or fewer if the helper holds fewer.
        val previewIcons = IconPackPreviewHelper.getInstance(appContext).entries.take(9)
        IconModelKt.saveIconThumbnail(iconModel, 
            appContext,
            "icon_pack_missing_thumb_preview",
            previewIcons
        )
    }
}
