/*
 * Holds the world-clock screen state: a saved list that the user can reorder, plus a picker list
 * of every available clock that can be searched. The repository is the source of data, and each
 * change first updates `_items` in memory, then is written through and reloaded with `buildItems`
 * if the write fails or the list goes out of sync. `uiItems` combines all clocks, the query and
 * the saved list into picker rows. `loadIfEmpty` must run before the picker shows anything,
 * because `_savedClocks` starts empty.
 */
package app.worldclock.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.worldclock.model.ClockListItem
import com.qualalin.clock.world_clock.model.WorldClock
import app.ui.clock.ClockListItem as PickerListItem
import com.qualalin.clock.world_clock.data.WorldClockRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

class WorldClockViewModel(
    private val repository: WorldClockRepository
) : ViewModel() {
    private val _savedClocks = MutableStateFlow<List<WorldClock>>(emptyList())
    /**
     * A plain field, not a flow, so a change takes effect only when one of the three combined
     * flows next emits.
     */
    private var _compactMode = false
    private val _loading = MutableStateFlow(false)
    private val _items = MutableStateFlow<List<ClockListItem>>(emptyList())
    private val _searchQuery = MutableStateFlow("")
    /**
     * With a query, rows are matched against title and subtitle without case and get no headers;
     * without one, they are grouped by first letter, and compact mode hides clocks already in the
     * saved list.
     */
    val uiItems: StateFlow<List<PickerListItem>> =
        combine(_savedClocks, _searchQuery, _items) { worldClocks, query, savedItems ->
            val addedClockUrls = savedItems.filterIsInstance<ClockListItem.ClockItem2>().map { it.worldClock.id }.toSet()
            if (query.isEmpty()) {
                if (_compactMode) {
                    worldClocks.filter { it.id !in addedClockUrls }
                        .groupBySection()
                } else {
                    worldClocks.groupBySection()
                }
            } else { // Search through all clocks
                    worldClocks.filter { worldClock ->
                        worldClock.subtitle.lowercase().contains(query.lowercase()) ||
                                worldClock.title.lowercase().contains(query.lowercase())
                    }.map {
                        PickerListItem.WorldClockItem(it)
                    }
                }
        }.flowOn(Dispatchers.Default).stateIn(
            viewModelScope, started = SharingStarted.WhileSubscribed(5 * 100), emptyList()
        )
    val loading: StateFlow<Boolean>
        get() = _loading

    val items: StateFlow<List<ClockListItem>>
        get() = _items

    init {
        viewModelScope.launch {
            // A placeholder shown until the repository answers; `LoadingItem` stays as the head of
            // every later list.
            _items.value = listOf(ClockListItem.LoadingItem) + listOf(ClockListItem.AddClockItem)
            var filteredWorldClocks = repository.buildOrderIndex()
            // Nothing saved yet: let the repository add its defaults, then read again
            if (filteredWorldClocks.isEmpty() && repository.addDefaultWorldClocks()) {
                filteredWorldClocks = repository.buildOrderIndex()
            }
            _items.value = buildList {
                add(ClockListItem.LoadingItem)
                addAll(filteredWorldClocks.map { worldClock ->
                    ClockListItem.ClockItem2(worldClock)
                }.let {
                    if (it.isEmpty()) {
                        listOf(ClockListItem.NoClocksItem)
                    } else {
                        it
                    }
                })
            }
        }
    }

    val isCompactMode: Boolean
        get() = _compactMode

    fun setCompactMode(compactMode: Boolean) {
        _compactMode = compactMode
    }

    /**
     * Sorts by title and puts a header before the first clock of each new first letter. For
     * example, Berlin, Cairo and Boston become Berlin, Boston, header C, Cairo. Titles must be
     * non-empty, because `substring(0, 1)` throws otherwise.
     */
    private fun List<WorldClock>.groupBySection(): List<PickerListItem> {
        val result = mutableListOf<PickerListItem>()
        val addedLabels = mutableListOf<String>()
        sortedWith(LabelComparator()).forEach { worldClock ->
            val label = worldClock.title.substring(startIndex = 0, endIndex = 1)
            when {
                result.isEmpty() -> {
                    addedLabels.add(label)
                    result.add(PickerListItem.HeaderItem(label))
                }

                label !in addedLabels -> {
                    addedLabels.add(label)
                    result.add(PickerListItem.HeaderItem(label))
                }
            }
            result.add(PickerListItem.WorldClockItem(worldClock))
        }
        // The first section is shown without a header
        if (isNotEmpty()) {
            // Drops the header of the first section; `result` always starts with a header when the
            // receiver is non-empty.
            result.removeAt(index = 0)
        }
        return result
    }

    /**
     * Reloads the saved order into the same shape as `init`: `LoadingItem`, then the clocks, or
     * `NoClocksItem` when there are none.
     */
    private suspend fun buildItems(): List<ClockListItem> {
        return buildList {
            add(ClockListItem.LoadingItem)
            addAll(repository.buildOrderIndex()
                .map { worldClock ->
                    ClockListItem.ClockItem2(worldClock)
                }.let {
                    if (it.isEmpty()) {
                        listOf(ClockListItem.NoClocksItem)
                    } else {
                        it
                    }
                })
        }
    }

    fun removeClock(worldClock: WorldClock) {
        viewModelScope.launch {
            // Removes the clock from the screen before the repository call, matching by id.
            _items.value = _items.value.filter {
                it !is ClockListItem.ClockItem2 || it.worldClock.id != worldClock.id
            }
            // Only `LoadingItem` is left, so the empty-state row is shown.
            if (_items.value.size == 1 && _items.value.first() == ClockListItem.LoadingItem) {
                _items.value = listOf(ClockListItem.LoadingItem) + listOf(ClockListItem.NoClocksItem)
            }
            // Removal failed: reload from the repository
            if (!repository.removeWorldClock(worldClock)) {
                _items.value = buildItems()
            }
        }
    }

    /**
     * Returns the launched `Job`, or null when clocks are already loaded or a load is running.
     */
    fun loadIfEmpty() =
        if (_savedClocks.value.isEmpty() && !_loading.value) run {
            _loading.value = true
            viewModelScope.launch {
                _savedClocks.value = repository.loadAllWorldClocks()
            }.also { job ->
                job.invokeOnCompletion {
                    _loading.value = false
                }
            }
        } else {
            null
        }

    private var filterJob: Job? = null
    fun replaceItems(list: List<ClockListItem>) {
        // Only the newest reorder is checked and saved; the `yield` calls let a cancelled job stop
        // partway through.
        filterJob?.cancel()
        filterJob = viewModelScope.launch {
            val oldList = _items.value
            _items.value = list
            withContext(Dispatchers.Default) {
                val originalClockUrls = oldList.mapNotNull {
                    yield()
                    (it as? ClockListItem.ClockItem2)?.worldClock?.id
                }.toSet()
                // Counts rows in the new list whose id was in the old list. For old ids {a,b,c}
                // and a new order c,a,b the count is 3, equal to the set size, so the order is
                // saved; if b is missing the count is 2 and the list is rebuilt.
                val keptCount = list.count {
                    yield()
                    it is ClockListItem.ClockItem2 && it.worldClock.id in originalClockUrls
                }
                yield()
                if (keptCount != originalClockUrls.size) {
                    // Re-synchronize
                    _items.value = buildItems()
                } else {
                    repository.saveWorldClockOrder(list.mapNotNull {
                        yield()
                        (it as? ClockListItem.ClockItem2)?.worldClock?.id
                    })
                }
            }
        }
    }

    fun toggleSaved(worldClock: WorldClock) {
        viewModelScope.launch {
            // Rebuilds only when the repository reports the add succeeded; otherwise `_items` is
            // left as it is.
            if (repository.addWorldClock(worldClock)) {
                _items.value = buildItems()
            }
        }
    }

    class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        /**
         * Returns a `WorldClockViewModel` for any `modelClass` through an unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WorldClockViewModel(
                repository = WorldClockRepository.getInstance(context = context)
            ) as T
        }
    }

    private class LabelComparator : Comparator<WorldClock> {
        override fun compare(first: WorldClock, second: WorldClock): Int {
            // Compares titles with `String` natural ordering, which is case-sensitive.
            return compareValues(first.title, second.title)
        }
    }

    fun setSearchQuery(text: String) {
        // Makes `uiItems` recompute on `Dispatchers.Default`.
        _searchQuery.value = text
    }
}
