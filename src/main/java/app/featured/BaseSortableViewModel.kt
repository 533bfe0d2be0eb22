/*
 * Keeps one list loaded from the repository in the current sort order, and reloads it when the
 * order changes. `init` starts the first load. `refresh` cancels the tracked load and starts
 * another. `reloadDelayed` shows LOADING for 500 ms first. `loadSorted` has no catch of its own,
 * so each launch carries a handler that turns any failure into FAILED.
 */
package app.featured

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.LoadState
import app.wallpaper.BaseRepository
import app.home.model.HomeItem as BaseItem
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseSortableViewModel : ViewModel() {
    abstract val repository: BaseRepository

    /**
     * APPLY is the starting order.
     */
    private val sortOrder = MutableStateFlow(BaseRepository.ListSort.APPLY)
    val sortOrderFlow = sortOrder.asStateFlow()

    protected open val itemsState = MutableStateFlow<List<BaseItem>>(emptyList())
    /**
     * `lazy` defers reading `itemsState` until first access. A subclass that overrides it is
     * therefore read only after its own construction.
     */
    open val items: Flow<List<BaseItem>> by lazy { itemsState.asStateFlow() }

    private val loadState = MutableStateFlow(LoadState.IDLE)
    val loadStateFlow = loadState.asStateFlow()

    /**
     * This holds the job from `init` or the latest `refresh`. The job from `reloadDelayed` is not
     * stored here.
     */
    private var loadJob: Job? = null

    init {
        loadJob = viewModelScope.launch(InitErrorHandler(this@BaseSortableViewModel)) { loadSorted() }
    }

    private suspend fun loadSorted() {
        loadState.value = LoadState.LOADING
        // The sort is read when the load starts, so it must be set before the load is launched.
        itemsState.value = repository.getSortedIcons(sort = sortOrderFlow.value)
        loadState.value = LoadState.IDLE
    }

    private class InitErrorHandler(private val viewModel: BaseSortableViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.loadState.value = LoadState.FAILED
        }
    }

    fun refresh() {
        // An earlier load is cancelled, so only the latest load sets the items.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(ReloadErrorHandler(this@BaseSortableViewModel)) { loadSorted() }
    }

    private class ReloadErrorHandler(private val viewModel: BaseSortableViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.loadState.value = LoadState.FAILED
        }
    }

    fun reloadDelayed() {
        viewModelScope.launch(DelayedReloadErrorHandler(this@BaseSortableViewModel)) {
            loadState.value = LoadState.LOADING
            delay(500)
            loadSorted()
        }
    }

    private class DelayedReloadErrorHandler(private val viewModel: BaseSortableViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.loadState.value = LoadState.FAILED
        }
    }

    /**
     * Choosing the current order again does nothing. Otherwise the new order is stored before
     * `refresh`, because `loadSorted` reads it.
     */
    fun setSortOrder(sortBy: BaseRepository.ListSort) {
        if (sortOrder.value == sortBy) return
        sortOrder.value = sortBy
        refresh()
    }
}
