/*
 * Narrows the base list view model to a list that shows only Recent timers after three fixed rows,
 * and builds it through a factory from a Context.
 */
package app.timer.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.timer.data.TimerRepository
import app.timer.ui.ListItem
import app.timer.ui.ListItem.ActionItem
import app.timer.ui.ListItem.FooterItem
import app.timer.ui.ListItem.HeaderItem
import app.timer.ui.ListItem.NewTimerItem
import app.timer.ui.ListItem.RecentTimerItem
import com.qualalin.clock.timer.models.TimerState
import kotlinx.coroutines.launch

class TimerListViewModel(repository: TimerRepository)
    : BaseTimerViewModel(repository) {
    init {
        refresh()
    }
    /**
     * This override also runs from the base class init, since Kotlin dispatches the call there. It
     * uses only repository and mutableTimers, which the base sets up before its init block.
     * Example: two Recent timers give six rows, and none gives three.
     */
    override fun refresh() {
        viewModelScope.launch {
            val all = repository.getAllTimers()
            val list = mutableListOf<ListItem>()
            list.add(FooterItem.INSTANCE)
            list.add(ActionItem.INSTANCE)
            list.add(NewTimerItem.INSTANCE)
            // Recent timers
            val recentTimers = all.filter {
                it.state is TimerState.Recent
            }
            if (recentTimers.isNotEmpty()) {
                list.addAll(listOf(HeaderItem.INSTANCE) + recentTimers.map { RecentTimerItem(it) })
            }
            mutableTimers.value = list
        }
    }
    @Suppress("UNCHECKED_CAST")
    class TimerListViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TimerListViewModel(TimerRepository.from(context)) as T
        }
    }
}
