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

/** J39: the store opens on the featured page, which shows the catalogue's theme cards. */
@RunWith(RobolectricTestRunner::class)
class ThemePackActivityTest {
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
        for (i in 0 until 50) {
            if ("Neon Premium" in shown) break
            Thread.sleep(40)
            ShadowLooper.idleMainLooper()
            shown = texts(root)
        }
        assertTrue(shown.toString(), "Neon Premium" in shown)
    }
}
