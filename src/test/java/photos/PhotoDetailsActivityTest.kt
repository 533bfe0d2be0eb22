/*
 * Robolectric tests that drive the photo details screen and nearby screens through their views:
 * pager, action buttons, options popup, album sheet, info and delete dialogs, the gallery entry's
 * forwarding, and a fade helper. setUp installs a fake media store, grants image and video read
 * permissions, and resets the shared repository. Loading runs asynchronously, so settle drains the
 * main looper and lays the window out at 1080x1920 until a condition holds. findText and clickText
 * walk the view tree to press what shows a label, and popup takes the newest window the window
 * manager shadow holds. Screens that would be started are checked through the next started
 * activity or service.
 */
package photos

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.awaitFadeOut
import com.android.launcher3.R
import com.android.launcher3.feature.gallery.LoadingGalleryActivity
import com.android.launcher3.feature.photo.ChoosePhotoActivity
import com.qualalin.photos.details.PhotoDetailsActivity
import com.qualalin.settings.wallpaper.WallpaperSettingsActivity
import gallery.GalleryRepository
import com.qualalin.photos.service.DeleteService
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class PhotoDetailsActivityTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var media: FakeMediaStore
    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        media = FakeMediaStore.install(tmp.root)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        GalleryRepository.getInstance(app).apply { clearCache(); getPrefs().edit().clear().commit() }
    }

    /**
     * Up to 150 rounds of 20 ms, about three seconds, after which it returns silently and leaves
     * the following assertions to fail. Each round measures and lays out the window, because the
     * pager and its RecyclerView create their item views during layout.
     */
    private fun settle(activity: PhotoDetailsActivity, done: () -> Boolean) {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            // OR-ing a size with EXACTLY equals makeMeasureSpec(size, EXACTLY), since the mode
            // sits in the top bits.
            activity.window.decorView.run { measure(1080 or View.MeasureSpec.EXACTLY, 1920 or View.MeasureSpec.EXACTLY); layout(0, 0, 1080, 1920) }
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, or null if
     * none does.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    // The options popup opens in a window of its own.
    private fun popup(activity: PhotoDetailsActivity): View =
        Shadow.extract<ShadowWindowManagerImpl>(activity.windowManager).views.last()

    /**
     * The label itself may have no click listener, so this climbs its parents to the first that
     * has one; !! fails the test if none is found.
     */
    private fun clickText(root: View, text: String) {
        var v: View? = findText(root, text)
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    // A photo opened in the details screen (the second newest: the pager opens on it, its
    // date above) is made a favourite, shared, moved to another album through the picker, and
    // handed to the wallpaper screen under its new path.
    @Test
    fun favouriteShareMoveToAlbumAndSetAsWallpaper() {
        // Dates 2000, 1000 and 500 s; newest first, a.png is at index 1, where the pager is
        // expected to open.
        media.addImage("b.png", "Camera", 2000)
        val id = media.addImage("a.png", "Camera", 1000)
        media.addImage("c.png", "Trips", 500)
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")
        // The uri is passed both as the intent data and as the extra_uri string.
        val intent = Intent(Intent.ACTION_VIEW, uri, app, PhotoDetailsActivity::class.java).putExtra("extra_uri", uri.toString())
        val activity = Robolectric.buildActivity(PhotoDetailsActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        settle(activity) { pager.adapter!!.itemCount == 3 && pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        val date = activity.findViewById<TextView>(R.id.details_date).text.toString()
        // 1000 s is 1_000_000 ms; the shown date must start with it in local dd/MM/yyyy form, and
        // the date text is the failure message.
        assertTrue(date, date.startsWith(java.text.SimpleDateFormat("dd/MM/yyyy").format(java.util.Date(1000_000L))))

        val favourite = activity.findViewById<View>(R.id.details_favorite)
        favourite.performClick()
        settle(activity) { favourite.isSelected }
        // The favourite is saved in the repository, not only in the button's selected state.
        assertEquals(listOf(id), runBlocking { GalleryRepository.getInstance(app).getFavoriteIds() })
        assertTrue(favourite.isSelected)

        activity.findViewById<View>(R.id.details_share).performClick()
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)

        activity.findViewById<View>(R.id.details_more).performClick()
        settle(activity) { findText(popup(activity), activity.getString(R.string.addToAlbum)) != null }
        Thread.sleep(1100) // the screen takes one menu action a second
        clickText(popup(activity), activity.getString(R.string.addToAlbum))
        settle(activity) { activity.supportFragmentManager.findFragmentByTag("album_dialog") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("album_dialog")!!
        settle(activity) { sheet.view != null && findText(sheet.requireView(), "Trips") != null }
        // Picking Trips in the album sheet moves the photo into that folder, which changes its
        // bucket and its _data path.
        clickText(sheet.requireView(), "Trips")
        // The screen reloads its list from the media change; the next action takes the moved photo from it.
        settle(activity) { media.column(id, "bucket_display_name") == "Trips" && (pager.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList.any { (it as model.MediaItem).path == media.column(id, "_data") } }
        assertEquals("Trips", media.column(id, "bucket_display_name"))

        Thread.sleep(1100)
        activity.findViewById<View>(R.id.details_more).performClick()
        settle(activity) { findText(popup(activity), activity.getString(R.string.setAsWallpaper)) != null }
        Thread.sleep(1100)
        clickText(popup(activity), activity.getString(R.string.setAsWallpaper))
        shadowOf(Looper.getMainLooper()).idle() // the interstitial's no-fill answer comes posted
        val wallpaper = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_ATTACH_DATA, wallpaper.action)
        assertEquals(WallpaperSettingsActivity::class.java.name, wallpaper.component!!.className)
        // The wallpaper screen gets the moved file's new path, and that file exists on disk.
        assertEquals(media.column(id, "_data"), wallpaper.data!!.path)
        assertTrue(File(wallpaper.data!!.path!!).exists())
    }

    // A video's page shows its play control; Play hands the video to the player, which plays it.
    @Test
    fun playsAVideoFromItsPage() {
        // The video row points at a real 16-byte file in the temporary folder.
        val id = media.addRow("kite.mp4", "Camera", File(tmp.root, "kite.mp4").apply { writeBytes(ByteArray(16)) }.path, 1000, "video/mp4")
        val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "$id")
        val activity = Robolectric.buildActivity(PhotoDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, uri, app, PhotoDetailsActivity::class.java)).setup().get()
        val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        // A lambda, so each call looks the play button up again in the pager's inner RecyclerView.
        val play = { (pager.getChildAt(0) as RecyclerView).findViewById<android.widget.ImageView>(R.id.gallery_item_play) }
        settle(activity) { play()?.visibility == View.VISIBLE }
        assertTrue(play().drawable != null)
        play().performClick()
        val start = shadowOf(activity).nextStartedActivity
        // The player is started with the content uri as the EXTRA_VIDEO_URI string.
        assertEquals(uri.toString(), start.getStringExtra("EXTRA_VIDEO_URI"))
        // Building the player from that very intent checks the hand-off: the player stays open.
        val player = Robolectric.buildActivity(com.qualalin.photos.video.VideoPlayerActivity::class.java, start).setup().get()
        assertFalse(player.isFinishing)
    }

    // The info button shows the item's details; in the trash, "delete forever" removes the
    // trashed file once confirmed.
    @Test
    fun infoSheetAndDeleteForeverFromTrash() {
        val id = media.addImage("b.png", "Camera", 2000)
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")
        val viewer = Robolectric.buildActivity(PhotoDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, uri, app, PhotoDetailsActivity::class.java)).setup().get()
        val pager = viewer.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        // Waits until the single item has a page laid out before its info button is pressed.
        settle(viewer) { pager.adapter!!.itemCount == 1 && (pager.getChildAt(0) as RecyclerView).childCount == 1 }
        viewer.findViewById<View>(R.id.details_info).performClick()
        // Waits for the fragment tagged info_dialog; the cast fails the test if it isn't a
        // DialogFragment.
        val info = viewer.supportFragmentManager.let { fm -> settle(viewer) { fm.findFragmentByTag("info_dialog") != null }; fm.findFragmentByTag("info_dialog") as androidx.fragment.app.DialogFragment }
        // Read again on each call, since settle waits for the text to contain the file name.
        val message = { (info.dialog as androidx.appcompat.app.AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString() }
        settle(viewer) { message().contains("b.png") }
        // The message names both the file and its MIME type.
        assertTrue(message(), message().contains("b.png") && message().contains("image/png"))

        // The repository keeps the context it was first made with (one per process; here, per test run).
        val trashed = File(GalleryRepository.getInstance(app).context.filesDir, "Trash/old.png").apply { parentFile!!.mkdirs(); writeBytes(File(media.column(id, "_data")).readBytes()) }
        val trash = Robolectric.buildActivity(PhotoDetailsActivity::class.java,
            Intent(app, PhotoDetailsActivity::class.java).putExtra("extra_is_trash", true)).setup().get()
        val trashPager = trash.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        settle(trash) { trashPager.adapter!!.itemCount == 1 && (trashPager.getChildAt(0) as RecyclerView).childCount == 1 }
        trash.findViewById<View>(R.id.details_delete_forever).performClick()
        settle(trash) { trash.supportFragmentManager.findFragmentByTag("confirm_delete")?.view != null }
        trash.supportFragmentManager.findFragmentByTag("confirm_delete")!!.requireView().findViewById<View>(R.id.confirm).performClick()
        // The confirmed delete starts a service. Robolectric only records started services, so its
        // intent is run below through a DeleteService built here.
        settle(trash) { shadowOf(app).peekNextStartedService() != null }
        val service = shadowOf(app).nextStartedService
        Robolectric.buildService(DeleteService::class.java, service).create().startCommand(0, 1)
        // Waits, through the helper in DeleteServiceTest, until the trashed file is gone.
        DeleteServiceTest.await { !trashed.exists() }
        assertFalse(trashed.exists())
    }

    // The gallery's entry hands another app's request to the screen that does it.
    @Test
    fun entryHandsEachActionToItsScreen() {
        fun started(action: String): Intent {
            val entry = Robolectric.buildActivity(LoadingGalleryActivity::class.java, Intent(action).setType("image/*")).setup().get()
            // the splash goes on once the remote config's first fetch is over (here its 5 s timeout)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
            return shadowOf(entry).nextStartedActivity
        }
        for (action in listOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_PICK)) {
            val pick = started(action)
            assertEquals(ChoosePhotoActivity::class.java.name, pick.component!!.className)
            // The chooser's result goes straight to the asking app, in the asking app's task.
            assertEquals(Intent.FLAG_ACTIVITY_FORWARD_RESULT, pick.flags and (Intent.FLAG_ACTIVITY_FORWARD_RESULT or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        assertEquals(WallpaperSettingsActivity::class.java.name, started(Intent.ACTION_ATTACH_DATA).component!!.className)
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        // The manifest resolves an openable image GET_CONTENT request to the entry activity.
        assertEquals(LoadingGalleryActivity::class.java.name, app.packageManager.resolveActivity(pick, 0)!!.activityInfo.name)
    }

    // The saved mark's fade (showSuccess) ends its wait once, also when the view is animated again later.
    @Test
    fun fadeEndsItsWaitOnceWhenTheViewIsAnimatedAgain() {
        val view = View(app)
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(view)
        var faded: Boolean? = null
        // Unconfined runs the coroutine on this thread up to its first suspension, so the fade has
        // started before the next line.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch { faded = view.awaitFadeOut() }
        shadowOf(Looper.getMainLooper()).idle()
        // A new animation on the same view replaces the running fade; the wait must still end with
        // true.
        view.animate().alpha(1f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, faded)
    }
}
