package calendar

/** One calendar event row found by CalendarSearch; times are epoch millis. */
data class CalendarEvent(
    val eventId: Long,
    val title: String,
    val description: String?,
    val location: String?,
    val calendarName: String?,
    val startTime: Long,
    val endTime: Long?,
    val organizer: String?,
    val isAllDay: Boolean,
    val timeZone: String?,
) {
    val id: Long
        get() = eventId
}
