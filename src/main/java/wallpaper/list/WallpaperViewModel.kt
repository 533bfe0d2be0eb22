/*
 * Backs one wallpaper collection screen: it exposes a paged stream of wallpaper items, keeps sets
 * of the user's favourite and owned wallpaper ids, and runs the set-as-wallpaper request while
 * publishing its progress through status. The init block starts two fetches in viewModelScope that
 * fill the id sets. Each new paging source gets a WallpaperLoader built with the timestamp current
 * at that moment, so setTimestamp only affects sources created after it is called. A successful
 * set-as-wallpaper records ownership through addMine, and clearSuccess later returns status from
 * SUCCESS to IDLE.
 */
package wallpaper.list

import app.state.LoadState
import home.HomeItem
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.Log
import com.qualalin.themes.base.model.ThemUpdateType
import iconpack.api.IconPackApi
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import app.wallpaper4.WallpaperLoader
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import policy.AdPolicy
import java.util.concurrent.CancellationException

/**
 * By default the repository is built from the same wallpaperApi, so a caller passing only a custom
 * api gets a repository that uses it too.
 */
class WallpaperViewModel(
    private val appContext: Context,
    private val collectionId: Int,
    private val wallpaperApi: WallpaperApi = WallpaperApi.Companion.api,
    private val repository: WallpaperRepository = WallpaperRepository(appContext, wallpaperApi),
) : ViewModel() {

    private var initialized = false
    private val _favorites = MutableStateFlow<Set<Int>>(setOf())
    private val favorites: StateFlow<Set<Int>> = _favorites.asStateFlow()
    /**
     * Grows only by union, here and in addMine, so an id is never removed once added.
     */
    private var _mine = MutableStateFlow<Set<Int>>(setOf())
    private val mine: StateFlow<Set<Int>> = _mine.asStateFlow()
    private val loadedPages = mutableMapOf<Int, Any>()
    private val loadedItems = mutableMapOf<String, HomeItem.WallpaperItem>()
    private var pageIndex = HashMap<String, Int>()
    /**
     * Holds the job of the owned-ids fetch started in init.
     */
    private var favoritesFetchJob: Job
    private val _status = MutableStateFlow(LoadState.IDLE)
    val status = _status.asStateFlow()

    init {
        viewModelScope.launch {
            _favorites.value = repository.getUserWallpaperIds(CollectionType.FAVORITE)
        }
        // Merges the user's own collection into the ids already known
        favoritesFetchJob = viewModelScope.launch {
            val ids = repository.getUserWallpaperIds(CollectionType.MINE)
            // Taking the union keeps ids added through addMine before this fetch returned;
            // assigning ids alone would drop them.
            _mine.value = _mine.value + ids
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * The paging library calls the factory again after each invalidation, so every refresh gets a
     * fresh loader. The ad-free flag is read when each page is mapped, and cachedIn shares the
     * mapped pages among collectors for the life of viewModelScope.
     */
    val pagingFlow = Pager(
        config = PagingConfig(pageSize = 99999),
        pagingSourceFactory = {
            createMediator()
        }
    ).flow.map {
        it.map { wallpaper ->
            HomeItem.WallpaperItem(wallpaper, AdPolicy.isAdFree())
        }
    }.cachedIn(viewModelScope)

    /**
     * Read only inside createMediator, so changing it does not touch a loader that already exists.
     */
    private var timestamp: Long = 0L
    private fun createMediator(): WallpaperLoader {
        return WallpaperLoader(appContext, repository, collectionId, timestamp)
    }

    private fun wallpaperIdIn(wallpaper: HomeItem.WallpaperItem) =
        mine.value.contains(wallpaper.id)

    fun addMine(id: Int) {
        // The local set changes at once, before the network call, and adding an id that is already
        // present leaves the set unchanged.
        _mine.value = mine.value + id
        // The catalogue keeps the owned flag as well; My wallpapers lists it from there.
        viewModelScope.launch {
            try {
                val body = ThemUpdateType.OWN.updateBody.invoke(id, ThemUpdateType.THEME_TYPE_WALLPAPER, true)
                IconPackApi.Companion.api.updateUserIconPack("", "", System.currentTimeMillis(), body)
            } catch (e: Exception) {
                // A failed update is only logged, and the id stays in the local set.
                Log.w("WallpaperViewModel", "addMine: ", e)
            }
        }
    }

    fun isMine(wallpaper: HomeItem.WallpaperItem): Boolean {
        return wallpaperIdIn(wallpaper)
    }

    fun markSuccess() {
        _status.value = LoadState.SUCCESS
    }

    fun clearSuccess() {
        // Only SUCCESS is reset, so an ongoing LOADING or a FAILED result is not overwritten.
        if (_status.value === LoadState.SUCCESS) {
            _status.value = LoadState.IDLE
        }
    }

    fun setTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun setAsWallpaper(wallpaperItem: HomeItem.WallpaperItem) {
        // Exceptions thrown in this coroutine go to the handler below, which sets FAILED.
        viewModelScope.launch(setWallpaperErrorHandler(this@WallpaperViewModel)) {
            _status.value = LoadState.LOADING
            val url = wallpaperItem.wallpaper.url
            // The provider insert runs on the IO dispatcher, and its returned uri, which may be
            // null, comes back to the main flow.
            val result = withContext(Dispatchers.IO) {
                val resolver = appContext.contentResolver
                val uri = Uri.parse("content://${appContext.packageName}.theme.provider/wallpaper_pack")
                resolver.insert(uri, ContentValues().also {
                    it.put("path", url)
                })
            }
            // The provider reports success through the last path segment of the returned uri
            val success = result?.lastPathSegment == "success"
            // A null uri or any other last segment counts as failure, so status ends as FAILED.
            if (success) {
                addMine(wallpaperItem.id)
                EventFactory.createImpressionEvent()
                    .setImpressionName("set_wallpaper_success")
                    .send(appContext)
                _status.value = LoadState.SUCCESS
            } else {
                _status.value = LoadState.FAILED
            }
        }
    }

    // Marks the set-wallpaper attempt as failed on any error except cancellation
    private class setWallpaperErrorHandler(
        private val viewModel: WallpaperViewModel
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        /**
         * On cancellation status stays as it was, for example LOADING if the set request was cut
         * off midway.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is CancellationException) return
            viewModel._status.value = LoadState.FAILED
        }
    }
}
