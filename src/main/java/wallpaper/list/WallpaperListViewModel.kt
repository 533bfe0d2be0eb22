/*
 * Builds the paged wallpaper list for a screen. A Pager backed by a database paging source and a
 * remote mediator supplies cached wallpapers, which are wrapped as list items and topped with
 * extra rows. Two coroutines started at construction fetch collection and featured data, and each
 * paging emission waits for both before choosing which rows to add. Rows go in through
 * insertHeaderItem, so the last one inserted ends up first: banner, featured list, collections
 * list, optional native ad, section header, then the wallpapers. Row count, loading state and an
 * items flag are published as StateFlows.
 */
package wallpaper.list

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import app.core.AdManager
import app.core.RemoteConfig
import app.di2.AppDependencies
import app.renvito.NextActionListener
import app.res2.StringRes
import mediator.WallpaperRemoteMediator
import banner.BannerSize
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperCollectionDto
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDtoKt
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperFeaturedDto
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import policy.AdPolicy
import app.cache.entity.CachedWallpaper
import home.HomeItem

@OptIn(ExperimentalPagingApi::class)
class WallpaperListViewModel(
    private val appContext: Context,
    wallpaperApi: WallpaperApi = WallpaperApi.Companion.api,
    private val wallpaperRepository: WallpaperRepository = WallpaperRepository(appContext, wallpaperApi),
) : ViewModel() {
    /**
     * Both jobs are kept so that wallpapersFlow can join them, and each call to loadData replaces
     * them.
     */
    private var listJob: Job? = null
    private var featuredJob: Job? = null

    private val remoteMediator = WallpaperRemoteMediator(
        appContext,
        -1,
    )

    /**
     * The paging source from the DAO is cast to PagingSource<Int, Any>, so the transform below
     * filters by type. cachedIn shares the loaded pages across collectors for as long as
     * viewModelScope is active.
     */
    private val flow = Pager(
        config = PagingConfig(
            pageSize = 99999,
        ),
        remoteMediator = remoteMediator,
        pagingSourceFactory = {
            @Suppress("UNCHECKED_CAST")
            (AppDependencies.INSTANCE.wallpaperDao.getDatabase() as PagingSource<Int, Any>)
        },
    ).flow.cachedIn(viewModelScope)

    private val _itemCount = MutableStateFlow(0)
    val itemCount = _itemCount.asStateFlow()

    private val _hasItems = MutableStateFlow(false)
    val hasItems = _hasItems.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    /**
     * This flag is read once at construction, so a config change made later does not affect this
     * instance.
     */
    private val showNativeList = !RemoteConfig.getInstance().getBoolean("hide_native_wallpaper_pack_list")

    private var selectedId: Long = 0
    private var wallpapers: List<WallpaperCollectionDto> = emptyList()
    private var featuredWallpapers: List<WallpaperFeaturedDto> = emptyList()

    override fun onCleared() {
        super.onCleared()

        // This releases the native ad under the same key that wallpapersFlow loads and places in
        // the list.
        AdManager.getInstance().getNativeAd("wallpaper_list").onDestroy()
    }

    init {
        loadData()
    }

    fun loadData() {
        listJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.w("WallpaperListViewModel", "init: ", throwable)

            // This resets the flag so that a failed fetch does not leave isLoading stuck at true.
            _isLoading.value = false
        }) {
            _isLoading.value = true
            val response = wallpaperRepository.fetchWallpapers(1, 10)
            // Null data becomes an empty list, and an empty list later suppresses both the
            // collections row and the ad row.
            wallpapers = response.data ?: emptyList()
            _isLoading.value = false
        }

        featuredJob = viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Log.w("WallpaperListViewModel", "init: featured", throwable)
        }) {
            // A failure here is only logged, and featuredWallpapers keeps its previous value,
            // which is empty on the first load.
            val response = wallpaperRepository.fetchCollectionWallpapers(1, 10)
            featuredWallpapers = response.data ?: emptyList()
        }
    }

    // Items are inserted as headers, so each one lands above the previous ones.
    val wallpapersFlow: Flow<PagingData<HomeItem>> = flow.map { pagingData ->
        val isPremium = AdPolicy.isAdFree()

        var data = pagingData
            .filter { cached -> cached is CachedWallpaper }
            .map<Any, HomeItem> { cached -> withContext(Dispatchers.Default) { HomeItem.WallpaperItem(WallpaperDtoKt.toWallpaperData(cached as CachedWallpaper), isPremium) } }
            .insertHeaderItem(item = HomeItem.HeaderItem(StringRes.wallpaper_list_header))

        // The count starts at 1 to account for the section header inserted just above.
        var itemCount = 1

        // This suspends each paging emission until both fetches have finished, whether they
        // succeeded or failed, so the checks below see their final lists.
        listJob?.join()

        featuredJob?.join()

        val ad = AdManager.getInstance().getNativeAd("wallpaper_list")
        // The ad row is added only when the ad is not yet loaded, the remote flag allows it and
        // both lists are non-empty. Once the ad is loaded, later emissions leave this row out.
        if (!ad.isLoaded && showNativeList && featuredWallpapers.isNotEmpty() && wallpapers.isNotEmpty()) {
            ad.loadAll(object : NextActionListener {
                override fun onNextAction() {
                }
            })

            data = data.insertHeaderItem(item = HomeItem.NativeAdItem("wallpaper_list", if (RemoteConfig.getInstance().getBoolean("use_medium_native_wallpaper_list")) BannerSize.MEDIUM else BannerSize.SMALL))

            itemCount += 1
        }

        if (wallpapers.isNotEmpty()) {
            itemCount += 1

            data = data.insertHeaderItem(item = HomeItem.CollectionsListItem(wallpapers))
        }

        // This flag only moves from false to true. After it becomes true it stays true, even if a
        // later emission sees empty lists.
        if (!_hasItems.value) {
            _hasItems.value = featuredWallpapers.isNotEmpty() && wallpapers.isNotEmpty()
        }

        if (featuredWallpapers.isNotEmpty()) {
            itemCount += 1

            data = data.insertHeaderItem(item = HomeItem.FeaturedListItem(featuredWallpapers))
        }

        // For example, with both lists non-empty and the ad not yet loaded, the count is 1+1+1+1+1
        // = 5. Once the ad is loaded, it is 4.
        itemCount += 1
        val result = data.insertHeaderItem(item = HomeItem.BannerItem2.INSTANCE)

        _itemCount.value = itemCount

        result
    }

    fun setSelectedId(id: Long) {
        selectedId = id
    }

    companion object
}
