/*
 * Drives GalleryActivity under Robolectric against FakeMediaStore, checking browsing by month then
 * day and what the empty screen says with and without media access. setUp installs a fresh
 * provider over the test's temporary folder and empties the GalleryRepository's cache and
 * preferences, because that repository outlives a single activity. Tests that need access grant
 * the media permissions on the shadow application before building the activity. settle pumps the
 * main looper and lays the window out at 1080×1920 until its condition holds, returning quietly
 * after 100 rounds so the assertion after it reports any failure.
 */
package photos

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery3.GalleryDayFragment
import app.gallery3.GalleryMonthFragment
import com.android.launcher3.R
import com.qualalin.photos.list.GalleryActivity
import gallery.GalleryRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GalleryActivityTest {
    /**
     * Each test gets a new folder for the media files FakeMediaStore writes.
     */
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var media: FakeMediaStore

    @Before
    fun setUp() {
        media = FakeMediaStore.install(tmp.root)
        GalleryRepository.getInstance(RuntimeEnvironment.getApplication()).apply {
            clearCache()
            // commit writes synchronously, so the cleared preferences are in place before any
            // activity reads them.
            getPrefs().edit().clear().commit()
        }
    }

    /**
     * Calendar.clear zeroes seconds and milliseconds, so the value is noon local time on that day,
     * in seconds like date_added; month is the zero-based Calendar constant, e.g.
     * Calendar.JANUARY.
     */
    private fun seconds(year: Int, month: Int, day: Int): Long =
        Calendar.getInstance().apply { clear(); set(year, month, day, 12, 0) }.timeInMillis / 1000

    private fun settle(activity: GalleryActivity, done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // RecyclerView creates child views during layout, so each round measures and lays out
            // the decor view; OR-ing a size with EXACTLY builds each measure spec.
            activity.window.decorView.run { measure(1080 or View.MeasureSpec.EXACTLY, 1920 or View.MeasureSpec.EXACTLY); layout(0, 0, 1080, 1920) }
            if (done()) return
            // Sleeping between rounds lets work off the main thread finish before the next idle.
            Thread.sleep(20)
        }
    }

    private fun labels(activity: GalleryActivity): List<String> {
        val grid = activity.findViewById<RecyclerView>(R.id.gallery_grid)
        // Only attached children are read, and cells with an empty label are dropped, so the list
        // holds just the labels shown.
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.gallery_cell_label).text.toString() }
            .filter { it.isNotEmpty() }
    }

    // The gallery lists the photos by month; a month opens the days, each day's cover counting the rest.
    @Test
    fun browsesPhotosByMonthThenDay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        media.addImage("a.png", "Camera", seconds(2023, Calendar.MAY, 3))
        // Five photos on 9 January 2024 and one in May 2023 give two month cells.
        for (i in 1..5) media.addImage("b$i.png", "Camera", seconds(2024, Calendar.JANUARY, 9))
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        settle(activity) { labels(activity).size == 2 }
        assertTrue(activity.supportFragmentManager.fragments.single() is GalleryMonthFragment)
        // Compared as a set, so the order of the two month cells is not tested.
        assertEquals(setOf("January 2024", "May 2023"), labels(activity).toSet())

        val grid = activity.findViewById<RecyclerView>(R.id.gallery_grid)
        (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.gallery_cell_label).text == "January 2024" }.performClick()
        // Waits for the day fragment to be the only fragment and to show at least one label.
        settle(activity) { activity.supportFragmentManager.fragments.singleOrNull() is GalleryDayFragment && labels(activity).isNotEmpty() }
        assertTrue(activity.supportFragmentManager.fragments.single() is GalleryDayFragment)
        // 9 January: a cover and three thumbnails, the last saying one more photo is left out.
        assertEquals(listOf("+1"), labels(activity))
    }

    // Access granted in place loads the months, and the request for access goes away.
    @Test
    fun allowAccessGoesOnceGranted() {
        media.addImage("a.png", "Camera", seconds(2024, Calendar.MARCH, 1))
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        // With no permission granted the activity offers the access button; the test waits for it
        // before granting.
        settle(activity) { activity.findViewById<View>(R.id.gallery_access_button).visibility == View.VISIBLE }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Called directly in place of the system's permission result.
        activity.onPermissionGranted() // the permission request's answer
        settle(activity) { labels(activity) == listOf("March 2024") }
        assertEquals(listOf("March 2024"), labels(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gallery_access_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.gallery_no_permission).visibility)
    }

    // An empty list says why: no media access (with the button to ask again), or no photos at all.
    @Test
    fun emptyGallerySaysWhetherAccessOrPhotosAreMissing() {
        // No permission has been granted yet in this test.
        val denied = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        settle(denied) { denied.findViewById<View>(R.id.gallery_no_permission).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, denied.findViewById<View>(R.id.gallery_access_button).visibility)
        assertEquals(denied.getString(R.string.noPermissionText), denied.findViewById<TextView>(R.id.gallery_empty_text).text.toString())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // A second activity, built after the grant, shows the no-items text instead.
        val granted = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        val empty = granted.findViewById<TextView>(R.id.gallery_empty_text)
        settle(granted) { empty.text.toString() == granted.getString(R.string.noItemsText) }
        assertEquals(granted.getString(R.string.noItemsText), empty.text.toString())
        assertEquals(View.GONE, granted.findViewById<View>(R.id.gallery_no_permission).visibility)
    }
}
