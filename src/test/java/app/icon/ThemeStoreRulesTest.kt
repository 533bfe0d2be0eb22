/*
 * Tests three rules of the theme store under Robolectric: the recent-search list kept in the
 * "icon-pack" preferences for each screen type, category filtering in SearchPagingSource, and
 * RewardFlowCallback running its action only after a reward. setUp starts CatalogueServer and
 * gives the shared AppDependencies singleton the application context before each test.
 * SearchViewModel and SearchPagingSource both read from that singleton's fileStore.
 */
package app.icon

import android.content.Context
import androidx.paging.PagingSource
import app.di2.AppDependencies
import app.home.model.HomeItem
import app.search3.SearchViewModel
import app.searchsource.SearchPagingSource
import catalogueserver.CatalogueServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The rules the store's search and the rewarded apply rest on. */
@RunWith(RobolectricTestRunner::class)
class ThemeStoreRulesTest {
    /**
     * This is the Robolectric application, which serves as the context for the view model, the
     * preferences and the dependency singleton.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        CatalogueServer.start()
        AppDependencies.INSTANCE.setAppContext(app)
    }

    @Test
    fun recentSearchesKeepEachQueryOnceNewestFirstAndCanBeRemoved() {
        // The third argument, -9, selects the screen type and ends up as the suffix of the
        // preferences key "recent_search_-9".
        val model = SearchViewModel(app, AppDependencies.INSTANCE.fileStore, -9)
        model.submitQuery("neon")
        model.submitQuery("paper")
        model.submitQuery("neon")
        model.submitQuery("")
        val prefs = app.getSharedPreferences("icon-pack", Context.MODE_PRIVATE)
        // The second "neon" is stored once and moved in front of "paper". The empty query adds
        // nothing. Entries are joined by "|---|".
        assertEquals("neon|---|paper", prefs.getString("recent_search_-9", null))
        model.saveRecentSearch("neon")
        // Calling saveRecentSearch with a query that is already in the list takes it out, so only
        // "paper" is left.
        assertEquals("paper", prefs.getString("recent_search_-9", null))
        // Each screen type keeps its own list.
        assertEquals(null, prefs.getString("recent_search_-11", null))
    }

    private fun names(categoryId: Int, query: String?): List<String?> = runBlocking {
        // The last argument is 30 only when browsing without a query, and null when searching.
        val source = SearchPagingSource(AppDependencies.INSTANCE.fileStore, categoryId, 0, query, 0, if (query == null) 30 else null)
        // A refresh with a null key asks for a first page of up to 30 items without placeholders.
        // Any result other than a Page becomes an empty list, so a failed load shows up as a wrong
        // list rather than an exception.
        when (val page = source.load(PagingSource.LoadParams.Refresh(null, 30, false))) {
            is PagingSource.LoadResult.Page -> page.data.map { (it as HomeItem.ThemeItem2).theme.originalName }
            else -> emptyList()
        }
    }

    @Test
    fun searchStaysInItsCategoryAndCategoryZeroIsTheWholeStore() {
        // Category 3 lists two themes in this order and category 0 returns all six. A "neon" query
        // finds nothing in category 2 but finds both neon themes in category 1.
        assertEquals(listOf("Forest Morning", "Desert Dusk"), names(3, null))
        assertEquals(6, names(0, null).size)
        assertEquals(emptyList<String>(), names(2, "neon"))
        assertEquals(listOf("Neon City", "Neon Premium"), names(1, "neon"))
    }

    @Test
    fun rewardedActionRunsOnlyWhenTheRewardWasEarned() {
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        var ran = 0
        val earned = RewardFlowCallback({ ran++ }, activity, RewardHelper.getInstance("test"))
        // The reward arrives before the dismiss, so the dismiss runs the action, and it runs
        // exactly once.
        earned.onRewarded()
        earned.onDismiss()
        assertEquals(1, ran)

        val closed = RewardFlowCallback({ ran++ }, activity, RewardHelper.getInstance("test"))
        closed.onDismiss()
        // Runs the tasks posted to the main thread, so the toast from the dismiss without a reward
        // exists before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(1, ran)
        assertEquals("Watch the whole ad to apply", ShadowToast.getTextOfLatestToast())
    }
}
