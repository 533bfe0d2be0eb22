/*
 * Robolectric tests that run SearchResultBuilder's search flow for one fixed query and permission
 * set and compare the rows it emits. setUp clears the launcher prefs, installs three apps,
 * registers FakeProviders for the contacts and calendar authorities and then builds the Launcher
 * the builder is given. results() collects the flow on a background coroutine while pumping the
 * main looper. It returns as soon as a test's predicate accepts the rows, or after about three
 * seconds. row() turns each SearchItem into a short string, so whole result lists can be compared
 * with one assertEquals.
 */
package search

import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import app.search.FakeProviders
import app.settings.launcherprefs.LauncherPrefs
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.qualalin.settings.SettingsScreensTest
import com.qualalin.settings.search.SearchSettingActivity
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import search2.SearchItem
import search2.SearchPermissionsData

@RunWith(RobolectricTestRunner::class)
class SearchResultBuilderTest {
    private lateinit var launcher: Launcher

    @Before
    fun setUp() {
        // Cleared before each test so that a setting one test writes to LauncherPrefs, such as the
        // contacts switch, does not carry into the next test.
        LauncherPrefs.getPrefs(RuntimeEnvironment.getApplication()).edit().clear().commit()
        installApp("com.example.calendar", "Calendar")
        installApp("com.example.calc", "Calculator")
        installApp("com.example.maps", "Maps")
        // The contact and event rows the tests expect come from what FakeProviders returns for
        // these two authorities.
        Robolectric.setupContentProvider(FakeProviders::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(FakeProviders::class.java, CalendarContract.AUTHORITY)
        // Built last, after the apps and providers are in place; results() hands this launcher to
        // SearchResultBuilder.
        launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
    }

    private fun installApp(pkg: String, label: String) {
        com.android.launcher3.LauncherHomeTestAccess.installApp(pkg, label)
    }

    /**
     * Group titles get a "# " prefix and results get a kind word plus their title. Any other item
     * type falls back to its simple class name, which is how rows such as "NativeItem" appear and
     * can be filtered out.
     */
    private fun row(item: SearchItem): String = when (item) {
        is SearchItem.GroupTitleItem -> "# " + item.title
        is SearchItem.AppResultItem -> "app " + item.appInfo.title
        is SearchItem.ContactResultItem -> "contact " + item.contactItem.title
        is SearchItem.CalendarResultItem -> "event " + item.event.title
        is SearchItem.SearchOptionsItem -> "option " + item.itemOptionsModel.title
        else -> item.javaClass.simpleName
    }

    /**
     * The predicate is checked before the first sleep, so one that already holds for an empty list
     * returns an empty result at once.
     */
    private fun results(query: String, permissions: SearchPermissionsData, done: (List<String>) -> Boolean): List<String> {
        var latest: List<String> = emptyList()
        // The query and permissions each emit a single value, and the third input stays false for
        // the whole run.
        val flow = SearchResultBuilder(launcher).createSearchFlow(flowOf(query), flowOf(permissions), MutableStateFlow(false))
        // The flow is collected off the test thread. Each emission replaces latest, and a null
        // list would throw inside the coroutine because of the !! operator.
        val job = CoroutineScope(Dispatchers.Default).launch { flow.collect { list -> latest = list!!.map { row(it) } } }
        // 150 rounds of at least 20 ms each is roughly three seconds before giving up. Each round
        // idles the main looper so that main-thread work posted during the search can run.
        repeat(150) {
            if (done(latest)) return latest.also { job.cancel() }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // On timeout the last rows seen are still returned, so a failing assertion shows how far
        // the results got.
        job.cancel()
        return latest
    }

    /**
     * Every permission is granted; the third argument is the one calendarNotGrantedShowsAGrantRow
     * turns off.
     */
    private val all = SearchPermissionsData(true, true, true, true)

    // Typing "cal" gives apps, contacts and events in sections, then the web/store/maps rows.
    @Test
    fun calShowsAppsContactsEventsAndSearchOptions() {
        // Waits until both provider-backed kinds have arrived, because an earlier emission may
        // hold only some sections.
        val rows = results("cal", all) { it.any { r -> r.startsWith("event") } && it.any { r -> r.startsWith("contact") } }
        // Order matters here: sections, items within them and the trailing option rows must all
        // match. NativeItem rows are dropped, since their number and position are not checked.
        assertEquals(listOf("# Apps", "app Calculator", "app Calendar", "# Contacts", "contact Calvin Ng", "contact Pascal Roy",
            "# Schedules", "event Calendar review", "event Call with Cal",
            "# Search options", "option Google", "option Play Store", "option Maps"), rows.filter { it != "NativeItem" })
    }

    // Contacts turned off in the search settings leave the results.
    @Test
    fun contactsTurnedOffInSettingsLeaveTheResults() {
        // The settings screen is built and its contacts switch is tapped before the search runs,
        // so the search sees the changed setting.
        val settings = Robolectric.buildActivity(SearchSettingActivity::class.java).setup().get()
        SettingsScreensTest.tap(settings.findViewById(R.id.contacts_switch))
        // Waits only for events: contacts are expected to be absent, so a predicate on them would
        // never hold and would run into the timeout.
        val noContacts = results("cal", all) { it.any { r -> r.startsWith("event") } }
        // Only contact rows, event rows and the two headers are kept, so the expected list shows
        // that neither the Contacts header nor any contact row is left.
        assertEquals(listOf("# Schedules", "event Calendar review", "event Call with Cal"),
            noContacts.filter { it.startsWith("contact") || it.startsWith("event") || it == "# Schedules" || it == "# Contacts" })
    }

    // Without the calendar permission its section shows the header and a grant row instead of matches.
    @Test
    fun calendarNotGrantedShowsAGrantRow() {

        // Waits for the option rows, which come last in the order the first test expects, so the
        // Schedules section is complete by then.
        val noCalendar = results("cal", SearchPermissionsData(true, true, false, true)) { it.any { r -> r.startsWith("option") } }
        // The expected "event " is a calendar result whose event title is empty. The test takes it
        // as the grant row shown in place of matches.
        assertEquals(listOf("# Schedules", "event "), noCalendar.filter { it.startsWith("event") || it == "# Schedules" })
    }
}
