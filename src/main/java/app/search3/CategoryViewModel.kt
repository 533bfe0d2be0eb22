package app.search3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.home.model.HomeItem
import app.wallpaper.BaseRepository
import com.qualalin.themes.base.model.BaseResponse
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import paging.BasePagingSource

/**
 * One store category's items from [repository] (themes, icon packs or wallpapers), in the sort
 * the screen picks, each under the screen's [type] (the grid cell its span lookup gives one column).
 * [categoryType] (wallpapers only) is passed as the style filter.
 */
class CategoryViewModel(
    private val repository: BaseRepository,
    private val categoryId: Int,
    private val categoryType: Int?,
    val type: Int,
) : ViewModel() {

    private val sort = MutableStateFlow(BaseRepository.SortOrder.DESC to BaseRepository.SortField.APPLY)

    /** Wait (ms) the next load takes before it shows: the screen sets 1000 after an error, 0 after a load. */
    private var refreshDelay = 0L

    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingData: Flow<PagingData<HomeItem>> = sort.flatMapLatest { (order, field) ->
        Pager(PagingConfig(pageSize = 30)) { CategoryPagingSource(order, field, refreshDelay) }.flow
            .map { page -> page.map<HomeItem, HomeItem> { HomeItem.TopItem(type, it) } }
    }.cachedIn(viewModelScope)

    fun scheduleRefresh(delayMillis: Int) {
        refreshDelay = delayMillis.toLong()
    }

    fun setSort(sortOrder: BaseRepository.SortOrder, sortField: BaseRepository.SortField) {
        sort.value = sortOrder to sortField
    }

    private inner class CategoryPagingSource(
        private val order: BaseRepository.SortOrder,
        private val field: BaseRepository.SortField,
        private val wait: Long,
    ) : BasePagingSource<Int, HomeItem>() {
        override suspend fun fetchPage(page: Int): BaseResponse<List<HomeItem>> = coroutineScope {
            val pause = if (wait > 0L) launch { delay(wait) } else null
            val response = repository.getAllResponse(
                page = page,
                pageSize = 99999,
                sortField = field,
                sortOrder = order,
                categoryId = categoryId,
                styleId = categoryType,
            )
            pause?.join()
            response
        }
    }
}
