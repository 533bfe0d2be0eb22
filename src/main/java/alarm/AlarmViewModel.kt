/*
 * Keeps the alarm list screen and the alarm editor in `StateFlow`s backed by `AlarmRepository`.
 * `init` reads the stored alarms (seeding initial ones when there are none) and builds the list.
 * Every list built here starts with a Loading row and may hold an Error row, then either the alarm
 * rows or one `ToggleItem(false)`. `loadAlarmForEdit` must run before editor events or
 * `deleteSelectedAlarm`, since both work on its draft. Saves, toggles and removals change the
 * shown list in place where they can and fall back to `reloadAlarms` when the repository fails or
 * the shape is unexpected.
 */
package alarm

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.qualalin.clock.alarm.model.Alarm
import com.qualalin.clock.alarm.model.AlarmRepeat
import app.alarm.AlarmPendingIntentsKt.getCurrentMinutesOfDay as currentMinutesOfDay
import app.alarm2.AlarmRepository
import app.prefs.alarmRingtoneTitle
import app.prefs.alarmRingtoneUri
import app.prefs.getRepeatDayItems
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AlarmViewModel(
    private val repository: AlarmRepository
) : ViewModel() {

    /**
     * Holds the list rows in order. Every rebuild puts the Loading row first and the optional
     * Error row second.
     */
    private val alarmItems = MutableStateFlow<List<AlarmItem>>(emptyList())
    val alarmsFlow: StateFlow<List<AlarmItem>>
        get() = alarmItems.asStateFlow()

    /**
     * Draft under edit. It is null until `loadAlarmForEdit` finishes, and `handleEvent` ignores
     * events while it is null.
     */
    private val editingAlarm  = MutableStateFlow<Alarm?>(null)
    val editingAlarmFlowValue: StateFlow<Alarm?> = editingAlarm.asStateFlow()

    /**
     * Blocks overlapping saves. It is set when a save job starts and cleared by that job's
     * completion handler, whatever the outcome.
     */
    private val isSaving = MutableStateFlow(false)
    val savingFlow: StateFlow<Boolean>
        get() = isSaving.asStateFlow()

    /**
     * Snooze minutes and enabled flag, held until `clearPendingSnooze`.
     */
    var pendingSnooze: Pair<Int, Boolean>? = null
        private set

    /**
     * Stays null until `loadRepeatDays` fills it from the draft.
     */
    private val repeatDays = MutableStateFlow<List<AlarmRepeat>?>(null)
    val repeatDaysFlowValue: StateFlow<List<AlarmRepeat>?> = repeatDays.asStateFlow()

    /**
     * Intents arriving as null are dropped. The value returned here is invoked in `onCleared`.
     */
    private val settingsSubscription =
        repository.registerAlarmRefreshReceiver { intent -> intent?.let { handleAlarmIntent(it) } }

    /**
     * Holds the result of `isExactAlarmDenied()`. While true, each rebuilt list gets an Error row.
     */
    private var canScheduleExact = repository.isExactAlarmDenied()
    /**
     * The alarm as loaded for editing, or null for a new one. `handleEvent` replaces the draft
     * with copies, so this keeps the loaded time that `deleteSelectedAlarm` compares against.
     */
    private var currentAlarm: Alarm? = null

    private fun handleAlarmIntent(intent: Intent) {
        when (intent.action) {
            "DISABLE_ALARM_ACTION" -> {
                // A missing extra yields -1, which matches no row, so the else branch reloads.
                val alarmId = intent.getIntExtra("alarm_id", -1)
                val alarm = alarmsFlow.value.find { it is AlarmItem.Alarm && it.data.id == alarmId } as? AlarmItem.Alarm
                // A known id only gets a disabled copy of its row in the list. An unknown id
                // forces a full reload.
                if (alarm != null)
                    alarmItems.value = alarmsFlow.value.map {
                        if (it is AlarmItem.Alarm && it.id == alarm.id)
                            AlarmItem.Alarm(alarm.data.copy(isEnabled = false))
                        else
                            it
                    }
                else
                    viewModelScope.launch {
                        reloadAlarms()
                    }
            }
        }
    }

    init {
        viewModelScope.launch {
            // This placeholder is visible while the repository is read.
            alarmItems.value = listOf(AlarmItem.Loading.INSTANCE, AlarmItem.Empty.INSTANCE)
            var alarms = repository.getAllAlarms()
            // Seeding runs only on an empty store. The alarms are read again only if seeding
            // reports success.
            if (alarms.isEmpty() && repository.insertInitialAlarms()) {
                alarms = repository.getAllAlarms()
            }
            alarmItems.value = buildList {
                add(AlarmItem.Loading.INSTANCE)
                if (canScheduleExact) add(AlarmItem.Error.INSTANCE)
                addAll(alarms.map { AlarmItem.Alarm(it) }
                    .ifEmpty { listOf(AlarmItem.ToggleItem(false)) }
                )
            }
        }
    }

    /**
     * The throwable is ignored, so the flag is cleared on success, early return, cancellation or
     * failure alike.
     */
    private fun resetSavingFlag(throwable: Throwable?) { isSaving.value = false }

    /**
     * Collectors may see the placeholder while `buildAlarmList` suspends on the repository.
     */
    private suspend fun reloadAlarms() {
        alarmItems.value = listOf(AlarmItem.Loading.INSTANCE, AlarmItem.Empty.INSTANCE)
        alarmItems.value = buildAlarmList()
    }

    /**
     * Uses the same layout as `init`, but never seeds initial alarms.
     */
    private suspend fun buildAlarmList() = buildList {
        add(AlarmItem.Loading.INSTANCE)
        if (canScheduleExact) add(AlarmItem.Error.INSTANCE)
        addAll(repository.getAllAlarms().map { AlarmItem.Alarm(it) }
                .ifEmpty { listOf(AlarmItem.ToggleItem(false)) })
    }

    /**
     * Touches only scheduling; the caller has already stored the alarm.
     */
    private fun persistAlarm(alarm: Alarm) {
        if (alarm.isEnabled)
            repository.scheduleNextAlarm(alarm)
        else
            repository.cancelAlarm(alarm)
    }

    /**
     * Stores the draft and updates the list. It returns false if a save is running or no draft
     * exists. True only means the job started.
     */
    fun deleteSelectedAlarm(): Boolean {
        if (isSaving.value) return false
        val selected = editingAlarmFlowValue.value ?: return false
        isSaving.value = true
        viewModelScope.launch {
            if (selected.days <= 0)
                // For example, a time of 480 with the current minute at 600 gives -2; with the
                // current minute at 400 it gives -1.
                selected.days = if (selected.timeInMinutes > currentMinutesOfDay()) -1 else -2
            selected.isEnabled = true
            val newId = repository.updateAlarm(selected).toInt()
            // A non-positive id aborts without updating the list or scheduling. The saving flag is
            // still reset.
            if (newId <= 0) return@launch
            selected.id = newId
            val oldAlarm = currentAlarm
            // For a new alarm `oldAlarm` is null, so this never matches. An unchanged time keeps
            // the row in place and only swaps its data.
            if (oldAlarm?.timeInMinutes == selected.timeInMinutes) {
                alarmItems.value = alarmsFlow.value.map {
                    if (it is AlarmItem.Alarm && it.data.id == selected.id)
                        AlarmItem.Alarm(selected)
                    else
                        it
                }
                persistAlarm(selected)
                return@launch
            }
            val newList = buildAlarmList()
            // One extra row means a new alarm. For current [Loading, A, B] and new [Loading, A, N,
            // B], N sits at index 2 and the result is [Loading, A] + N + [B], keeping the existing
            // row objects.
            if (newList.size == alarmsFlow.value.size + 1) {
                val alarmItem = newList.find { it.id == newId } as? AlarmItem.Alarm
                if (alarmItem != null) {
                    val insertIndex = newList.indexOf(alarmItem)
                    val currentList = alarmsFlow.value
                    // An index equal to the current size falls outside `indices`, so the row is
                    // appended.
                    alarmItems.value = if (insertIndex in currentList.indices)
                        currentList.take(insertIndex) + alarmItem + currentList.takeLast(currentList.size - insertIndex)
                    else
                        alarmsFlow.value + alarmItem
                } else
                    reloadAlarms()
            } else if (newList.size == alarmsFlow.value.size && currentAlarm != null) {
                val alarmItem = newList.find { it.id == newId } as? AlarmItem.Alarm
                if (alarmItem != null) {
                    // With duplicate ids the last index wins. Rows missing from the map sort first
                    // via -1, and `sortedBy` keeps their relative order.
                    val indexMap = newList.withIndex().associateBy({ it.value.id }, { it.index })
                    alarmItems.value = alarmsFlow.value
                        .sortedBy { indexMap[it.id] ?: -1 }
                        .map { if (it.id == alarmItem.id) alarmItem else it }
                } else
                    reloadAlarms()
            } else {
                reloadAlarms()
            }
            // Not reached on the unchanged-time path, which persists and returns earlier.
            persistAlarm(selected)
        }.invokeOnCompletion(::resetSavingFlag)
        return true
    }

    /**
     * Clearing the draft first lets observers tell that a load is under way.
     */
    fun loadAlarmForEdit(alarmId: Int) {
        editingAlarm.value = null
        viewModelScope.launch {
            if (alarmId <= 0) {
                editingAlarm.value = Alarm(
                    timeInMinutes = currentMinutesOfDay(),
                    soundTitle = repository.context.alarmRingtoneTitle,
                    soundUri = repository.context.alarmRingtoneUri.toString()
                )
                currentAlarm = null
                return@launch
            }
            // An id not found falls back to a draft at the current minute without ringtone fields.
            // That fallback also becomes `currentAlarm`.
            editingAlarm.value = repository.getAlarmsForDay(alarmId) ?: Alarm(timeInMinutes = currentMinutesOfDay())
            currentAlarm = editingAlarm.value
        }
    }

    /**
     * Returns true only when the row exists and its state differs. The repository result arrives
     * later inside the job.
     */
    fun toggleAlarm(alarmId: Int, isEnabled: Boolean): Boolean {
        val alarmItem =
            alarmsFlow.value.find { it is AlarmItem.Alarm && it.data.id == alarmId } as? AlarmItem.Alarm
        if (alarmItem != null && alarmItem.data.isEnabled != isEnabled) {
            viewModelScope.launch {
                if (!repository.setAlarmEnabled(alarmId, isEnabled))
                    { reloadAlarms(); return@launch }
                alarmItem.data.apply {
                    // A -1 alarm whose time is at or before now, such as 420 at minute 420,
                    // switches to -2, and that value is stored.
                    if (this.days == -1 && timeInMinutes <= currentMinutesOfDay()) {
                        this.days = -2
                        repository.setAlarmDaysInRange(id, days)
                    }
                }
                Log.d("AlarmViewModel", "toggleAlarm: success ${alarmItem.data.label} ${alarmItem.data.hashCode()} $isEnabled")
                // The row's `Alarm` is changed in place rather than replaced, so `alarmItems`
                // emits no new list for this.
                alarmItem.data.isEnabled = isEnabled
                persistAlarm(alarmItem.data)
            }
            return true
        }
        return false
    }

    // Events for editing alarm time, label, repeat mask, ringtone, vibration
    fun handleEvent(event: AlarmEvent) {
        // Each event replaces the draft with a copy, leaving `currentAlarm` untouched.
        when (event) {
            is AlarmEvent.TimeChanged -> {
                editingAlarm.value = editingAlarm.value?.copy(timeInMinutes = event.timeInMinutes)
            }
            is AlarmEvent.LabelChanged -> {
                editingAlarm.value = editingAlarm.value?.copy(label = event.label)
            }
            is AlarmEvent.RepeatMaskChanged -> {
                // Writes `days` directly. It is separate from the `repeatDays` checklist.
                editingAlarm.value = editingAlarm.value?.copy(days = event.days)
            }
            is AlarmEvent.RingtoneChanged -> {
                editingAlarm.value = editingAlarm.value?.copy(soundTitle = event.title, soundUri = event.uri)
            }
            is AlarmEvent.VibrateChanged -> {
                editingAlarm.value = editingAlarm.value?.copy(vibrate = event.vibrate)
            }
        }
    }

    fun setSnoozeSettings(selectedMinutes: Int, enabled: Boolean) {
        pendingSnooze = Pair(selectedMinutes, enabled)
    }

    fun clearPendingSnooze() { pendingSnooze = null }

    // Remove alarm and ensure list always has at least ToggleItem if empty
    fun removeAlarm(alarm: Alarm) {
        viewModelScope.launch {
            alarmItems.value = alarmsFlow.value.filterNot { it is AlarmItem.Alarm && it.data.id == alarm.id }
            // Only Loading is left when no Error row exists, so the placeholder row is restored.
            // With an Error row present the size is 2 and this check is skipped.
            if (alarmsFlow.value.size == 1 && alarmsFlow.value.first() == AlarmItem.Loading.INSTANCE) {
                alarmItems.value = listOf(AlarmItem.Loading.INSTANCE, AlarmItem.ToggleItem(false))
            }
            // Scheduling is cancelled only after a successful delete. A failed delete reloads,
            // bringing the row back.
            if (repository.deleteAlarm(alarm)) {
                repository.cancelAlarm(alarm)
            } else {
                reloadAlarms()
            }
        }
    }

    fun refreshExactPermission() {
        val isDenied = repository.isExactAlarmDenied()
        // A reload happens only on a change, which adds or removes the Error row.
        if (isDenied != canScheduleExact) {
            canScheduleExact = isDenied
            viewModelScope.launch { reloadAlarms() }
        }
    }

    fun loadRepeatDays(context: Context) {
        // A missing draft builds the items from 0.
        repeatDays.value = getRepeatDayItems(context, editingAlarm.value?.days ?: 0)
    }

    fun toggleRepeatDay(alarmRepeat: AlarmRepeat) {
        // The day is toggled in place; the same list is written back
        repeatDays.update { days ->
            days?.firstOrNull { day -> day.id == alarmRepeat.id }?.let { it.checked = !it.checked }
            days
        }
    }

    /**
     * Sums the ids of checked days, for example 1 and 4 checked gives 5. Returns 0 when the list
     * is null or nothing is checked.
     */
    fun getSelectedRepeatTotal() = repeatDays.value?.filter { it.checked }?.map { it.id }?.sum() ?: 0

    override fun onCleared() {
        super.onCleared()
        settingsSubscription()
    }

    /**
     * Ignores `modelClass` and returns an `AlarmViewModel` built on the repository from
     * `getInstance`. A request for another class is not rejected here.
     */
    class AlarmViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            AlarmViewModel(AlarmRepository.getInstance(context)) as T
    }
}
