package alarm

/** An edit of the alarm being edited, handed to AlarmViewModel.handleEvent. */
sealed class AlarmEvent {
    data class TimeChanged(val timeInMinutes: Int) : AlarmEvent()
    data class LabelChanged(val label: String) : AlarmEvent()
    /** days: the repeat mask (bit n = weekday n, Monday first), or -1/-2 for a one-shot alarm. */
    data class RepeatMaskChanged(val days: Int) : AlarmEvent()
    data class RingtoneChanged(val title: String, val uri: String) : AlarmEvent()
    data class VibrateChanged(val vibrate: Boolean) : AlarmEvent()
}
