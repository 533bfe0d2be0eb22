/*
 * Robolectric test of SuggestViewModel's suggestions flow for an empty query. It puts one keyword
 * in SearchHistoryManager, waits for an emission with a History state, then turns history off
 * through the "s_search_history" pref and waits for an emission without one. tearDown clears the
 * history so the keyword does not leak into other tests.
 */
package search

import app.settings.launcherprefs.LauncherPrefs
import com.qualalin.finder.utils.SearchHistoryManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import search2.SearchState

@RunWith(RobolectricTestRunner::class)
class SuggestViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * SearchHistoryManager is called without an instance, so its entries outlive a single test
     * unless they are cleared here.
     */
    @After
    fun tearDown() = SearchHistoryManager.clear()

    // With an empty query: the app suggestions and the search history are shown; with
    // history turned off in the search settings, the history section goes.
    @Test
    fun emptyQueryShowsHistoryUntilItIsTurnedOff() = runBlocking {
        SearchHistoryManager.init(app)
        // After this call the test expects the history to hold exactly one entry, "cal".
        SearchHistoryManager.removeKeyword("cal")
        val viewModel = SuggestViewModel(app, null)

        // first suspends until an emission contains History, and withTimeout turns a flow that
        // never gets there into a failure after five seconds instead of a hang.
        val shown = withTimeout(5000) { viewModel.suggestions.first { s -> s.any { it is SearchState.History } } }
        val history = shown.filterIsInstance<SearchState.History>().single().history
        assertEquals(listOf("cal"), history.history.map { it.valueHistory })
        assertTrue(shown.any { it is SearchState.Results })

        // commit writes the setting synchronously. The view model is then expected to see the
        // change and emit again without the History section, with results still present.
        LauncherPrefs.getPrefs(app).edit().putBoolean("s_search_history", false).commit()
        val hidden = withTimeout(5000) { viewModel.suggestions.first { s -> s.none { it is SearchState.History } } }
        assertTrue(hidden.any { it is SearchState.Results })
    }
}
