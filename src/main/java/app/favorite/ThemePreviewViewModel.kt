/*
 * Backs a theme preview screen. loadTheme fetches the theme detail, publishes it in _theme and
 * fills the thumbnail list on a child job. The wallpaper pager is combined with _theme to build
 * the list the screen shows: fixed rows sit above the wallpaper suggestions, and thumbCount
 * records how many there are. applyTheme sends a like, favorite or own update and then reloads the
 * theme. saveAndApply turns the theme's icon pack into a stored model, waits for its zip download,
 * makes it the default pack and reports progress through screenState.
 */
package app.favorite

import ads.extension.AdsExtensionKt
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.R
import policy.AdPolicy
import app.core.AdManager
import app.core.RemoteConfig
import app.di2.AppDependencies
import app.icons.ThemeApi
import sync.ThemeSyncer as ThemeRepository
import app.state.LoadState
import app.icon.ThemeProviderConfig
import app.icon.ThemeUtilsKt.getLanguageCode
import banner.BannerSize
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.base.model.ThemUpdateType
import com.qualalin.themes.icon_studio.data.IconRepository
import com.qualalin.themes.theme_pack.data.model.ThemePreviewItem
import com.qualalin.themes.theme_pack.data.model.ThemeResponse
import com.qualalin.themes.theme_pack.data.model.ThumbPreview
import com.qualalin.themes.theme_pack.data.source.WallpaperPagingSource
import com.qualalin.themes.util.DownloadIconWorker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemePreviewViewModel(
    private val appContext: Context,
    private val themeId: Int,
    private val themeApiV2: ThemeApi = AppDependencies.INSTANCE.downloadManager, protected val iconRepository: IconRepository,
    private val repository: ThemeRepository = AppDependencies.INSTANCE.themeSyncer
) : ViewModel() {

    /**
     * Progress of saveAndApply: LOADING while it runs, then SUCCESS_SAVE_AND_APPLY or FAILED;
     * resetScreenState puts it back to IDLE.
     */
    protected val _screenState = MutableStateFlow(LoadState.IDLE)
    val screenState: StateFlow<LoadState> get() = _screenState

    /**
     * String resource id of the message to show after a successful saveAndApply; stays null until
     * then.
     */
    private val _saved = MutableStateFlow<Int?>(null)
    protected val savedMessage get() =_saved

    // Thêm flag để track trạng thái apply
    var isApplying = false
        private set
    /**
     * Read only when the pager's factory builds a WallpaperPagingSource, so a new value reaches
     * only sources created after setLastUpdated.
     */
    private var lastUpdated = 0L

    private var applyThemeJob: Job? = null
    private var loadThemeJob: Job? = null
    private var thumbJob: Job? = null
    /**
     * Stored for the screen and read back through isAdShown; nothing else in this class reads it.
     */
    private var adShown = false

    fun setAdShown(value: Boolean) {
        adShown = value
    }
    val isAdShown get() = adShown

    /**
     * Number of rows placed above the wallpaper suggestions, counting the header; written at the
     * end of every list emission.
     */
    private val thumbCount = MutableStateFlow(0)
    val thumbCountFlow = thumbCount.asStateFlow()

    private val _theme = MutableStateFlow<ThemeResponse?>(null)
    val themeStateFlow: StateFlow<ThemeResponse?> get() = _theme
    /**
     * Plain field written by thumbJob, not a flow, so the list builder joins thumbJob before
     * reading it.
     */
    private var thumb: List<ThumbPreview> = emptyList()

    /**
     * Loading flag shown during the first load only, because reloads pass isInit = false.
     */
    private val _themePreview = MutableStateFlow(false)
    val loadingStateFlow = _themePreview.asStateFlow()

    /**
     * True when the remote flag "hide_native_theme_preview" is false; read once, when the
     * ViewModel is built.
     */
    private val needByPassRemote = !RemoteConfig.getInstance().getBoolean("hide_native_theme_preview")

    /**
     * A page size of 99999 makes the first page hold every wallpaper the source returns. cachedIn
     * keeps that page for later collectors until viewModelScope ends.
     */
    private val pagingDataFlow = Pager(
        config = PagingConfig(pageSize = 99999),
        pagingSourceFactory = {
            WallpaperPagingSource(
                appContext,
                themeId,
                lastUpdated
            )
        }).flow.cachedIn(viewModelScope)

    /**
     * Each insertHeaderItem call adds its row at the top, so the last insert ends up first. The
     * order down the screen is thumbs, theme detail, native ad, header, then the suggestions. For
     * example, with a loaded theme, thumbs and an ad row, count goes 1→2→3→4.
     */
    private val previewItem = pagingDataFlow.combine(_theme) { pagingData, theme ->
        val needSeeMore = !AdPolicy.INSTANCE.isDisabled
        var list = pagingData.filter {
            it.thumbs != null
        }.map {
            ThemePreviewItem.ThemeSuggest(it, needSeeMore) as ThemePreviewItem
        }.insertHeaderItem(item = ThemePreviewItem.Header(R.string.preview_header))
        var count = 1

        val nativeAd = AdManager.getInstance().getNativeAd("theme_preview")
        // The ad row is added, and loadAll started, whenever the remote flag allows it and the ad
        // is not a RenviToStatus whose isLoaded is true.
        if ((nativeAd as? app.renvito.RenviToStatus)?.isLoaded != true && needByPassRemote) {
            nativeAd.loadAll {

            }
            val size = if (RemoteConfig.getInstance().getBoolean("use_medium_native_theme_preview")) {
                BannerSize.MEDIUM
            } else {
                BannerSize.SMALL
            }
            list = list.insertHeaderItem(item = ThemePreviewItem.Native("theme_preview", size))
            count++
        }

        // Waits for the running load so the thumbs job it launches exists before it is joined
        // below.
        loadThemeJob?.join()
        theme?.let {
            list = list.insertHeaderItem(item = ThemePreviewItem.ThemeDetail(it, needSeeMore))
            count++
        }

        thumbJob?.join()
        if (thumb.isNotEmpty()) {
            list = list.insertHeaderItem(item = ThemePreviewItem.ThumbsPreview(thumb))
            count++
        }

        this.thumbCount.value = count

        list
    }
    val previewItemsFlow: Flow<PagingData<ThemePreviewItem>> get() = previewItem

    init {
        loadTheme()
    }

    fun resetScreenState() {
        _screenState.value = LoadState.IDLE
    }

    fun setLastUpdated(last: Long) {
        this.lastUpdated = last
    }

    /**
     * Runs once from init. applyTheme calls it again with isInit = false to refresh the data
     * without showing the loading flag.
     */
    fun loadTheme(isInit: Boolean = true) {
        _themePreview.value = isInit
        loadThemeJob = viewModelScope.launch(LoadThemeErrorHandler()) {
            try {
                // The theme file name is built from themeId. The current time and the device
                // language code go with the request.
                val themeCall = themeApiV2.getDetail(
                    "$themeId.json",
                    "",
                    "",
                    System.currentTimeMillis(),
                    getLanguageCode(appContext),
                    ThemeProviderConfig.INSTANCE.authority,
                    null
                )
                val theme = themeCall?.data?.firstOrNull()
                if (theme != null) {
                    val themeSelectionDao = AppDependencies.INSTANCE.themeSelectionDao
                    // Entries for this theme id are rewritten with the theme's credit (0 when
                    // null). When the theme has a credit, only entries with a different credit are
                    // rewritten. For example, credit 5 with stored credits 5 and 3 rewrites only
                    // the one with 3.
                    val entry = themeSelectionDao.findEntry(theme.id ?: 0).filter {
                        theme.credit == null || it.credit != theme.credit
                    }
                    themeSelectionDao.saveEntries(entry.map { it.copy(credit = theme.credit ?: 0) })

                    // Setting _theme makes the combine above rebuild the preview list.
                    _theme.value = theme.toOldResponse()

                    thumbJob = viewModelScope.launch(ThumbsErrorHandler()) {
                        // Each thumb string keeps its list position as its index, e.g. ["a","b"]
                        // becomes (0,"a"), (1,"b").
                        thumb = theme.thumbs?.mapIndexed { index, string ->
                            ThumbPreview(index, string)
                        } ?: emptyList()
                    }
                }
            } catch (e: Exception) {
                // Exceptions are caught here so the loading flag below is still cleared.
                Log.e("Loading Theme error", "An unexpected error occurred: ${e.message}")
            }
            _themePreview.value = false
        }
    }

    /**
     * Does nothing until a theme has loaded.
     */
    fun applyTheme(type: Int, isRemoved: Boolean) {
        val theme = _theme.value ?: return
        this.isApplying = true
        // Cancels any earlier request so only the latest one runs.
        applyThemeJob?.cancel()
        // Apply new theme
        applyThemeJob = viewModelScope.launch(UpdateThemeErrorHandler()) {
            val id = theme.id ?: 0
            // 1 maps to LIKE and 2 to FAVORITE; any other value, such as 0, maps to OWN.
            val type = when (type) {
                1 -> {
                    ThemUpdateType.LIKE
                }

                2 -> {
                    ThemUpdateType.FAVORITE
                }

                else -> {
                    ThemUpdateType.OWN
                }
            }
            val result = repository.updateTheme(type, id, isRemoved)
            // The reload starts 500 ms after the update and only if the repository reports
            // success.
            delay(500)
            if (result) {
                loadTheme(isInit = false)
            }
        }
    }

    /**
     * Logs a failed theme update and leaves every state flow unchanged.
     */
    inner class UpdateThemeErrorHandler : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("ThemePreviewViewModel", "updateTheme: ", exception)
        }
    }

    inner class LoadThemeErrorHandler : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _themePreview.value = false
        }
    }

    inner class ThumbsErrorHandler : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.w("ThemePreviewViewModel", "init thumbs : ", exception)
        }
    }

    /**
     * Used by saveAndApply: any exception that escapes there ends the screen in FAILED.
     */
    inner class ApplyThemeErrorHandler : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*> = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("ThemePreviewViewModel", "applyTheme: ", exception)
            _screenState.value = LoadState.FAILED
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Frees the "theme_preview" native ad the list builder loads.
        AdManager.getInstance().getNativeAd("theme_preview").onDestroy()
    }

    fun saveAndApply() {
        _screenState.value = LoadState.LOADING

        // Both are held outside the coroutine so the observer can be removed after the wait
        // finishes and again on completion. A second removal is harmless for LiveData.
        var workObserver: Observer<WorkInfo?>? = null
        var workLiveData: LiveData<WorkInfo?>? = null

        fun removeWorkObserverSafely() {
            if (workObserver != null && workLiveData != null) {
                workLiveData?.removeObserver(workObserver!!)
            }
        }

        viewModelScope.launch(ApplyThemeErrorHandler()) {
            // Joined at the end so the whole operation lasts at least one second
            val keepAliveJob = launch { delay(1000L) }

            val iconModel = withContext(Dispatchers.IO) {
                _theme.value?.iconPack?.toIconModel()
            }

            // With no icon pack, an impression event names the theme id and the screen fails.
            if (iconModel == null) {
                _theme.value?.let {
                    EventFactory
                        .createImpressionEvent()
                        .setImpressionName("missing_icon_pack_theme_${it.id}")
                        .send(appContext)
                }
                _screenState.value = LoadState.FAILED
                return@launch
            }

            // id 0 marks a new row for saveIconModel; the theme's wallpaper url replaces the
            // pack's wallpaper, or an empty string if there is none.
            val iconModel2 = iconModel.copy(id = 0, wallpaper = _theme.value?.wallpaper?.url ?: "")

            // Only a non-empty zip url starts a download. Without one the pack is treated as
            // ready.
            val workId = iconModel.iconZipUrl?.takeIf { it.isNotEmpty() }?.let {
                DownloadIconWorker.enqueueIconDownload(appContext, it)
            }

            val workSucceeded = if (workId != null) {
                // observeForever must run on the main thread, which viewModelScope uses by
                // default. The coroutine stays suspended until the work reaches a final state.
                suspendCancellableCoroutine<WorkInfo.State?> { cont ->
                    val observer = Observer<WorkInfo?> { workInfo ->
                        val state = workInfo?.state
                        // Only SUCCEEDED, FAILED and CANCELLED resume the coroutine; other states
                        // keep waiting.
                        if (state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED ||
                            state == WorkInfo.State.CANCELLED
                        ) {
                            AdsExtensionKt.resumeSafely(cont, state)
                        }
                    }

                    workObserver = observer
                    workLiveData = WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(workId)

                    workLiveData?.observeForever(observer)
                }.also {
                    // Detaches the observer as soon as a final state arrives. Only SUCCEEDED
                    // counts as success; FAILED and CANCELLED end the screen in FAILED.
                    removeWorkObserverSafely()
                } == WorkInfo.State.SUCCEEDED
            } else {
                true
            }

            if (!workSucceeded) {
                _screenState.value = LoadState.FAILED
                return@launch
            }

            // A stored copy of the same server pack is reused and only gets a newer updatedTime;
            // otherwise the new model is saved and its returned id is used.
            val currentModel = iconRepository.getModelById(iconModel.serverId)
            val id =
                if (currentModel != null && currentModel.serverId == iconModel2.serverId) {
                    currentModel.id
                } else {
                    iconRepository.saveIconModel(iconModel2).toInt()
                }

            // An id of 0 or less from saveIconModel skips the default-pack step and ends in
            // FAILED.
            if (id > 0) {
                if (currentModel != null) {
                    iconRepository.saveIconModel(
                        currentModel.copy(updatedTime = System.currentTimeMillis())
                    )
                }
                iconRepository.setDefaultIconPack(id, withWallpaper = true)
                EventFactory
                    .createImpressionEvent()
                    .setImpressionName("set_theme_success")
                    .send(appContext)
            }

            // Waits for the one-second timer, so LOADING lasts at least that long.
            keepAliveJob.join()

            val finalState = if (id > 0) {
                // Only an explicit false becomes true; a null isOwned is left as it is.
                if (_theme.value?.isOwned == false) {
                    _theme.value = _theme.value?.copy(isOwned = true)
                }
                _saved.value = R.string.apply_success
                LoadState.SUCCESS_SAVE_AND_APPLY
            } else {
                LoadState.FAILED
            }

            _screenState.value = finalState
        }.invokeOnCompletion {
            removeWorkObserverSafely()
        }
    }
}
