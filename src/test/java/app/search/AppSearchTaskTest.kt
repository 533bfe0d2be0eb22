/*
 * Runs AppSearchTask.search over five fixed apps and checks which names it returns, in what order
 * and up to what limit. A blank query returns an empty list. The task also takes an
 * AppSuggestionAlgorithm built on a ModuleRepository for the same Robolectric context.
 */
package app.search

import android.content.ComponentName
import app.modules.ModuleRepository
import app.search2.AppListCallback
import app.search2.AppModel
import app.search2.AppModelSource
import app.search2.AppSearchTask
import app.suggestion.AppSuggestionAlgorithm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppSearchTaskTest {
    /**
     * A minimal AppModelSource whose toString is the app name, so a list of results prints as
     * "[Calendar, ...]".
     */
    private class App(name: String, pkg: String) : AppModelSource {
        private val model = AppModel(pkg, ComponentName(pkg, "$pkg.Main"), name, this)
        override fun getModel() = model
        override fun toString() = model.appName
    }

    private fun task(maxResults: Int): AppSearchTask {
        val context = RuntimeEnvironment.getApplication()
        val apps = listOf(App("Camera", "a.cam"), App("Calendar", "a.cal"), App("Maps", "a.maps"),
            App("Google Calendar", "g.cal"), App("Calculator", "a.calc"))
        // The list callback does nothing. The test checks only the list that search returns.
        return AppSearchTask(context, apps, AppListCallback { }, maxResults,
            AppSuggestionAlgorithm(context, ModuleRepository(context)))
    }

    // Apps part: "cal" finds the matching apps, strongest matches first, up to the limit.
    @Test
    fun calFindsTheCalendarAndCalculatorApps() = runBlocking {
        // "Camera" and "Maps" are left out, and "Calendar" ranks above "Google Calendar", which
        // ranks above "Calculator".
        assertEquals("[Calendar, Google Calendar, Calculator]", task(5).search("cal").toString())
        // A limit of 2 drops "Calculator". "Cal " with a capital and a trailing space gives the
        // same order, so case and outer spaces do not change the matches.
        assertEquals("[Calendar, Google Calendar]", task(2).search("Cal ").toString())
    }

    @Test
    fun aBlankQueryFindsNothing() = runBlocking {
        // A query made only of spaces gives an empty list rather than every app.
        assertEquals(emptyList<Any?>(), task(5).search("  "))
    }
}
