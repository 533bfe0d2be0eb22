/*
 * Builds the timer screen's row list from the repository and publishes it as a StateFlow whose
 * mutable backing field subclasses also write. recordTimer saves a timer, adds a Recent copy when
 * none matches, then calls refresh, which rebuilds the whole list in a coroutine.
 */
package app.timer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.timer.data.TimerRepository
import app.timer.ui.ListItem
import app.timer.ui.ListItem.FooterItem
import app.timer.ui.ListItem.HeaderItem
import app.timer.ui.ListItem.RecentTimerItem
import app.timer.ui.ListItem.SpacerItem
import app.timer.ui.ListItem.TimerItem
import com.qualalin.clock.timer.models.Timer
import com.qualalin.clock.timer.models.TimerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

open class BaseTimerViewModel(val repository: TimerRepository) : ViewModel() {
    protected val mutableTimers = MutableStateFlow<List<ListItem>>(emptyList())
    val timers: StateFlow<List<ListItem>>
        get() = mutableTimers

    init {
        refresh()
    }

    /**
     * Rows come out as a spacer, then the active timers (or a footer if none is active), then a
     * header followed by the Recent entries. Timers in any other state are left out. Example: one
     * running, one paused and two recent timers give six rows.
     */
    open fun refresh() {
        viewModelScope.launch {
            val all = repository.getAllTimers()
            val list = mutableListOf<ListItem>()
            list.add(SpacerItem.INSTANCE)
            // 1. Running & Paused
            val activeTimers = all.filter {
                it.state is TimerState.Running || it.state is TimerState.Paused
            }
            if (activeTimers.isEmpty()) {
                list.add(FooterItem.INSTANCE)
            } else {
                list.addAll(activeTimers.map { TimerItem(it) })
            }
            // 2. History
            val history = all.filter { it.state is TimerState.Recent }
            if (history.isNotEmpty()) {
                list.addAll(listOf(HeaderItem.INSTANCE) + history.map { RecentTimerItem(it) })
            }
            mutableTimers.value = list
        }
    }

    suspend fun recordTimer(timer: Timer): Timer {
        val id = repository.saveTimer(timer)
        // A match needs the Recent state plus the same seconds and label. So a 300-second timer
        // labelled Tea gets a Recent copy only if no such entry exists yet.
        val recentMatch = repository.getAllTimers().firstOrNull {
            it.state is TimerState.Recent &&
                    it.seconds == timer.seconds &&
                    it.label == timer.label
        }

        // Keep a single recent entry per duration and label
        if (recentMatch == null) {
            repository.saveTimer(timer.copy(state = TimerState.Recent))
        }
        // refresh only launches a coroutine, so the list may update after this method has
        // returned.
        refresh()

        return timer.copy(id = id.toInt())
    }

    class BaseTimerViewModelFactory(
        private val context: Context,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BaseTimerViewModel(TimerRepository.from(context)) as T
        }
    }
}
