/*
 * Pages the user's wallpaper list for one collection type through MyWallpaperPagingSource, and
 * passes the same type to the base ViewModel. Each wallpaper item in a loaded page is copied with
 * the current AdPolicy.isAdFree() result before the cached flow reaches pagingFlow(). onCleared
 * destroys the native ad looked up under a fixed key.
 */
package wallpaper.list

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import policy.AdPolicy
import base.ViewModel
import app.core.AdManager
import home.HomeItem
import app.wallpaper4.MyWallpaperPagingSource
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

class MyWallpaperViewModel(
    private val context: Context,
    private val wallpaperApi: WallpaperApi,
    private val repository: WallpaperRepository = WallpaperRepository(context, wallpaperApi),
    newType: CollectionType
) : ViewModel(newType) {
    /**
     * The pager factory captures this, so it is read each time a new paging source is built.
     */
    private var collectionType: CollectionType = newType

    /** The list kind shown (own or favourite wallpapers), as the list's title reads it. */
    val collectionTypeState: StateFlow<CollectionType> = MutableStateFlow(newType)

    val pageIndex = MutableStateFlow(0)

    override fun pagingFlow(): Flow<PagingData<HomeItem>> = pagingData

    private val pagingData: Flow<PagingData<HomeItem>> = Pager(
        config = PagingConfig(pageSize = 99999)
    ) {
        // adPolicy() is evaluated again for every new source, not once per ViewModel.
        MyWallpaperPagingSource(context, repository, collectionType, adPolicy())
    }.flow
        .map { pagingData ->
            pagingData.map { data ->
                if (data is HomeItem.WallpaperItem) {
                    // The ad-free flag is read per item as pages pass through this map, so pages
                    // mapped after the flag changes carry the new value. Non-wallpaper items pass
                    // through unchanged.
                    data.copy(data.wallpaper, AdPolicy.isAdFree())
                } else {
                    data
                }
            }
        }
        .cachedIn(viewModelScope)


    override fun onCleared() {
        super.onCleared()
        // Looks the native ad up again by its key, rather than keeping a reference, and destroys
        // it when the ViewModel is cleared.
        AdManager.getInstance().getNativeAd("my_wallpaper").onDestroy()
    }
}
