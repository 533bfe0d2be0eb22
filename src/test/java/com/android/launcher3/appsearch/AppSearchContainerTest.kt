/*
 * Robolectric tests of the launcher's search page, opened by clicking the view above the dock.
 * setUp clears launcher prefs and search history, installs three fake apps and registers fake
 * contacts and calendar providers, so every test starts from the same data. Results arrive
 * asynchronously, so tests poll with idleUntil, which lays the page out at a fixed 1080x1920 size
 * and advances the main looper until a condition holds. rows flattens the result adapter into
 * labelled strings that the assertions compare in order.
 */
package com.android.launcher3.appsearch

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.FakeProviders
import app.search.holders.ResultViewHolder
import app.search.holders.SearchResultsAdapter
import app.search.holders.SearchSectionAdapter
import app.settings.launcherprefs.LauncherPrefs
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherHomeTestAccess
import com.android.launcher3.LauncherState
import com.android.launcher3.R
import com.android.launcher3.appsearch.v2.ui.HistoryFlowLayout
import com.qualalin.finder.utils.SearchHistoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import search2.SearchItem
import search2.SearchState

@RunWith(RobolectricTestRunner::class)
class AppSearchContainerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShadowEnvironment.addExternalDir("sdcard")
        // commit writes synchronously, so the cleared prefs are in place before the launcher reads
        // them in the test.
        LauncherPrefs.getPrefs(app).edit().clear().commit()
        // The history manager is set up with the application and then emptied, so history
        // assertions only see entries the test itself adds.
        SearchHistoryManager.init(app)
        SearchHistoryManager.clear()
        // Of the three names, "cal" matches Calculator and Calendar but not Maps, which the tests
        // rely on.
        LauncherHomeTestAccess.installApp("com.example.calendar", "Calendar")
        LauncherHomeTestAccess.installApp("com.example.calc", "Calculator")
        LauncherHomeTestAccess.installApp("com.example.maps", "Maps")
        // One fake provider class answers both the contacts and the calendar authority.
        Robolectric.setupContentProvider(FakeProviders::class.java, ContactsContract.AUTHORITY)
        Robolectric.setupContentProvider(FakeProviders::class.java, CalendarContract.AUTHORITY)
    }

    /**
     * Polls up to 150 times: each round measures and lays the view out at exactly 1080x1920 so the
     * RecyclerViews bind their rows, checks the condition, sleeps 20 ms for background work and
     * advances the main looper by 100 ms. On timeout it returns silently and the caller's
     * assertions fail instead.
     */
    private fun idleUntil(view: View, done: () -> Boolean) {
        repeat(150) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, 1080, 1920)
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
    }

    /** The home screen with the search page opened by a tap on the search pill above the dock. */
    private fun openSearch(): Pair<Launcher, AppSearchContainerView> {
        // setup drives the launcher through create, start and resume before the click below.
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        // performClick returns true only when a click listener is set, so the assertion also
        // proves the view has one.
        assertTrue(launcher.findViewById<View>(R.id.divider_bg).performClick())
        val search = launcher.appSearchView
        assertEquals(View.VISIBLE, search.visibility)
        return launcher to search
    }

    /**
     * mapNotNull drops positions getItemAt has no item for; other item kinds map to an empty
     * string and are filtered out, so only app, contact, event and option rows remain. A contact
     * row whose title is null reads "contact null".
     */
    private fun rows(search: AppSearchContainerView): List<String> {
        val adapter = search.appSearchListView.adapter as SearchSectionAdapter
        return (0 until adapter.itemCount).mapNotNull { adapter.getItemAt(it) }.map {
            when (it) {
                is SearchItem.AppResultItem -> "app " + it.appInfo.title
                is SearchItem.ContactResultItem -> "contact " + it.contactItem.title
                is SearchItem.CalendarResultItem -> "event " + it.event.title
                is SearchItem.SearchOptionsItem -> "option " + it.itemOptionsModel.title
                else -> ""
            }
        }.filter { it.isNotEmpty() }
    }

    /**
     * Only children the RecyclerView has attached are visited, so this depends on a prior layout
     * pass such as idleUntil's.
     */
    private fun holders(list: RecyclerView) = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }

    /**
     * On the search page, "cal" shows the matching apps, contacts, events and the web, store
     * and maps rows; the maps row fires a VIEW intent; Enter starts the first app, which then
     * stands in the history the empty page shows.
     */
    @Test
    fun calShowsEverySourceAndEnterLaunchesTheFirstApp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR)
        val (launcher, search) = openSearch()

        search.searchEditText.setText("cal")
        // Waits for both contact and event rows, since those sections are filled from the
        // providers and may arrive after the app rows.
        idleUntil(search) { rows(search).any { it.startsWith("event") } && rows(search).any { it.startsWith("contact") } }
        // The expected order is apps, then contacts, then events, then the web, store and maps
        // options; Calculator sorts ahead of Calendar among the apps.
        assertEquals(listOf("app Calculator", "app Calendar", "contact Calvin Ng", "contact Pascal Roy",
            "event Calendar review", "event Call with Cal", "option Google", "option Play Store", "option Maps"), rows(search))
        // While the box holds text the results layout is shown and the main one hidden; the last
        // part of this test checks the reverse.
        assertEquals(View.VISIBLE, search.resultsOverScrollLayout.visibility)
        assertEquals(View.GONE, search.mainOverScrollLayout.visibility)

        // The maps row is picked among the attached link holders by its caption text.
        val mapsRow = holders(search.appSearchListView).filterIsInstance<ResultViewHolder.SearchLinksResultHolder>()
            .first { it.itemView.findViewById<TextView>(R.id.captionText)?.text == "Maps" }
        mapsRow.itemView.performClick()
        val maps = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        // The typed query is carried into the geo URI's q parameter.
        assertEquals("geo:0,0?q=cal", maps.data.toString())

        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search action starts the first app row, Calculator, as listed above.
        assertEquals("com.example.calc", shadowOf(launcher).nextStartedActivity.component?.packageName)

        // Emptying the box brings back the empty page, whose history layout lives inside the
        // suggestion list.
        search.searchEditText.setText("")
        var history: HistoryFlowLayout? = null
        idleUntil(search) {
            // The history layout is looked up again each round because it appears only after the
            // suggestions are bound.
            history = search.suggestList.findViewById(R.id.history_layout)
            (history?.childCount ?: 0) > 0
        }
        assertEquals(View.VISIBLE, search.mainOverScrollLayout.visibility)
        assertNotNull(history)
        // The app just started appears as the first history entry.
        assertEquals("Calculator", history!!.getChildAt(0).findViewById<TextView>(R.id.titleText).text.toString())
    }

    /**
     * Without the contacts permission the contacts source is skipped (its section asks for the
     * permission instead); the other sources still answer.
     */
    @Test
    fun deniedContactsAreSkipped() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        val (_, search) = openSearch()

        search.searchEditText.setText("cal")
        idleUntil(search) { rows(search).any { it.startsWith("event") } }
        // The contacts section's grant row yields "contact null" through rows, as its title is
        // null.
        val found = rows(search)
        assertTrue(found.contains("event Call with Cal"))
        // The contacts section keeps only its grant row, which holds no contact.
        assertEquals(listOf("contact null"), found.filter { it.startsWith("contact") })
    }

    /** Enter with no matching app starts nothing and keeps the typed words in the history. */
    @Test
    fun enterWithoutAnAppKeepsTheKeyword() {
        val (launcher, search) = openSearch()
        search.searchEditText.setText("zebra")
        // "zebra" matches no installed app, but the option rows still appear, so the wait ends
        // once they do.
        idleUntil(search) { rows(search).isNotEmpty() }

        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // With no app row, the search action starts nothing.
        assertEquals(null, shadowOf(launcher).nextStartedActivity)
        // History was emptied in setUp, so its first entry is the typed keyword.
        assertEquals("zebra", SearchHistoryManager.INSTANCE.historyFlow.value.first().valueHistory)
    }

    /** Back first empties the search box, then leaves the search page for the home screen. */
    @Test
    fun backClearsTheQueryThenClosesSearch() {
        val (launcher, search) = openSearch()
        search.searchEditText.setText("cal")

        // The first back press only empties the box and leaves the launcher in the search state.
        launcher.onBackPressed()
        assertEquals("", search.searchEditText.text.toString())
        assertTrue(launcher.isInState(LauncherState.SEARCH))

        // With the box already empty, the next back press returns to the normal state and hides
        // the page.
        launcher.onBackPressed()
        assertTrue(launcher.isInState(LauncherState.NORMAL))
        assertEquals(View.GONE, search.visibility)
    }

    /** The suggestion and result lists taken out of the search page and put back still update. */
    @Test
    fun listsUpdateAfterTheyAreAttachedAgain() {
        val (_, search) = openSearch()
        val list = search.suggestList
        // Each list is removed and added back at its old index, which detaches and reattaches it;
        // the rest of the test checks both still get updates after that.
        for (view in listOf(list, search.appSearchListView)) {
            val parent = view.parent as ViewGroup
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            parent.addView(view, index)
        }
        search.searchEditText.setText("cal")
        idleUntil(search) { rows(search).isNotEmpty() }
        assertTrue(rows(search).contains("option Maps"))
        search.searchEditText.setText("")

        SearchHistoryManager.removeKeyword("maps") // puts "maps" first in the history
        // Waits until the suggestion adapter's list holds a History entry, which only happens if
        // the list still observes history changes after reattaching.
        idleUntil(search) { (list.adapter as SearchResultsAdapter).currentList.any { it is SearchState.History } }
        assertTrue((list.adapter as SearchResultsAdapter).currentList.any { it is SearchState.History })
    }

    /** The speech recognizer's first match goes into the search box and is searched. */
    @Test
    fun voiceResultGoesIntoTheQuery() {
        val (launcher, search) = openSearch()
        // The recognizer gives two matches; only the first one is expected in the box.
        val data = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("maps", "mops"))
        // onActivityResult is called reflectively with request code 1 and RESULT_OK, as the
        // launcher would receive the recognizer's answer.
        ReflectionHelpers.callInstanceMethod<Any>(launcher, "onActivityResult",
            ClassParameter.from(Int::class.javaPrimitiveType, 1),
            ClassParameter.from(Int::class.javaPrimitiveType, android.app.Activity.RESULT_OK),
            ClassParameter.from(Intent::class.java, data))

        assertEquals("maps", search.searchEditText.text.toString())
        idleUntil(search) { rows(search).contains("app Maps") }
        // The Maps app row leads the results for the spoken query.
        assertEquals("app Maps", rows(search).first())
    }
}
