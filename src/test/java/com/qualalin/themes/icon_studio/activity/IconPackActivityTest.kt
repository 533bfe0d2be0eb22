/*
 * Checks the icon-pack library screen. One test checks that it opens on the packs tab. The other
 * seeds the repository with one pack and LauncherApps with one app, then follows the pack from the
 * library list into its preview. Lists fill asynchronously, so that test polls with short sleeps
 * and looper idles. shownText lays the tree out at phone size on every call, so isShown reflects
 * views added since the last poll.
 */
package com.qualalin.themes.icon_studio.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di2.AppDependencies
import app.iconpack.preview.DefaultIconView
import app.themes.conditions.IconModel
import com.qualalin.themes.icon_studio.data.IconRepository
import db.NativeAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The icon-pack library opens on its packs tab. */
@RunWith(RobolectricTestRunner::class)
class IconPackActivityTest {
    @Test
    fun opensOnThePacksTab() {
        // The app context is set before the activity is built; this test does not reset the pack
        // store.
        AppDependencies.INSTANCE.setAppContext(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(IconPackActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val binding = app.binding.IosTabBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertEquals("Icon pack", binding.label2.text.toString())
        // The container is expected to hold the fragment type the packs tab uses.
        assertTrue(activity.supportFragmentManager.findFragmentById(app.res2.IdRes.fragment_container) is NativeAdLoader)
    }

    /**
     * Flattens the tree in pre-order, root included.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun shownText(root: View, text: String): TextView? {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)
        return views(root).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
    }

    /**
     * The library lists the packs stored on the phone; a pack opens its preview under its own
     * (local) id, which draws the phone's apps with that pack.
     */
    @Test
    fun libraryListsThePhonesPacksAndOpensOne() {
        val app = RuntimeEnvironment.getApplication()
        AppDependencies.INSTANCE.setAppContext(app)
        // The store singletons are cleared so the repository is rebuilt for this test's
        // application.
        org.robolectric.util.ReflectionHelpers.setStaticField(IconRepository::class.java, "instance", null)
        com.qualalin.themes.icon_studio.data.IconDatabase.setInstance(null)
        // The pack is saved before the library is built, so its first load already sees it.
        val id = kotlinx.coroutines.runBlocking { IconRepository.getInstance(app).saveIconModel(IconModel(name = "Ocean Blue")) }.toInt()
        // one app on the phone, which the pack's preview draws
        val info = android.content.pm.ActivityInfo().apply { packageName = "com.example.maps"; name = "com.example.maps.Main"; nonLocalizedLabel = "Maps"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.example.maps" } }
        // The internal info is built with a null IncrementalStatesInfo; the cast picks that
        // constructor overload.
        val internal = android.content.pm.LauncherActivityInfoInternal(info, null as android.content.pm.IncrementalStatesInfo?, android.os.Process.myUserHandle())
        // LauncherActivityInfo has no public constructor, so it is built through ReflectionHelpers
        // and registered under the current user as the phone's only app.
        shadowOf(app.getSystemService(android.content.pm.LauncherApps::class.java)).addActivity(android.os.Process.myUserHandle(),
            ReflectionHelpers.callConstructor(android.content.pm.LauncherActivityInfo::class.java, ClassParameter.from(android.content.Context::class.java, app),
                ClassParameter.from(android.content.pm.LauncherActivityInfoInternal::class.java, internal)))
        assertTrue(id > 0)

        val library = Robolectric.buildActivity(IconPackActivity::class.java).setup().get()
        val root = library.window.decorView
        var cell: TextView? = null
        // Polls up to 200 times, 20 ms apart, for the pack's name to be shown.
        for (i in 0 until 200) {
            cell = shownText(root, "Ocean Blue")
            if (cell != null) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(cell != null)
        // The name's TextView is not clickable itself, so the walk climbs to the first ancestor
        // with a click listener.
        generateSequence(cell as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        var opened: android.content.Intent? = null
        for (i in 0 until 100) {
            opened = shadowOf(library).nextStartedActivity
            if (opened != null) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(IconPreviewActivity::class.java.name, opened!!.component?.className)
        // The preview receives the repository's own id, not a catalogue id.
        assertEquals(id, opened.getIntExtra("extra_id", -1))

        val preview = Robolectric.buildActivity(IconPreviewActivity::class.java, opened).setup().get()
        var name: TextView? = null
        for (i in 0 until 200) {
            name = shownText(preview.window.decorView, "Ocean Blue")
            // The loop waits both for the name and for some DefaultIconView to get a drawable; on
            // timeout only the name is asserted.
            if (name != null && views(preview.window.decorView).any { it is DefaultIconView && it.defaultIcon != null }) break
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(name != null)
        // its preview draws the phone's one app with this pack
        val cells = views(preview.window.decorView).filterIsInstance<DefaultIconView>()
        // Exactly one cell, matching the one registered app.
        assertEquals(1, cells.size)
        assertTrue(cells[0].defaultIcon != null)
    }
}
