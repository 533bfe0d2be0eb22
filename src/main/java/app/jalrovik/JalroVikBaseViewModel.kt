/*
 * Holds one icon being edited: a baseline kept in a plain field and an edited copy in a StateFlow
 * that the UI observes. Loading or applyStyle fills both with the same model, and edits replace
 * only the flow value. So hasChanges compares the two, and resetChanges copies the baseline back.
 * saveIcon and renameIcon write the edited model through the repository and report progress in
 * saveState, which the error handlers reset to IDLE on failure. Animation type and selected index
 * are plain fields with no change notification.
 */
package app.jalrovik

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.icon.AppLaunchState
import app.icon3.IconRenderer
import app.icon3.IconRendererFactory
import app.themes.conditions.IconModel
import com.qualalin.themes.icon_studio.data.IconRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.state.LoadState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class JalroVikBaseViewModel(
    private val iconRepository: IconRepository
) : ViewModel() {

    /**
     * This is the baseline for hasChanges and resetChanges. It is set only by setCurrentIcon and
     * applyStyle, never by edits.
     */
    private var _iconState: IconModel? = null
    private val _mutableState = MutableStateFlow<IconModel?>(null)

    // Exposes the renderer style of the edited icon
    private val derivedState = _mutableState.map { it?.style?.style }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts from the launch availability flag read at construction; enablePreview re-reads it
     * later.
     */
    private val _previewAnim = MutableStateFlow(AppLaunchState.INSTANCE.isAvailable)
    private var _animType = UpdateMode.SLIDE
    private var _selectedIndex = 0
    private val _saveState = MutableStateFlow(LoadState.IDLE)

    private fun getCurrentIcon() = _iconState

    val animType get() = _animType
    val iconState: StateFlow<IconModel?> get() = _mutableState
    fun getDerivedState() = derivedState
    val previewState: StateFlow<Boolean> get() = _previewAnim
    val selectedIndex get() = _selectedIndex
    val saveState: StateFlow<LoadState> get() = _saveState

    protected fun getMutableState() = _mutableState

    fun hasChanges(): Boolean {
        // Compares the edited icon with the loaded one, ignoring the id
        return _mutableState.value?.copy(id = getCurrentIcon()?.id ?: 0) != getCurrentIcon()
    }

    open fun loadIcon(iconId: Int) {
        // Loads at most once: an icon already in the flow, or id -1, makes this a no-op.
        if (_mutableState.value != null || iconId == -1) return
        viewModelScope.launch {
            iconRepository.loadModel(iconId)?.let {
                setCurrentIcon(it)
                _mutableState.value = it
            }
        }
    }

    protected fun setCurrentIcon(c: IconModel?) {
        _iconState = c
    }

    /**
     * Sets saveState back to IDLE when the save coroutine throws, so it does not stay at LOADING;
     * the handler neither logs nor rethrows.
     */
    private class SaveErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: JalroVikBaseViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel._saveState.value = LoadState.IDLE
        }
    }

    private class RenameErrorHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: JalroVikBaseViewModel
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel._saveState.value = LoadState.IDLE
        }
    }


    fun applyStyle(style: IconRenderer.Style) {
        // Only seeds a blank icon when nothing is loaded yet; once an icon exists, the style
        // cannot be switched this way.
        if (_mutableState.value != null) return
        // Baseline and edited state share one new model, so hasChanges is false right after.
        _iconState = IconModel(style = IconRendererFactory.INSTANCE.create(style))
        _mutableState.value = _iconState
    }

    fun enablePreview() {
        viewModelScope.launch {
            _previewAnim.emit(AppLaunchState.INSTANCE.isAvailable)
        }
    }

    fun updateIcon(i: Int, updater: (IconModel, Int) -> IconModel?) {
        // Does nothing without an icon. A null returned by updater clears the edited state while
        // the baseline stays.
        val current = _mutableState.value ?: return
        _mutableState.update {
            updater(current, i)
        }
    }

    fun changeIconUrl(url: String): Boolean {
        // Returns false when the URL is unchanged, so callers can tell whether anything changed.
        if (_mutableState.value?.wallpaper == url) return false
        _mutableState.value = _mutableState.value?.copy(wallpaper = url)
        return true
    }

    /** Turns off each Pro-only property (ThemeCondition) of the edited icon, keeping the rest. */
    fun removePremiumContent() {
        _mutableState.update { icon ->
            icon?.copy(
                rotateHorizontally = 0,
                rotateVertically = 0,
                ambient = icon.ambient.copy(intensity = 0f),
                overlay = icon.overlay.copy(opacity = 0f),
                glossyLight = icon.glossyLight.copy(intensity = 0f),
                background = icon.background.copy(
                    strokeWidth = 0f,
                    shadow = icon.background.shadow.copy(opacity = 0f),
                    shape = when (icon.background.shape) {
                        // Only these two shapes are swapped for IOS; every other shape is kept.
                        IconModel.IconShape.ROUND_SQUARE, IconModel.IconShape.SAMSUNG -> IconModel.IconShape.IOS
                        else -> icon.background.shape
                    }
                ),
                foreground = icon.foreground.copy(longShadow = icon.foreground.longShadow.copy(radius = 0f))
            )
        }
    }

    fun resetChanges() {
        // Discards all edits; with no baseline, the state becomes null.
        _mutableState.value = _iconState
    }

    fun saveIcon() {
        val icon = _mutableState.value ?: return
        // LOADING is set before launching, so the UI sees it at once. SUCCESS_SAVE follows only if
        // saveIconModel returns normally.
        _saveState.value = LoadState.LOADING
        viewModelScope.launch(SaveErrorHandler(CoroutineExceptionHandler, this)) {
            iconRepository.saveIconModel(icon)
            _saveState.value = LoadState.SUCCESS_SAVE
        }
    }

    fun renameIcon(name: String) {
        val icon = _mutableState.value ?: return
        _saveState.value = LoadState.LOADING
        viewModelScope.launch(RenameErrorHandler(CoroutineExceptionHandler, this)) {
            // The saved copy has id 0, the new name and LOCAL source, while the edited state and
            // the baseline keep the old id and name.
            val newIcon = icon.copy(id = 0, name = name, type = IconModel.IconSource.LOCAL)
            iconRepository.saveIconModel(newIcon)
            _saveState.value = LoadState.SUCCESS_SAVE
        }
    }

    class JalroVikBaseViewModelFactory(
        private val iconRepository: IconRepository
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds JalroVikBaseViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            JalroVikBaseViewModel(iconRepository) as T
    }

    /**
     * This is a plain field, not a flow: readers of animType see the change only when they read it
     * again.
     */
    fun setAnimType(animType: UpdateMode) {
        _animType = animType
    }

    fun setSelectedIndex(index: Int) {
        _selectedIndex = index
    }
}
