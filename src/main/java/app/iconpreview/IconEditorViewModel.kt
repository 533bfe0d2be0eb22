/*
 * Backs an icon-theme editor screen by holding the installed launcher entries and the theme being
 * edited as state flows, rendering a preview from them, and running save, copy, apply, delete,
 * rename and load jobs against the icon repository. The entries are filled once at construction,
 * while loadTheme or loadDefaults supply the theme. uiState recombines both whenever either
 * changes and re-renders on a background dispatcher, cancelling any render still running. The
 * save, copy, apply, delete and rename jobs set statusFlow to LOADING first and end in a success,
 * IDLE or FAILED state, and several also put a string resource id in messageFlow, which
 * clearMessage resets to null.
 */
package app.iconpreview

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.icon.IconModelKt.mapInfosToIcons
import app.res2.StringRes
import app.state.LoadState
import app.themes.conditions.IconModel
import com.qualalin.themes.icon_studio.data.IconRepository
import preview.IconPackPreviewHelper
import java.util.concurrent.CancellationException

open class IconEditorViewModel(
    protected val appContext: Context,
    protected val repository: IconPackPreviewHelper = IconPackPreviewHelper.getInstance(appContext),
    protected val iconRepository: IconRepository = IconRepository.getInstance(appContext)
) : ViewModel() {

    /**
     * Installed launcher activities shown in the preview; it stays empty until the init launch
     * copies repository.entries, and uiState emits no themed preview while it is empty.
     */
    protected val _itemsState = MutableStateFlow<List<LauncherActivityInfo>>(emptyList())

    protected val itemsFlow: StateFlow<List<LauncherActivityInfo>> = _itemsState

    /**
     * True while a themed render is running; it is written from the uiState flow on
     * Dispatchers.Default, and callers can also write it because it is exposed as mutable.
     */
    val applyingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The theme being edited; null means no theme is loaded, which makes uiState fall back to the
     * stored icon pack.
     */
    protected val _currentTheme: MutableStateFlow<IconModel?> = MutableStateFlow(null)

    val currentTheme: StateFlow<IconModel?> = _currentTheme

    protected val _statusFlow = MutableStateFlow(LoadState.IDLE)

    val statusFlow: StateFlow<LoadState> = _statusFlow

    /**
     * String resource id of a one-off message set by the jobs below; null means there is nothing
     * to show.
     */
    protected val _messageRes = MutableStateFlow<Int?>(null)

    val messageFlow: StateFlow<Int?> = _messageRes

    /* ---------------------------- Derived State ----------------------------- */

    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<PreviewState> = combine(
        itemsFlow,
        currentTheme
    ){ x, y ->
        x to y

    }.transformLatest { (infos, theme) ->
        if (theme == null || infos.isEmpty()) {

            // A theme is set but there are no entries yet, so nothing is emitted and stateIn keeps
            // the previous preview until entries arrive.
            if (theme != null) {
                emitAll(emptyFlow())

            } else {

                // With no theme, the stored icon pack for id 0 is passed as the preview's third
                // value, along with whatever entries are loaded.
                val iconPack = iconRepository.getStoredIconPack(0)

                emit(PreviewState(null, infos, iconPack))
            }

            return@transformLatest
        }
        // transformLatest cancels this inner flow when the entries or the theme change mid-render,
        // so only the newest pair finishes. onCompletion then clears applyingState for the
        // cancelled run.
        emitAll(flow {
            // Stays true until the last emission below; a cancelled render resets it on
            // completion.
            applyingState.value = true

            // A theme with both a name and a pack name gets its icons from fetchIcons in one
            // batch. The first emission with no bitmaps shows the theme before its icons arrive.
            if (!theme.name.isNullOrEmpty() && !theme.packName.isNullOrEmpty()) {

                emit(PreviewState(theme, infos, emptyList<Bitmap>()))

                val icons = fetchIcons(theme, 0)

                emit(PreviewState(theme, infos, icons))

            } else {
                // A theme missing either name has its icons rendered locally with mapInfosToIcons,
                // in two batches.
                emit(PreviewState(theme, infos, emptyList<Bitmap>()))

                // The first 24 icons are rendered before the rest
                val contentAreaInfos = infos.take(24)

                val icons = mapInfosToIcons(theme, appContext, contentAreaInfos)
                emit(PreviewState(theme, infos, icons))

                // Example: 30 entries give a first emission from 24 entries, then takeLast(6)
                // renders the other 6 and the combined list is emitted; 24 or fewer entries stop
                // after the first batch.
                if (infos.size > 24) {

                    val remainingCount = infos.size - 24

                    val remainder = infos.takeLast(remainingCount)

                    val icons =
                        icons + mapInfosToIcons(theme, appContext, remainder)

                    emit(PreviewState(theme, infos, icons))

                }

            }

            applyingState.value = false
        }.onCompletion { applyingState.value = false })


    }.flowOn(Dispatchers.Default).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = PreviewState(null, emptyList<LauncherActivityInfo>(), emptyList<Bitmap>())
    )

    /**
     * Guards loadTheme and loadDefaults against a new call once a previous call has set it. Their
     * jobs clear it only when they fail with something other than cancellation.
     */
    protected var busy = false

    /**
     * Returns an empty list when the theme has no pack name or when updatePackSetting returns
     * null. id is forwarded unchanged, and uiState always passes 0.
     */
    open suspend fun fetchIcons(theme: IconModel, id: Int): List<Bitmap> {
        val packName = theme.packName
            ?: return emptyList()

        return iconRepository.updatePackSetting(packName, id) ?: emptyList()
    }

    init {
        // Entries are read once in viewModelScope; setting _itemsState triggers a themed render if
        // a theme is already loaded.
        viewModelScope.launch {
            _itemsState.value = repository.entries
        }
    }

    fun clearMessage(){
        _messageRes.value = null
    }



    /**
     * Replaces the theme with a deep copy of itself; a null theme stays null.
     */
    fun revertTheme(){
        _currentTheme.value = currentTheme.value?.deepCopy()
    }

    fun resetStatus(){
        _statusFlow.value = LoadState.IDLE
    }

    /**
     * theme defaults to the current theme read at call time; a null theme returns before any
     * status change.
     */
    open fun saveTheme(apply: Boolean = false, setDefault: Boolean, theme: IconModel? = _currentTheme.value) {

        if(theme == null){
            return
        }

        _statusFlow.value = LoadState.LOADING



        // Any failure in the job resets the status to IDLE without setting a message.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->

                _statusFlow.value = LoadState.IDLE
            }
        ) {

            // Keeps the loading state visible for at least a second
            val job = launch {
                delay(1000L)
            }

            val rowId = iconRepository.saveIconModel(theme)

            // setDefaultIconPack runs only when apply is requested and saveIconModel returned a
            // positive row id.
            if (apply && rowId > 0) {
                iconRepository.setDefaultIconPack(
                    rowId.toInt(),
                    setDefault
                )
            }

            // Joining waits out the rest of the delay: a 300 ms save still reports after about
            // 1000 ms, while a 1500 ms save reports at once.
            job.join()

            val state = when {

                // A positive row id counts as saved, and apply chooses which success state is
                // reported.
                rowId > 0 -> {

                    _messageRes.value = StringRes.saveSuccess

                    when (apply) {
                        true -> LoadState.SUCCESS_SAVE_AND_APPLY
                        else -> LoadState.SUCCESS_SAVE
                    }

                }

                else -> {
                    _messageRes.value = StringRes.saveFailed

                    LoadState.IDLE
                }
            }

            _statusFlow.value = state



        }

    }

    /**
     * Saves the current theme under a new name as a LOCAL model with its id reset to 0. Nothing
     * happens without a current theme, and unlike saveTheme there is no minimum loading time.
     */
    fun saveAsCopy(name: String, apply: Boolean, setDefault: Boolean){

        val currentTheme = _currentTheme.value

        if(currentTheme != null){
            val theme = currentTheme.copy(
                id = 0,
                name = name,
                type = IconModel.IconSource.LOCAL
            ) ?: return

            _statusFlow.value = LoadState.LOADING

            viewModelScope.launch(
                CoroutineExceptionHandler { _, _ ->
                    _statusFlow.value = LoadState.IDLE
                }
            ) {
                val rowId = iconRepository.saveIconModel(theme)

                if (apply && rowId > 0) {
                    iconRepository.setDefaultIconPack(
                        rowId.toInt(),
                        setDefault
                    )
                }

                val state = when {
                    rowId > 0 -> {
                        _messageRes.value = StringRes.saveSuccess

                        when (apply) {
                            true -> LoadState.SUCCESS_SAVE_AND_APPLY
                            else -> LoadState.SUCCESS_SAVE
                        }
                    }

                    else -> {
                        _messageRes.value = StringRes.saveFailed

                        LoadState.IDLE
                    }
                }

                _statusFlow.value = state
            }

        }

    }

    fun applyTheme(setDefault: Boolean, theme: IconModel? = _currentTheme.value) {

        _statusFlow.value = LoadState.LOADING
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                _statusFlow.value = when (throwable) {
                    is CancellationException -> {
                        LoadState.IDLE
                    }

                    else -> LoadState.FAILED
                }
            }
        ) {
            // Applies the row id returned by the save. Without a theme or a valid row id, nothing
            // is applied.
            val id = theme?.run {
                iconRepository.saveIconModel(this).toInt()
            } ?: -1

            // A null theme gives -1 and lands here too, so applying with nothing loaded reports
            // FAILED.
            if (id <= 0) {
                _statusFlow.value = LoadState.FAILED
                return@launch
            }

            // setDefault is passed as withWallpaper here.
            iconRepository.setDefaultIconPack(id, withWallpaper = setDefault)
            _statusFlow.value = LoadState.SUCCESS_APPLY
        }
    }

    /**
     * Deletes the current theme's row by its id; _currentTheme still holds the deleted model
     * afterwards.
     */
    fun deleteTheme() {

        val model = _currentTheme.value ?: return


        _statusFlow.value = LoadState.LOADING
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                _statusFlow.value = LoadState.IDLE
            }
        ) {
            iconRepository.deleteModels(listOf(model.id))
            _messageRes.value = StringRes.deleteSuccess
            _statusFlow.value = LoadState.SUCCESS_DELETE
        }

    }

    /**
     * id -1 clears the theme without calling the repository. Any other id is loaded asynchronously
     * and replaces the theme, which re-renders uiState.
     */
    open fun loadTheme(id: Int) {
        if (busy) {
            return
        }

        busy = true

        if (id == -1) {
            _currentTheme.value = null
            return
        }
        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                when (throwable) {
                    is CancellationException -> {
                        // Do nothing
                    }

                    else -> busy = false
                }
            }
        ) {
            val model = iconRepository.loadModel(id)

            _currentTheme.value = model

        }
    }

    /**
     * Loads the repository's temporary model as the current theme, under the same busy guard as
     * loadTheme.
     */
    fun loadDefaults() {

        if (busy) {
            return
        }

        busy = true

        viewModelScope.launch(
            CoroutineExceptionHandler { _, throwable ->
                when (throwable) {
                    is CancellationException -> {
                        // Do nothing
                    }

                    else -> busy = false
                }
            }
        ) {

            _currentTheme.value = iconRepository.getTempModel()
        }
    }

    /**
     * Renames by saving a LOCAL copy with the new name. The returned row id is not checked, so a
     * save that completes reports renameSuccess and SUCCESS_SAVE.
     */
    fun renameTheme(name: String) {
        val model = _currentTheme.value ?: return

        val copy = model.copy(
            name = name,
            type = IconModel.IconSource.LOCAL
        ) ?: return

        _statusFlow.value = LoadState.LOADING
        viewModelScope.launch(
            CoroutineExceptionHandler { _, _ ->
                _statusFlow.value = LoadState.IDLE
            }
        ) {

            iconRepository.saveIconModel(copy)

            _messageRes.value = StringRes.renameSuccess

            _statusFlow.value = LoadState.SUCCESS_SAVE
        }


    }



    /**
     * Builds an IconEditorViewModel from the given context with the default helper and repository
     * instances, whatever modelClass is requested; the result is cast unchecked to T.
     */
    class Factory(private val appContext: Context) : ViewModelProvider.Factory {


        override fun <T : ViewModel> create(modelClass: Class<T>): T {

            return IconEditorViewModel(appContext = appContext) as T

        }
    }
}
