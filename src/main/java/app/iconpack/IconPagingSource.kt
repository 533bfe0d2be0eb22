package app.iconpack

import android.content.Context
import app.iconlist.IconItem
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.icon_studio.data.IconRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import paging.BasePagingSource

/**
 * The icon-pack library's one page: the new-pack tile, then the packs stored on the phone
 * (IconRepository), each under its local row id.
 */
class IconPagingSource(private val appContext: Context) : BasePagingSource<Int, IconItem>() {

    override suspend fun fetchPage(page: Int): BaseResponse<List<IconItem>> = withContext(Dispatchers.IO) {
        val packs = IconRepository.getInstance(appContext).getModels().filter { it.id > 0 }
        val items = listOf<IconItem>(IconItem.NewIconItem.INSTANCE) +
            packs.map { IconItem.IconModelItem(it, false, 0, 0, false, false) }
        BaseResponse(true, null, items, items.size, 1, items.size)
    }
}
