/*
 * Robolectric tests of AppSearchListView on its own, outside the search page. Each test installs
 * fake apps, starts the launcher, builds the list in code, runs onFinishInflate reflectively
 * because no inflater calls it, and adds the list to the drag layer so it is attached to a window.
 * Queries are set straight through setQuery, and waitFor polls while each condition lays the list
 * out itself so the RecyclerView creates its row holders.
 */
package com.android.launcher3.appsearch

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.search.holders.ResultViewHolder
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherHomeTestAccess
import com.android.launcher3.R
import com.android.launcher3.appsearch.v2.ui.AppSearchListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import search2.SearchItem
import ui.binding2.RelativeTitleBinding

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /**
     * Up to 150 rounds of checking, sleeping 20 ms and advancing the main looper 100 ms; unlike
     * idleUntil it does no layout, so each condition measures and lays the list out itself.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(150) {
            if (done()) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
    }

    // Typing an app's name shows it among the results; tapping the row starts the app.
    @Test
    fun typedNameShowsTheAppAndTapLaunchesIt() {
        ShadowEnvironment.addExternalDir("sdcard")
        LauncherHomeTestAccess.installApp("com.example.notes", "Notes")
        LauncherHomeTestAccess.installApp("com.example.maps", "Maps")
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        val list = AppSearchListView(launcher, null)
        // Runs the setup that inflation would trigger, since the list was built with a constructor
        // and no attributes.
        ReflectionHelpers.callInstanceMethod<Any>(list, "onFinishInflate")
        // Without a parent attached to the window the RecyclerView would lay out no rows.
        launcher.dragLayer.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        list.setQuery("note")
        var row: ResultViewHolder.AppResultHolder? = null
        waitFor {
            // The raw ints act as MeasureSpecs with mode bits of zero, so this is UNSPECIFIED mode
            // with sizes 1080 and 1920; layout then fixes the bounds.
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<ResultViewHolder.AppResultHolder>().firstOrNull()
            row != null
        }
        assertNotNull(row)
        // The row's subtitle view holds the app's name.
        assertEquals("Notes", row!!.itemView.findViewById<android.widget.TextView>(R.id.subtitle).text.toString())

        row!!.itemView.performClick()
        assertEquals("com.example.notes", shadowOf(launcher).nextStartedActivity.component?.packageName)
    }

    // A name that matches more than three apps lists three under "Show more"; tapping it lists
    // them all under "Show less".
    @Test
    fun moreResultsToggleNamesTheActionItTakes() {
        ShadowEnvironment.addExternalDir("sdcard")
        // Installs "Note 1" to "Note 5", so "note" matches five apps, more than the three shown at
        // first.
        for (i in 1..5) LauncherHomeTestAccess.installApp("com.example.note$i", "Note $i")
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        val list = AppSearchListView(launcher, null)
        ReflectionHelpers.callInstanceMethod<Any>(list, "onFinishInflate")
        launcher.dragLayer.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Holders are read again on every call, since the list rebinds its rows after the toggle.
        fun holders() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        // Reads the toggle holder's private binding field reflectively and returns its titleFont
        // view, which carries both the label and the click.
        fun toggle() = ReflectionHelpers.getField<RelativeTitleBinding>(
            holders().filterIsInstance<ResultViewHolder.MoreAppResultHolder>().first(), "binding").titleFont

        list.setQuery("note")
        waitFor {
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            // The first page shows three app rows plus the toggle row.
            holders().filterIsInstance<ResultViewHolder.AppResultHolder>().size == 3 &&
                holders().any { it is ResultViewHolder.MoreAppResultHolder }
        }
        assertEquals("Show more", toggle().text.toString())

        toggle().performClick()
        waitFor {
            list.measure(1080, 1920)
            list.layout(0, 0, 1080, 1920)
            // After the click all five app rows are bound.
            holders().filterIsInstance<ResultViewHolder.AppResultHolder>().size == 5
        }
        assertEquals(5, holders().filterIsInstance<ResultViewHolder.AppResultHolder>().size)
        assertEquals("Show less", toggle().text.toString())
    }
}
