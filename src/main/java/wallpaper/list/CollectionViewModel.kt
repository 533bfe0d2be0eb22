/*
 * Builds the paged list for one wallpaper collection, chosen by collection id and type. A boolean
 * loading state feeds CollectionFlow, which turns each state value into a new Pager flow.
 * flatMapLatest switches to the newest of these flows, and cachedIn shares the result within
 * viewModelScope. The native ad listener fetched at construction is destroyed in onCleared.
 */
package wallpaper.list

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.core.AdManager
import app.res2.BoolRes
import app.wallpaper4.WallpaperCollectionLoader
import banner.BannerListener
import com.qualalin.themes.base.model.CollectionType
import home.HomeItem
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest

class CollectionViewModel(
    private val appContext: Context,
    private val collectionId: Int,
    val collectionType: CollectionType,
    private val repository: WallpaperRepository
) : ViewModel() {
    val cacheManager: BannerListener = AdManager.getInstance().getNativeAd("wallpaper_collection")

    /**
     * Starts from a boolean resource. Being a StateFlow, it replays its current value to each new
     * collector, so the first pager is built as soon as pagingFlow is collected.
     */
    private val loading = MutableStateFlow(appContext.resources.getBoolean(BoolRes.resId))
    private val loadingState = loading.asStateFlow()

    /**
     * Each new WallpaperCollectionLoader reads this when the pager factory runs, so a change here
     * only affects sources created afterwards.
     */
    var page: Long = 0

    /**
     * flatMapLatest stops collecting the previous pager flow when a new one is emitted, so only
     * the latest pager's PagingData is output.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingFlow: Flow<PagingData<HomeItem>> =
        CollectionFlow(loadingState).flatMapLatest { it }.cachedIn(viewModelScope)

    override fun onCleared() {
        super.onCleared()
        cacheManager.onDestroy()
    }

    /**
     * Assigning the value already held emits nothing, because StateFlow drops equal values, so no
     * new pager is created.
     */
    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    // Emits a new pager flow each time the loading flag changes.
    private inner class CollectionFlow(
        private val upstream: Flow<Boolean>,
    ) : Flow<Flow<PagingData<HomeItem>>> {

        /**
         * Each value from the upstream flag passes through a CollectionCollector, which hands the
         * downstream collector one pager flow per value.
         */
        override suspend fun collect(collector: FlowCollector<Flow<PagingData<HomeItem>>>) {
            upstream.collect(CollectionCollector(collector))
        }

        private inner class CollectionCollector(
            private val collector: FlowCollector<Flow<PagingData<HomeItem>>>,
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                // Runs once per upstream value. The factory lambda below runs again for every
                // paging source the pager creates, not just once here.
                val pager = Pager(
                    config = PagingConfig(pageSize = 99999)
                ) {
                    WallpaperCollectionLoader(
                        appContext,
                        collectionType,
                        collectionId,
                        repository,
                        page
                    )
                }
                collector.emit(
                    pager.flow
                )
            }
        }
    }
}
