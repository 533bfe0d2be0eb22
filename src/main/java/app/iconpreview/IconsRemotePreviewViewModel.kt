/*
 * Backs a preview screen for a remote icon pack. It pages suggested icons, loads one icon's
 * details from the server into a PreviewItem, sends like and favorite toggles, and saves or
 * applies a pack. Saving first waits for a WorkManager download of the pack URL, bridged from
 * LiveData to a coroutine, then stores or reuses the local IconModel and reports through
 * _statusFlow and _messageRes. detailState is shared: loadTheme and loadPreview fill it, the
 * toggles read its id, and saveTheme may emit an owned copy of it.
 */
package app.iconpreview

import ads.extension.AdsExtensionKt
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.cache.entity.CachedIcon
import app.di2.AppDependencies
import app.icon.AppLaunchState
import app.icons.IconFetcher
import app.icons.IconPackApi as IconPackApiV2
import app.iconlist.IconItem
import app.iconlist.IconItem.PreviewItem
import app.iconpack.SuggestionIconPackPagingSource
import app.res2.StringRes
import app.state.LoadState
import app.themes.conditions.IconModel
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.base.model.ThemUpdateType
import com.qualalin.themes.util.DownloadIconWorker
import iconpack.api.IconPackApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * Factory passes only appContext and iconPackId, so instances built through it always use the two
 * default API arguments.
 */
class IconsRemotePreviewViewModel(
    appContext: Context,
    iconPackId: Int,
    private val iconPackApi: IconPackApi = IconPackApi.Companion.api,
    private val iconPackApiV2: IconPackApiV2 = AppDependencies.INSTANCE.downloadTracker,
) : IconEditorViewModel(appContext) {

    companion object {
        private const val TAG = "IconsRemotePreviewViewModel"
    }

    /**
     * modelClass is never consulted, and the cast to T is unchecked.
     */
    class Factory(private val appContext: Context, private val iconPackId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return IconsRemotePreviewViewModel(appContext, iconPackId) as T
        }
    }

    /**
     * Set by toggleFavorite and never cleared in this class, so isFavoriteRequested reports
     * whether any favorite toggle was sent during this model's life.
     */
    private var favoriteRequested = false

    private var loading = false

    /**
     * Seeded with the premium availability at construction; after that it changes only when
     * refreshDone reads it again.
     */
    private val pageState = MutableStateFlow(AppLaunchState.INSTANCE.isAvailable)

    /** The premium state as the preview screen reads it. */
    val favoriteState: StateFlow<Boolean> get() = pageState

    /** Reads the premium state again, as IconListViewModel.checkPermission does. */
    fun refreshDone() {
        pageState.value = AppLaunchState.INSTANCE.isAvailable
    }
    /**
     * The pager reads this each time it builds a new paging source, so setCacheDuration affects
     * only sources built after the call.
     */
    private var cacheDuration: Long = 0L

    private fun createPagingSource(
        appContext: Context,
        id: Int
    ): PagingSource<Int, IconItem.IconModelItem> = SuggestionIconPackPagingSource(
        appContext,
        id,
        delayMillis = cacheDuration
    )

    /**
     * Each page is widened from IconModelItem to IconItem, and cachedIn keeps the loaded pages in
     * viewModelScope for later collectors.
     */
    private val pagingFlow: Flow<PagingData<IconItem>> = Pager(
        config = PagingConfig(99999),
        pagingSourceFactory = { createPagingSource(appContext, iconPackId) }
    ).flow.map { page -> page.map { it as IconItem } }.cachedIn(viewModelScope)


    /**
     * SharingStarted.Lazily starts collecting at the first subscriber and keeps going for the
     * scope's life; until a page arrives, subscribers see PagingData.empty().
     */
    private val pagingData: StateFlow<PagingData<IconItem>> = pagingFlow
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty())

    /**
     * Detaches the download observer only if both boxes were filled. throwable is not read, so the
     * same cleanup runs on success, failure and cancellation.
     */
    private fun removeSourceSafely(
        workObserver: Ref.ObjectRef<Observer<WorkInfo?>>,
        workLiveData: Ref.ObjectRef<LiveData<WorkInfo?>>,
        throwable: Throwable?
    ) {
        workObserver.element?.let { observer ->
            workLiveData.element?.removeObserver(observer)
        }
    }


    /**
     * A null targetModel returns before anything is launched. Example: apply is true, no stored
     * model has this serverId, and the insert returns 7; pack 7 is then set as default, and the
     * status ends as SUCCESS_SAVE_AND_APPLY.
     */
    override fun saveTheme(apply: Boolean, setAsDefault: Boolean, targetModel: IconModel?) {
        targetModel?:return
        // These are boxed outside the coroutine so the completion handler can reach the observer
        // and LiveData that the coroutine sets.
        val workObserver = Ref.ObjectRef<Observer<WorkInfo?>>()
        val workLiveData = Ref.ObjectRef<LiveData<WorkInfo?>>()
        viewModelScope.launch(StateErrorHandler()) {
            // Result is posted no earlier than one second after the save started
            val savingDelay = launch { delay(1_000) }
            var packId = 0
            // The id-0 copy is the one saved below, and the caller's model is left as it was. The
            // lookup uses the server id, which the copy keeps (callers may pass id 0).
            val targetModel = targetModel.copy(id = 0)
            // A null or empty packUrl skips the download and goes straight to the lookup; an
            // enqueue that returns null also skips the wait.
            targetModel.packUrl.takeUnless { it.isNullOrEmpty() }?.let { url ->
                val workId = DownloadIconWorker.enqueueIconDownload(appContext, url)
                if (workId != null) {
                    // Wait until the download work has either succeeded or failed
                    val state = suspendCoroutine<WorkInfo.State> { continuation ->
                        workObserver.element = WorkObserver(continuation)
                        // observeForever is not tied to a lifecycle, so the observer stays
                        // attached until removeObserver runs, either after the wait or in the
                        // completion handler.
                        workLiveData.element =
                            WorkManager.getInstance(appContext).getWorkInfoByIdLiveData(workId).apply {
                                observeForever(workObserver.element!!)
                            }
                    }
                    workObserver.element?.let { observer ->
                        workLiveData.element?.removeObserver(observer)
                    }
                    // FAILED and CANCELLED both end the save here, before anything is written and
                    // without setting a message.
                    if (state != WorkInfo.State.SUCCEEDED) {
                        _statusFlow.value = LoadState.FAILED
                        return@launch
                    }
                }
            }
            // A stored model with the same serverId is reused instead of inserting a second one.
            // Only when none exists is the copy inserted, and the returned id, narrowed to Int,
            // becomes packId.
            val savedTheme = iconRepository.getModelById(targetModel.serverId)
            packId =if(savedTheme==null){
                iconRepository.saveIconModel(targetModel).toInt()
            }else{
                savedTheme.id
            }

            // A packId of 0 or less skips applying, and the outcome below is FAILED.
            if (apply && packId > 0) {
                // Only a model that was already stored is saved again with a fresh updatedTime.
                savedTheme?.also {saved->
                    val updatedPack = saved.copy(updatedTime = System.currentTimeMillis())
                    iconRepository.saveIconModel(updatedPack)
                }
                iconRepository.setDefaultIconPack(packId, setAsDefault)
                EventFactory.createImpressionEvent()
                    .setImpressionName("set_icon_success")
                    .send(appContext)
            }
            savingDelay.join()
            if (packId > 0) {
                _messageRes.value = StringRes.icon_saved
                _statusFlow.value =
                    if (apply) LoadState.SUCCESS_SAVE_AND_APPLY else LoadState.SUCCESS_SAVE
            } else {
                _messageRes.value = StringRes.icon_save_failed
                _statusFlow.value = LoadState.FAILED
            }
            // An unowned preview is replaced by an owned copy, so the screen reflects the save; a
            // null detailState emits null again.
            if (detailState.value == null || detailState.value?.isOwned == false) {
                detailState.emit(detailState.value?.let {
                    // Mask 111 keeps every field but isOwned (bit 16).
                    PreviewItem.`copy$default`(it, null, 0, false, false, true, 0, false, 111, null)
                })
            }
        }.invokeOnCompletion { cause ->
            removeSourceSafely(workObserver, workLiveData, cause)
        }
    }

    /**
     * This is null before any load and after loading id -1. The toggles then send id 0.
     */
    private val detailState = MutableStateFlow<PreviewItem?>(null)

    fun getDetailState(): StateFlow<PreviewItem?> = detailState

    fun getPagingFlow(): StateFlow<PagingData<IconItem>> = pagingData

    fun isFavoriteRequested(): Boolean {
        return favoriteRequested
    }

    fun isLoading(): Boolean {
        return loading
    }

    /**
     * Suspending counterpart of loadTheme. It runs in the caller's coroutine, ignores busy, skips
     * the credit sync and emits instead of assigning; id -1 clears both flows.
     */
    suspend fun loadPreview(iconId: Int) {
        if (iconId == -1) {
            _currentTheme.emit(null)
            detailState.emit(null)
            return
        }
        val icon = IconFetcher.loadIcon(iconPackApiV2, appContext, iconId)
        // A null icon gives a null theme, and the preview then falls back to an empty IconModel
        // with zero counts and false flags.
        val theme = withContext(Dispatchers.Default) {
            icon?.toIconModel()
        }
        _currentTheme.emit(theme)
        val detailItem = PreviewItem(
            theme?:IconModel(),
            icon?.likeNumber ?: 0,
            icon?.isLiked ?: false,
            icon?.isFavorited ?: false,
            icon?.isOwned?:false,
            icon?.credit ?: 0,
            false
        )
        detailState.emit(detailItem)
    }

    fun setCacheDuration(duration: Long) {
        this.cacheDuration = duration
    }

    fun toggleFavorite(isFavorite: Boolean) {
        favoriteRequested = true
        submitThemeUpdate(ThemUpdateType.FAVORITE,detailState.value?.id?:0,isFavorite)
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun toggleLike(like: Boolean) {
        submitThemeUpdate(ThemUpdateType.LIKE,detailState.value?.id?:0,like)
    }

    /**
     * Keeps the latest job for each update type so a new toggle can cancel one still running. A
     * finished job stays in the map until the next toggle of its type replaces it.
     */
    private val updateJobs = mutableMapOf<ThemUpdateType, Job>()

    private fun submitThemeUpdate(
        saveType: ThemUpdateType,
        themeId: Int,
        value: Boolean
    ) {
        // Only the latest toggle of each type is kept. yield gives an earlier job a cancellation
        // point before its request is built.
        updateJobs[saveType]?.cancel()
        viewModelScope.launch {
            val serviceId = System.currentTimeMillis()
            try {
                yield()
                // The body comes from the type's own updateBody. For example, liking item 42 calls
                // LIKE's updateBody(42, 1, true).
                val body = saveType.updateBody.invoke(themeId, 1, value)
                val response = iconPackApi.updateUserIconPack(
                    "",
                    "",
                    serviceId,
                    body
                )
                response?.isSuccess
            } catch (e: Exception) {
                Log.e(TAG, "updatePack: ", e)
            }
        }.also { updateJobs[saveType] = it }
    }

    /**
     * busy is set on the first call and is cleared in this class only by LaunchErrorHandler when a
     * load fails, so later calls return at once.
     */
    override fun loadTheme(iconId: Int) {
        if (busy) return
        busy = true
        // Id -1 clears the theme and the preview at once, without a network call.
        if (iconId == -1) {
            _currentTheme.value = null
            detailState.value = null
            return
        }
        viewModelScope.launch(LaunchErrorHandler()) {
            val icon = IconFetcher.loadIcon(iconPackApiV2, appContext, iconId)
            val serverId = icon?.id?:-1

            // Store the pack's current credit on cached icons that do not have it yet
            val themeFileDao = AppDependencies.INSTANCE.themeFileDao
            // Rows for this serverId are rewritten only when their credit differs. With a fetched
            // credit of 5 and cached credits of 5 and 0, only the second row changes. If the icon
            // fails to load, serverId is -1 and every row under it gets credit 0.
            themeFileDao.getIconsByServerId(serverId).filter {
                icon == null || it.credit != icon.credit
            }.map { it.copy(credit = icon?.credit ?: 0) }.also {
                themeFileDao.upsertIcons(it)
            }

            val theme = withContext(Dispatchers.Default) {
                icon?.toIconModel()
            }
            _currentTheme.value = theme
            detailState.value =
                 PreviewItem(
                     theme?:IconModel(),
                     icon?.likeNumber ?: 0,
                     icon?.isLiked ?: false,
                     icon?.isFavorited ?: false,
                     icon?.isOwned?:false,
                     icon?.credit ?: 0,
                     false
                 )
        }
    }

    /**
     * Updating an existing pack setting takes priority. Only when that returns no bitmaps is the
     * pack saved anew, with null bitmaps dropped. A missing name or URL returns an empty list
     * without touching the repository.
     */
    override suspend fun fetchIcons(model: IconModel, option: Int): List<Bitmap> {
        if (model.packName.isNullOrEmpty()) return emptyList()
        if (model.packUrl.isNullOrEmpty()) return emptyList()
        val updatedList = iconRepository.updatePackSetting(model.packName!!, option)
        if (updatedList.isNotEmpty()) {
            return updatedList
        }else{
            return iconRepository.savePackSetting(model.packName!!, model.packUrl!!, option).filterNotNull()
        }
    }

    /**
     * Used by saveTheme's launch: a cancellation resets the status to IDLE, and any other uncaught
     * exception sets FAILED.
     */
    private inner class StateErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is CancellationException){
                _statusFlow.value = LoadState.IDLE
                return
            }
            _statusFlow.value = LoadState.FAILED
        }
    }

    /**
     * Used by loadTheme's launch: any exception other than a cancellation clears busy so the load
     * can run again, while a cancellation leaves busy set.
     */
    private inner class LaunchErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is CancellationException){
                return
            }
            busy = false
        }
    }

    /**
     * Bridges one WorkInfo LiveData to the suspended save; each saveTheme call creates its own
     * instance.
     */
    private class WorkObserver(
        private val continuation: Continuation<WorkInfo.State>
    ) : Observer<WorkInfo?> {

        /**
         * Only SUCCEEDED, FAILED and CANCELLED end the wait. Null info and every other state
         * leave the continuation suspended.
         */
        override fun onChanged(workInfo: WorkInfo?) {
            val state = workInfo?.state ?: return
            if (state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED ||
                state == WorkInfo.State.CANCELLED) {
                AdsExtensionKt.resumeSafely(continuation, state)
            }
        }
    }
}
