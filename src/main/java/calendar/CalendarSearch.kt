/*
 * Each call runs one provider query sorted on start time and turns each titled row into a
 * CalendarEvent. The same list object goes both to the caller and, through the main-thread
 * handler, to the callback.
 */
package calendar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import kotlinx.coroutines.yield
import search.SearchAlgorithm

/**
 * Searches calendar events whose title, description or location contains the query, soonest
 * first. Returns the list and also posts it to the callback on the main thread.
 */
class CalendarSearch(
    private val context: Context,
    private val callback: CalendarSearchCallback,
) : SearchAlgorithm<CalendarEvent>() {

    private val handler = Handler(Looper.getMainLooper())

    override suspend fun search(query: String): List<CalendarEvent> {
        // A blank query returns at once, and the callback is not called.
        if (query.isBlank()) return emptyList()
        // A query of " lunch " becomes "%lunch%", which matches the word anywhere in any of the
        // three columns.
        val like = "%" + query.trim() + "%"
        val events = mutableListOf<CalendarEvent>()
        // Rows added before an exception stay in the list, and they are still returned and posted.
        try {
            context.contentResolver.query(
                CalendarContract.Events.CONTENT_URI,
                arrayOf(
                    CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                    CalendarContract.Events.DESCRIPTION, CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.CALENDAR_DISPLAY_NAME, CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND, CalendarContract.Events.ORGANIZER,
                    CalendarContract.Events.ALL_DAY, CalendarContract.Events.EVENT_TIMEZONE,
                ),
                "${CalendarContract.Events.TITLE} LIKE ? OR ${CalendarContract.Events.DESCRIPTION} LIKE ? OR " +
                    "${CalendarContract.Events.EVENT_LOCATION} LIKE ?",
                arrayOf(like, like, like),
                "${CalendarContract.Events.DTSTART} ASC",
            )?.use { c ->
                while (c.moveToNext()) {
                    // Column indices follow the projection order: 0 is the id, 1 the title, and so
                    // on through 9, the time zone.
                    val title = c.getString(1)
                    if (title.isNullOrBlank()) continue
                    // The end time is read only when the column is non-null, so an event without
                    // one keeps null. An ALL_DAY value of 1 becomes true.
                    events.add(
                        CalendarEvent(
                            c.getLong(0), title, c.getString(2), c.getString(3), c.getString(4),
                            c.getLong(5), if (c.isNull(6)) null else c.getLong(6), c.getString(7),
                            c.getInt(8) == 1, c.getString(9),
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // No calendar permission or provider: nothing found.
            e.printStackTrace()
        }
        // This is a cancellation point: if the search coroutine was cancelled, yield throws and
        // nothing is posted.
        yield()
        handler.post { callback.onEventsLoaded(events) }
        return events
    }
}
