/*
 * Loads one timer by id into a StateFlow and saves label or sound changes back to the repository.
 * Until loadTimer finds the timer, the flow holds a blank Idle timer with id 0, and it stays that
 * way if getTimer returns null. Each update copies the current value, saves it, then publishes it.
 */
package app.timer.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.prefs.getRingtoneTitle
import app.timer.data.TimerRepository
import com.qualalin.clock.timer.models.Timer
import com.qualalin.clock.timer.models.TimerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timer.actions.TimerIntents

class TimerEditViewModel(
    val repository: TimerRepository,
    val timerId: Int,
) : ViewModel() {
    private val mutableTimerFlow = MutableStateFlow(Timer(
        id = 0,
        seconds =  0,
        state = TimerState.Idle,
        vibrate = false,
        label = "",
        soundUri = "",
        soundTitle = "",
        updatedAt = 0L,
        channelId = "",
        isExpired = false,
    ))
    val timerFlow: StateFlow<Timer>
        get() = mutableTimerFlow

    var initial = true

    init {
        loadTimer()
    }

    fun loadTimer() {
        viewModelScope.launch {
            val timer = repository.getTimer(timerId) ?: return@launch
            mutableTimerFlow.value = timer
        }
    }

    fun updateLabel(newLabel: String) {
        var timer = mutableTimerFlow.value.copy(label = newLabel)
        viewModelScope.launch {
            // The flow is set only after the save returns, so collectors see the new label once it
            // is stored. A running timer is then sent the start intent again with its id.
            repository.saveTimer(timer)
            mutableTimerFlow.value = timer
            if (timer.state is TimerState.Running) {
                TimerIntents.sendStartTimerIntent(repository.context, timer.id)
            }
        }
    }

    fun updateImage(uri: Uri?) {
        uri?.let {
            // A null uri does nothing. The ringtone title is looked up here, on the calling
            // thread, before the coroutine starts.
            var timer = mutableTimerFlow.value.copy(
                soundUri = uri.toString(),
                soundTitle = repository.context.getRingtoneTitle(uri)
            )
            viewModelScope.launch {
                repository.saveTimer(timer)
                mutableTimerFlow.value = timer
                // As in updateLabel, only a running timer gets a start intent.
                if (timer.state is TimerState.Running) {
                    TimerIntents.sendStartTimerIntent(repository.context, timer.id)
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    class TimerEditViewModelFactory(
        private val context: Context,
        private val timerId: Int,
    ) : ViewModelProvider.Factory {
        /**
         * Builds the view model for the timer id given to the factory, whatever modelClass asks
         * for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return TimerEditViewModel(TimerRepository.from(context), timerId) as T
        }
    }
}
