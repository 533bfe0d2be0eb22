package app.searchsource

import app.home.model.HomeItem
import app.wallpaper.BaseRepository
import com.qualalin.themes.base.model.BaseResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import paging.BasePagingSource

/**
 * Store search results from [repository]: the query's matches, or with no query the first [id]
 * items, within [categoryId] (0, the screen's value for no category, searches the whole store)
 * and, for wallpapers, the style [categoryType]. The page waits at least [timestamp] ms (the
 * retry back-off the search screen sets).
 */
class SearchPagingSource(
    private val repository: BaseRepository,
    private val categoryId: Int?,
    private val categoryType: Int?,
    private val searchQuery: String?,
    private val timestamp: Long,
    private val id: Int?,
) : BasePagingSource<Int, HomeItem>() {

    override suspend fun fetchPage(page: Int): BaseResponse<List<HomeItem>> = coroutineScope {
        val wait = if (timestamp > 0L) launch { delay(timestamp) } else null
        val response = repository.getAllResponse(
            page = page,
            pageSize = id ?: 99999,
            categoryId = categoryId?.takeIf { it != 0 },
            styleId = categoryType?.takeIf { it != 0 },
            query = searchQuery,
        )
        wait?.join()
        response
    }
}
