/*
 * FakeProviders answers contact, phone and calendar queries from an in-memory SQLite database
 * seeded with three contacts, three phone rows and three events. SearchSourcesTest registers it
 * under the contacts and calendar authorities and runs ContactSearchRepository and
 * CalendarSearchRepository searches against it. Each search flow is collected on an unconfined
 * scope while the test polls and runs the main-looper queue, so results posted to the main thread
 * arrive. A repository that has not been switched on with setSearching(true) emits an empty list.
 */
package app.search

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search2.SearchItem

/** Contacts and calendar providers holding real rows in an in-memory database. */
class FakeProviders : ContentProvider() {
    /**
     * Set in onCreate, which Robolectric calls when it registers the provider, before any query.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // Passing null to create opens a memory-only database, so each registered instance starts
        // from this seed and loses it when the instance is gone.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, photo_uri TEXT, starred INTEGER)")
        db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, eventLocation TEXT, calendar_displayName TEXT, dtstart INTEGER, dtend INTEGER, organizer TEXT, allDay INTEGER, eventTimezone TEXT)")
        // Only contact 2 is starred. "Pascal Roy" and "Calvin Ng" both contain "cal" and "Bob
        // Stone" does not, so a "cal" search gives two contacts.
        db.execSQL("INSERT INTO contacts VALUES (1, 'Pascal Roy', NULL, 0), (2, 'Calvin Ng', NULL, 1), (3, 'Bob Stone', NULL, 0)")
        db.execSQL("INSERT INTO phones VALUES (1, '555-0101'), (2, '555-0202'), (3, '555-0303')")
        // Events 7 and 9 have "cal" in their titles and "Gym" does not. Event 9 starts at 1000,
        // before event 7 at 2000, which matches the soonest-first order the test expects.
        db.execSQL("INSERT INTO events VALUES (7, 'Call with Cal', NULL, NULL, 'Work', 2000, 3000, NULL, 0, 'UTC'), (8, 'Gym', NULL, NULL, 'Home', 1000, 1500, NULL, 0, 'UTC'), (9, 'Calendar review', 'q3', 'Room 2', 'Work', 1000, 1800, NULL, 0, 'UTC')")
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
        when {
            uri.toString().startsWith(ContactsContract.Contacts.CONTENT_FILTER_URI.toString()) ->
                db.query("contacts", projection, "display_name LIKE ?", arrayOf("%" + uri.lastPathSegment + "%"), null, null, null)
            // Phone queries pass the caller's selection and arguments straight to SQLite, so any
            // column the repository names must exist in the phones table above.
            uri == ContactsContract.CommonDataKinds.Phone.CONTENT_URI -> db.query("phones", projection, selection, args, null, null, null)
            // Only event queries use the caller's sort order. Contact and phone rows come back in
            // whatever order SQLite returns them.
            uri == CalendarContract.Events.CONTENT_URI -> db.query("events", projection, selection, args, null, null, sort)
            else -> null
        }

    /**
     * Writes and type lookups are not supported: they return null or zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class SearchSourcesTest {
    /**
     * Calls start once with an empty list. Then, up to 100 times, it checks done, sleeps 20 ms and
     * runs the queued main-looper tasks, for about two seconds in all. It returns what was
     * collected even if done never became true.
     */
    private fun <T> collectFirst(start: (MutableList<T>) -> Unit, done: (List<T>) -> Boolean): List<T> {
        val got = mutableListOf<T>()
        start(got)
        repeat(100) {
            if (done(got)) return got
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return got
    }

    private fun results(flowOwner: (String) -> kotlinx.coroutines.flow.Flow<List<SearchItem>>, query: String): List<SearchItem> {
        var latest: List<SearchItem> = emptyList()
        // Dispatchers.Unconfined starts collecting on the calling thread at once, and latest
        // always holds the list from the most recent emission.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { flowOwner(query).collect { latest = it } }
        // The list passed to collectFirst is unused; polling ends when latest is non-empty. A flow
        // that only ever emits empty lists makes this return an empty list after the polling runs
        // out.
        collectFirst<SearchItem>({}, { latest.isNotEmpty() })
        // Cancelling stops the collector, so it does not keep running after the result is taken.
        job.cancel()
        return latest
    }

    // Typing "cal": matching contacts (starred first) and calendar events (soonest first).
    @Test
    fun calFindsContactsAndEvents() {
        Robolectric.setupContentProvider(FakeProviders::class.java, ContactsContract.AUTHORITY)
        // Each registration creates its own FakeProviders instance with its own copy of the seed
        // rows.
        Robolectric.setupContentProvider(FakeProviders::class.java, CalendarContract.AUTHORITY)

        val app = RuntimeEnvironment.getApplication()

        // Without setSearching(true) this repository would emit nothing useful, as the last test
        // shows.
        val contacts = ContactSearchRepository(app).apply { setSearching(true) }
        val contactRows = results(contacts::search, "cal").map { (it as SearchItem.ContactResultItem).contactItem.title }
        // "Calvin Ng" comes first because it is the starred contact, although "Pascal Roy" has the
        // lower id.
        assertEquals(listOf("Calvin Ng", "Pascal Roy"), contactRows)

        val calendar = CalendarSearchRepository(app).apply { setSearching(true) }
        val events = results(calendar::search, "cal").map { (it as SearchItem.CalendarResultItem).event.title }
        assertEquals(listOf("Calendar review", "Call with Cal"), events)
    }

    // A source that is not searching answers with no rows.
    @Test
    fun aSourceTurnedOffGivesNothing() {
        Robolectric.setupContentProvider(FakeProviders::class.java, ContactsContract.AUTHORITY)
        val contacts = ContactSearchRepository(RuntimeEnvironment.getApplication())
        var latest: List<SearchItem>? = null
        val job = CoroutineScope(Dispatchers.Unconfined).launch { contacts.search("cal").collect { latest = it } }
        // latest starts as null, so here the wait ends on the first emission, even an empty one.
        collectFirst<SearchItem>({}, { latest != null })
        job.cancel()
        assertEquals(emptyList<SearchItem>(), latest)
    }
}
