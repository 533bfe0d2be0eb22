/*
 * Exercises the theme store screen against the catalogue server. Each test starts the server and
 * sets the app context before building ThemePackActivity, then polls until catalogue content is on
 * screen. The top-level shown helper lays the tree out at phone size and finds a visible text; it
 * is internal so other store tests in the package can reuse it.
 */
package com.qualalin.themes.theme_pack

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di2.AppDependencies
import catalogueserver.CatalogueServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The shown text view reading [text], once [root] is laid out at phone size (the store tests share it). */
internal fun shown(root: View, text: String): TextView? {
    // Measuring and laying out on every call gives views that arrived since the last poll real
    // sizes, so isShown and positions hold.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
    root.layout(0, 0, 1080, 2340)
    fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
    return all(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
}

/** The store opens on the featured page, which shows the catalogue's theme cards. */
@RunWith(RobolectricTestRunner::class)
class ThemePackActivityTest {
    /**
     * Collects the text of every TextView in the tree, in layout order.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theStoreShowsTheCataloguesThemes() {
        CatalogueServer.start()
        AppDependencies.INSTANCE.setAppContext(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(ThemePackActivity::class.java).setup().get()
        val root = activity.window.decorView
        var shown = texts(root)
        // Up to 50 rounds of 40 ms, re-reading the texts after each idle.
        for (i in 0 until 50) {
            if ("Neon Premium" in shown) break
            Thread.sleep(40)
            ShadowLooper.idleMainLooper()
            shown = texts(root)
        }
        // The message is the collected texts, so a failure shows what was on screen.
        assertTrue(shown.toString(), "Neon Premium" in shown)
    }

    /**
     * Unlike the studio test's helper, this checks before idling; it runs up to 300 rounds, about
     * 6 s.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        for (i in 0 until 300) {
            if (check()) return true
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return false
    }

    /** The featured row offers the store's categories; a category opens and lists its themes in a grid. */
    @Test
    fun aCategoryOpensAndListsItsThemes() {
        CatalogueServer.start()
        AppDependencies.INSTANCE.setAppContext(RuntimeEnvironment.getApplication())
        val store = Robolectric.buildActivity(ThemePackActivity::class.java).setup().get()
        var neon: TextView? = null
        assertTrue(waitFor { shown(store.window.decorView, "Neon")?.also { neon = it } != null })
        // Climbs from the label to its first clickable ancestor, the category card.
        generateSequence(neon as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        var opened: android.content.Intent? = null
        assertTrue(waitFor { org.robolectric.Shadows.shadowOf(store).nextStartedActivity?.also { opened = it } != null })
        assertTrue(opened!!.component!!.className.endsWith("CategoryDetailActivity"))
        // The activity is matched by name suffix and loaded with Class.forName from the intent's
        // component.
        val category = Robolectric.buildActivity(Class.forName(opened!!.component!!.className) as Class<android.app.Activity>, opened).setup().get()
        assertTrue(waitFor { shown(category.window.decorView, "Neon Premium") != null })
        // its themes stand side by side, as grid cells
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        // Equal window tops for two themes put them in the same row, which is how the grid is
        // asserted.
        org.junit.Assert.assertEquals(top(shown(category.window.decorView, "Neon Premium")!!), top(shown(category.window.decorView, "Neon City")!!))
    }

    /** The store's wallpaper tab loads the catalogue's wallpapers, grouped by collection. */
    @Test
    fun theWallpaperTabLoadsItsCollections() {
        CatalogueServer.start()
        val ctx = RuntimeEnvironment.getApplication()
        AppDependencies.INSTANCE.setAppContext(ctx)
        // extra_theme_nav set to 2 is what this test uses to open the wallpaper tab.
        val store = Robolectric.buildActivity(ThemePackActivity::class.java,
            android.content.Intent(ctx, ThemePackActivity::class.java).putExtra("extra_theme_nav", 2)).setup().get()
        val tab = store.supportFragmentManager.findFragmentById(com.android.launcher3.R.id.fragment_container) as app.itemlist.ItemListFragment<*>
        // sections is read through value, and the wait ends once any section is a
        // CategoryWithItem.
        assertTrue(waitFor { tab.viewModel.sections.value.any { it is app.home.model.HomeItem.CategoryWithItem } })
        // The load state must be back at IDLE once the sections are there.
        assertTrue(tab.viewModel.loadStateFlow.value == app.state.LoadState.IDLE)
    }
}
