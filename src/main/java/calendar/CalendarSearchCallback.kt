package calendar

/** Receives the events a calendar search found, on the main thread. */
interface CalendarSearchCallback {
    fun onEventsLoaded(result: List<CalendarEvent>)
}
