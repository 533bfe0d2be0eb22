package com.qualalin.themes.wallpaper_pack

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppDependencies
import catalogueserver.CatalogueServer
import com.android.launcher3.R
import com.qualalin.themes.wallpaper_pack.view.activity.MyWallpaperNewActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperCollectionActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import theme.dialog.ThemeApplyDialog
import app.themes.ui.MyWallpaperFragment
import android.app.WallpaperManager
import org.robolectric.Shadows.shadowOf
import policy.AdPolicy
import com.qualalin.common.activity.wallpaper_preview.WallpaperPreviewActivity

/** The online wallpaper catalogue, from a collection to the detail pager, and the user's own list. */
@RunWith(RobolectricTestRunner::class)
class WallpaperCatalogueTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        CatalogueServer.start()
        AppDependencies.INSTANCE.setAppContext(app)
        // The click debounce keeps its last click time in a static field: an earlier test's click at the same fake
        // clock time would swallow this test's first click.
        Class.forName("app.view.ViewExtensionsKt").getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun unpaid() {
        AdPolicy.INSTANCE.setLifetimePurchased(false)
    }

    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) return
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    private fun layout(root: View, height: Int = 2340) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, height)
    }

    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.isShown) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    private fun recycler(v: View): RecyclerView? {
        if (v is RecyclerView && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) recycler(v.getChildAt(i))?.let { return it }
        return null
    }

    /** A collection lists its wallpapers from the catalogue; on the detail pager, Set on a paid wallpaper not owned (unpaid user) offers the reward / purchase dialog. */
    @Test
    fun collectionListsItsWallpapersAndSetOnOneNotOwnedOffersRewardOrPurchase() {
        val intent = Intent(app, WallpaperCollectionActivity::class.java).putExtra("extra_collection_id", 21)
        val collection = Robolectric.buildActivity(WallpaperCollectionActivity::class.java, intent).setup().get()
        val root = collection.window.decorView
        waitUntil { layout(root); (recycler(root)?.adapter?.itemCount ?: 0) > 0 }
        assertTrue((recycler(root)?.adapter?.itemCount ?: 0) >= 3)

        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java,
            Intent(app, WallpaperDetailActivity::class.java).putExtra("extra_wallpaper_id", 303)).setup().get()
        val detailRoot = detail.window.decorView
        waitUntil { layout(detailRoot); detailRoot.findViewById<View>(R.id.action_text).isShown }
        detailRoot.findViewById<View>(R.id.action_text).performClick()
        waitUntil { detail.supportFragmentManager.fragments.any { it is ThemeApplyDialog } }
        assertTrue(detail.supportFragmentManager.fragments.toString(), detail.supportFragmentManager.fragments.any { it is ThemeApplyDialog })
        // The offer's window is a fraction of the screen wide, not next to nothing.
        val offer = detail.supportFragmentManager.fragments.filterIsInstance<ThemeApplyDialog>().single().dialog!!.window!!
        assertTrue("${offer.attributes.width}", offer.attributes.width > android.content.res.Resources.getSystem().displayMetrics.widthPixels / 2)
    }

    /** My wallpapers opens on the own list (tab 0) with both tabs shown. */
    @Test
    fun myWallpapersShowsTheOwnListFirst() {
        val activity = Robolectric.buildActivity(MyWallpaperNewActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil { activity.supportFragmentManager.fragments.any { it is MyWallpaperFragment } }
        layout(root)
        val shown = activity.supportFragmentManager.fragments.filterIsInstance<MyWallpaperFragment>().single()
        assertEquals(0, shown.requireArguments().getInt("index"))
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf(activity.getString(R.string.firstTab), activity.getString(R.string.secondTab))))
    }

    /** After a tap on the second tab, a rotation keeps the tab bar on the tab whose list is shown. */
    @Test
    fun myWallpapersKeepsTheChosenTabAcrossARotation() {
        val controller = Robolectric.buildActivity(MyWallpaperNewActivity::class.java).setup()
        controller.get().findViewById<ViewGroup>(R.id.tab_view).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val activity = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        val shown = activity.supportFragmentManager.fragments.filterIsInstance<MyWallpaperFragment>().single()
        assertEquals(1, shown.requireArguments().getInt("index"))
        assertEquals(1, activity.findViewById<com.qualalin.themes.view.IOSTabView>(R.id.tab_view).selectedItem)
    }

    /** For a paid user, a wallpaper tapped in a collection opens the detail pager, where Set downloads it through the theme provider's wallpaper_pack path and sets it. */
    @Test
    fun setOnAPaidWallpaperDownloadsItAndSetsIt() {
        AdPolicy.INSTANCE.setLifetimePurchased(true)
        val collection = Robolectric.buildActivity(WallpaperCollectionActivity::class.java,
            Intent(app, WallpaperCollectionActivity::class.java).putExtra("extra_collection_id", 21)).setup().get()
        val list = collection.window.decorView
        waitUntil { layout(list); (recycler(list)?.childCount ?: 0) > 0 }
        val cells = recycler(list)!!.let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
        val opened = cells.firstNotNullOf { cell ->
            (listOf(cell) + listOfNotNull(cell.findViewById(R.id.iconImage))).forEach { it.performClick() }
            shadowOf(collection).nextStartedActivity
        }
        assertEquals(WallpaperDetailActivity::class.java.name, opened.component?.className)
        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java, opened).setup().get()
        val root = detail.window.decorView
        waitUntil { layout(root); root.findViewById<View>(R.id.action_text).isShown }
        root.findViewById<View>(R.id.action_text).performClick()
        val wallpaper = shadowOf(WallpaperManager.getInstance(app))
        waitUntil { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        val saved = java.io.File(app.filesDir, "wallpapers").listFiles { f -> f.name.startsWith("lock_") && !f.name.startsWith("lock_blur") }
        assertTrue(saved!!.any { it.length() > 0 })
        assertTrue(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null)
    }

    /** Tapping the wallpaper on the detail pager opens its preview; Set there sets it, and back on the detail it counts as the user's own, so Set applies without the reward / purchase dialog. */
    @Test
    fun previewFromTheDetailSetsTheWallpaperAndMakesItOwn() {
        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java,
            Intent(app, WallpaperDetailActivity::class.java).putExtra("extra_wallpaper_id", 301)).setup().get()
        val root = detail.window.decorView
        waitUntil { layout(root); root.findViewById<View>(R.id.action_text).isShown && root.findViewById<View>(R.id.iconImage) != null }
        root.findViewById<View>(R.id.iconImage).performClick()
        val opened = shadowOf(detail).nextStartedActivityForResult
        assertEquals(WallpaperPreviewActivity::class.java.name, opened.intent.component?.className)

        val preview = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, opened.intent).setup().get()
        waitUntil { preview.findViewById<View>(R.id.homeSubtitle).isShown }
        preview.findViewById<View>(R.id.homeSubtitle).performClick()
        waitUntil { preview.isFinishing }
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null)

        shadowOf(detail).receiveResult(opened.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
        root.findViewById<View>(R.id.action_text).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(detail.supportFragmentManager.fragments.none { it is ThemeApplyDialog })
    }

    /** Set on a free wallpaper sets it without the offer (unpaid user); it then lists under My wallpapers, whose cell opens it again. */
    @Test
    fun aFreeWallpaperIsSetAtOnceAndListsUnderMyWallpapers() {
        val detail = Robolectric.buildActivity(WallpaperDetailActivity::class.java,
            Intent(app, WallpaperDetailActivity::class.java).putExtra("extra_wallpaper_id", 302)).setup().get()
        val root = detail.window.decorView
        waitUntil { layout(root); root.findViewById<View>(R.id.action_text).isShown }
        root.findViewById<View>(R.id.action_text).performClick()
        val wallpaper = shadowOf(WallpaperManager.getInstance(app))
        waitUntil { wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertTrue(detail.supportFragmentManager.fragments.none { it is ThemeApplyDialog })
        assertTrue(wallpaper.getBitmap(WallpaperManager.FLAG_SYSTEM) != null)

        // The owned flag reaches the catalogue in the background.
        val owns = { java.net.URL(System.getProperty("catalogue.url") + "wallpapers.json?page=1&limit=20&is_owned=1").readText().contains("Quiet Harbour") }
        waitUntil { owns() }
        val mine = Robolectric.buildActivity(MyWallpaperNewActivity::class.java).setup().get()
        val mineRoot = mine.window.decorView
        waitUntil { layout(mineRoot); (recycler(mineRoot)?.childCount ?: 0) > 0 }
        // The wallpaper just set is among the own ones; its cell opens its detail.
        val list = recycler(mineRoot)!!
        val shown = (list.adapter as androidx.paging.PagingDataAdapter<*, *>).snapshot().items
            .map { (it as home.HomeItem.WallpaperItem).wallpaper.id }
        val cell = list.findViewHolderForAdapterPosition(shown.indexOf(302))!!.itemView
        cell.performClick()
        ShadowLooper.idleMainLooper()
        val opened = shadowOf(mine).nextStartedActivityForResult.intent
        assertEquals(WallpaperDetailActivity::class.java.name, opened.component?.className)
        assertEquals(302, opened.getIntExtra("extra_wallpaper_id", -1))
    }

    /** A wallpaper cell scrolled off the screen and back still opens its detail. */
    @Test
    fun aCellScrolledAwayAndBackStillOpensItsWallpaper() {
        val collection = Robolectric.buildActivity(WallpaperCollectionActivity::class.java,
            Intent(app, WallpaperCollectionActivity::class.java).putExtra("extra_collection_id", 21)).setup().get()
        val root = collection.window.decorView
        waitUntil { layout(root, 1000); (recycler(root)?.childCount ?: 0) > 0 }
        val list = recycler(root)!!
        list.scrollBy(0, 5000)
        layout(root, 1000)
        list.scrollBy(0, -5000)
        layout(root, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(WallpaperDetailActivity::class.java.name, shadowOf(collection).nextStartedActivity?.component?.className)
    }
}
