/*
 * Pages collection entries from DelayedPagingSource and wraps each item in
 * CollectionItem.CollectionItemData. The mapped flow is cached in viewModelScope.
 */
package wallpaper.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import home.CollectionItem
import app.wallpaper4.DelayedPagingSource
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WallpaperPagingViewModel(
    private val repository: WallpaperRepository
) : ViewModel() {

    private var page: Long = 0

    val pagingFlow: Flow<PagingData<CollectionItem.CollectionItemData>> = Pager(
        config = PagingConfig(pageSize = 99999)
    ) {
        DelayedPagingSource(repository, page)
    }.flow
        .map { pagingData ->
            pagingData.map { item ->
                CollectionItem.CollectionItemData(item)
            }
        }
        .cachedIn(viewModelScope)

    /**
     * This only stores the value. The factory reads page when it next builds a
     * DelayedPagingSource, so a list already loaded keeps the old page until its source is
     * replaced.
     */
    fun setPage(page: Long) {
        this.page = page
    }
}
