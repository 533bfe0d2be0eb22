/*
 * Exercises GalleryActivity's tabs, album screens, trash and album creation under Robolectric,
 * with FakeMediaStore as the media provider and media permissions granted in setUp. setUp also
 * clears the GalleryRepository singleton by reflection, then empties its cache and preferences.
 * settle pumps the main looper and lays the window out at 1080×1920 until a condition holds,
 * failing after 150 rounds. screen, grid and gridPhotos read what is on screen, while texts and
 * viewWithText search view trees by text. Clicks found by a label go up the parent chain to the
 * first view with a click listener. The trash test runs DeleteService by hand from the intents the
 * UI starts.
 */
package photos

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.albums.GalleryListAdapter
import app.bottomsheet.InputDialogFragment
import app.gallery.album.AlbumAdapter2
import app.gallery3.AlbumListFragment
import app.gallery3.GalleryGridFragment
import app.gallery3.GalleryMonthFragment
import app.gallery3.GalleryYearFragment
import android.content.Intent
import com.qualalin.photos.details.PhotoDetailsActivity
import com.qualalin.photos.service.DeleteService
import app.gallery3.GallerySelectFragment
import com.android.launcher3.R
import com.qualalin.common.view.BottomNavView
import com.qualalin.common.view.GalleryTimeTabView
import com.qualalin.photos.list.GalleryActivity
import gallery.GalleryRepository
import gallery.viewmodel.GalleryItem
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
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class GalleryGridTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var media: FakeMediaStore

    @Before
    fun setUp() {
        media = FakeMediaStore.install(tmp.root)
        // The repository is one per process; each test's application gets its own.
        GalleryRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        GalleryRepository.getInstance(RuntimeEnvironment.getApplication()).apply {
            clearCache()
            getPrefs().edit().clear().commit()
        }
        // Granted before any activity is built, so each test here starts with media access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    /**
     * Noon on the given day of March 2024, in seconds; days 1 to 4 give distinct, rising dates.
     */
    private fun seconds(day: Int): Long =
        Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, 12, 0) }.timeInMillis / 1000

    private fun settle(activity: GalleryActivity, done: () -> Boolean) {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            activity.window.decorView.run { measure(1080 or View.MeasureSpec.EXACTLY, 1920 or View.MeasureSpec.EXACTLY); layout(0, 0, 1080, 1920) }
            if (done()) return
            Thread.sleep(20)
        }
        // The test stops here, at the step whose screen never appeared, rather than at a later
        // assertion.
        throw AssertionError("the screen did not settle")
    }

    /**
     * The fragment in the activity's main container, or null if there is none.
     */
    private fun screen(activity: GalleryActivity) = activity.supportFragmentManager.findFragmentById(R.id.container_res_0x7a060000)

    private fun grid(activity: GalleryActivity) = activity.findViewById<RecyclerView>(R.id.gallery_grid)

    private fun gridPhotos(activity: GalleryActivity): List<String> =
        (grid(activity)?.adapter as? GalleryListAdapter)?.currentList.orEmpty()
            .filterIsInstance<GalleryItem.Photo>().map { it.item.name }

    private fun texts(view: View): List<String> = when {
        // isShown also checks every ancestor, so text inside hidden parents is skipped.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unlike texts, this does not check visibility; it returns the first exact match in
     * depth-first order.
     */
    private fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    // The All Photos tab shows every inserted photo in one grid under its count; the albums
    // tab lists the folders the photos are in.
    @Test
    fun allPhotosGridAndAlbumsFromTheGallery() {
        media.addImage("a.png", "Camera", seconds(1))
        media.addImage("b.png", "Camera", seconds(2))
        media.addImage("c.png", "Screenshots", seconds(3))
        media.addImage("d.png", "Screenshots", seconds(4))
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        // Parsed as (childCount ?: 0) > 0, so a missing grid counts as not ready.
        settle(activity) { grid(activity)?.childCount ?: 0 > 0 }

        val tabs = activity.findViewById<GalleryTimeTabView>(R.id.time_tab_view)
        // The Years tab: one cover for 2024; a year opens its months.
        tabs.getChildAt(0).performClick()
        settle(activity) { screen(activity) is GalleryYearFragment && viewWithText(activity.window.decorView, "2024") != null }
        // Climbs from the "2024" label to the first view, itself included, that has a click
        // listener.
        generateSequence(viewWithText(activity.window.decorView, "2024")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle(activity) { screen(activity) is GalleryMonthFragment && viewWithText(activity.window.decorView, "March 2024") != null }

        tabs.getChildAt(3).performClick()
        settle(activity) { screen(activity) is GalleryGridFragment && gridPhotos(activity).size == 4 }
        assertEquals(setOf("a.png", "b.png", "c.png", "d.png"), gridPhotos(activity).toSet())
        // The count heading is one of the grid's own views.
        assertTrue(texts(grid(activity)).contains("4 Photos"))

        // The second bottom navigation item opens the albums screen.
        activity.findViewById<BottomNavView>(R.id.bottom_nav).getChildAt(1).performClick()
        settle(activity) { screen(activity) is AlbumListFragment && viewWithText(activity.window.decorView, "Screenshots") != null }
        // The albums row scrolls sideways: Recents (all four) first, then the folders.
        assertTrue(texts(activity.findViewById(R.id.album_list)).containsAll(listOf("Recents", "4", "Screenshots", "2")))
        val albums = activity.findViewById<RecyclerView>(R.id.album_grid_list).adapter as AlbumAdapter2
        // Recents counts all four photos; each folder counts its own two.
        assertEquals(listOf("Recents" to 4, "Screenshots" to 2, "Camera" to 2), albums.currentList.map { it.album!!.name to it.album!!.items.size })
        // The time tabs are hidden on the albums screen.
        assertEquals(View.GONE, tabs.visibility)
    }

    // A photo deleted in its details goes to the trash; the albums screen's "Recently Deleted"
    // lists it, and Restore there brings it back to the photos.
    @Test
    fun deletedPhotoGoesToTheTrashAndIsRestored() {
        val app = RuntimeEnvironment.getApplication()
        val id = media.addImage("lake.png", "Camera", seconds(1))
        // An Images URI ending in the row id, so FakeMediaStore's where matches that row alone.
        val uri = android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "$id")
        val details = Robolectric.buildActivity(PhotoDetailsActivity::class.java,
            Intent(Intent.ACTION_VIEW, uri, app, PhotoDetailsActivity::class.java)).setup().get()
        val pager = details.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        // Waits up to 100 rounds for the pager to hold the one photo; the loop ends quietly either
        // way.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (pager.adapter!!.itemCount == 1) break; Thread.sleep(20) }
        details.findViewById<View>(R.id.details_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        details.supportFragmentManager.findFragmentByTag("confirm_delete")!!.requireView().findViewById<View>(R.id.confirm).performClick()
        var save: Intent? = null
        // nextStartedService removes each intent it returns, so the lambda skips other services
        // until the save-to-trash intent appears.
        DeleteServiceTest.await { shadowOf(app).nextStartedService?.takeIf { it.action == "action_save_to_trash" }?.let { save = it }; save != null }
        assertEquals("action_save_to_trash", save!!.action)
        // Robolectric records started services without running them, so the service is built here
        // and given the captured intent.
        Robolectric.buildService(DeleteService::class.java, save).create().startCommand(0, 1)
        // The trash is a Trash folder in the app's files directory; the wait below ends once
        // something is in it.
        val trash = java.io.File(GalleryRepository.getInstance(app).context.filesDir, "Trash")
        DeleteServiceTest.await { trash.list().orEmpty().isNotEmpty() }
        // Removes the row and its file, as the platform would after the user confirms the delete
        // request.
        media.delete(uri, null, null) // the platform's delete request, confirmed

        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        activity.findViewById<BottomNavView>(R.id.bottom_nav).getChildAt(1).performClick()
        val deleted = activity.getString(R.string.gallery_recently_deleted)
        settle(activity) { viewWithText(activity.window.decorView, deleted) != null }
        generateSequence(viewWithText(activity.window.decorView, deleted)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        settle(activity) { screen(activity) is GalleryGridFragment && gridPhotos(activity).size == 1 }
        // The trash grid is headed by the same Recently Deleted label.
        assertEquals(deleted, activity.findViewById<TextView>(R.id.gallery_header_title).text.toString())
        grid(activity).findViewHolderForAdapterPosition(
            (grid(activity).adapter as GalleryListAdapter).currentList.indexOfFirst { it is GalleryItem.Photo }
        )!!.itemView.findViewById<View>(R.id.gallery_item_image).performClick()
        val open = shadowOf(activity).nextStartedActivity
        // The photo opens its details in trash mode.
        assertTrue(open.getBooleanExtra("extra_is_trash", false))

        // Built from the captured intent, so the extras the grid set reach the details screen.
        val trashed = Robolectric.buildActivity(PhotoDetailsActivity::class.java, open).setup().get()
        val trashPager = trashed.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager)
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (trashPager.adapter!!.itemCount == 1) break; Thread.sleep(20) }
        trashed.findViewById<View>(R.id.details_restore).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        trashed.supportFragmentManager.findFragmentByTag("restore_dialog")!!.requireView().findViewById<View>(R.id.confirm).performClick()
        var restore: Intent? = null
        DeleteServiceTest.await { shadowOf(app).nextStartedService?.takeIf { it.action == "action_restore_from_trash" }?.let { restore = it }; restore != null }
        // Run by hand like the save above; the wait below expects the trash emptied and one media
        // row back.
        Robolectric.buildService(DeleteService::class.java, restore).create().startCommand(0, 1)
        DeleteServiceTest.await { trash.list().orEmpty().isEmpty() && media.count() == 1 }
        assertEquals(1, media.count())
        assertTrue(trash.list().orEmpty().isEmpty())
        // The trash list follows the service: the restored photo has left it.
        settle(activity) { gridPhotos(activity).isEmpty() }
    }

    // A new album "Trip" is made from the albums screen; its grid's "Add photos" picks two
    // photos, which move into the album's folder and show in its grid.
    @Test
    fun createsTripAndAddsTwoPhotosThroughTheGridSelection() {
        val ids = listOf("a.png", "b.png", "c.png").mapIndexed { i, name -> media.addImage(name, "Camera", seconds(i + 1)) }
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        settle(activity) { grid(activity)?.childCount ?: 0 > 0 }
        activity.findViewById<BottomNavView>(R.id.bottom_nav).getChildAt(1).performClick()
        settle(activity) { screen(activity) is AlbumListFragment }

        activity.findViewById<View>(R.id.album_list_create).performClick()
        settle(activity) { activity.supportFragmentManager.findFragmentByTag("confirm_dialog")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("confirm_dialog") as InputDialogFragment
        // The dialog's buttons take room beside each other under the input.
        val confirm = dialog.requireView().findViewById<TextView>(R.id.confirm)
        val cancel = dialog.requireView().findViewById<TextView>(R.id.cancel)
        // Both buttons have height, and cancel lies entirely left of confirm.
        assertTrue(confirm.height > 0 && cancel.height > 0 && cancel.right <= confirm.left)
        assertEquals(listOf("Cancel", "OK"), listOf(cancel.text.toString(), confirm.text.toString()))
        // The name has spaces around it; the title checked below is "Trip" without them.
        dialog.requireView().findViewById<EditText>(R.id.dialogInput).setText(" Trip ")
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        settle(activity) { screen(activity) is GalleryGridFragment && activity.findViewById<TextView>(R.id.gallery_header_title).text == "Trip" }
        // The new name is kept in the preferences' custom album set.
        assertTrue(GalleryRepository.getInstance(activity).getPrefs().getStringSet("preference_custom_album_list", null)!!.contains("Trip"))
        assertEquals(emptyList<String>(), gridPhotos(activity))

        activity.findViewById<View>(R.id.gallery_more_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The more menu opens in its own window, so every window root is searched for the Add
        // photos label.
        val option = WindowManagerGlobal.getInstance().windowViews.firstNotNullOf { viewWithText(it, activity.getString(R.string.addPhotos)) }
        generateSequence(option) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // Waits until the selection sheet's list has its three photo cells attached.
        settle(activity) { (activity.supportFragmentManager.findFragmentByTag("select_photos_dialog") as? GallerySelectFragment)?.view?.findViewById<RecyclerView>(R.id.item_list)?.childCount == 3 }
        val sheet = activity.supportFragmentManager.findFragmentByTag("select_photos_dialog")!!.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.item_list)
        val adapter = list.adapter as GalleryListAdapter
        listOf("a.png", "c.png").forEach { name ->
            val position = adapter.currentList.indexOfFirst { (it as GalleryItem.Photo).item.name == name }
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.gallery_item_image).performClick()
        }
        // The sheet's empty_text line reports the selection count.
        assertEquals("2 selected", sheet.findViewById<TextView>(R.id.empty_text).text.toString())
        sheet.findViewById<View>(R.id.list_title).performClick()

        settle(activity) { gridPhotos(activity).size == 2 }
        assertEquals(setOf("a.png", "c.png"), gridPhotos(activity).toSet())
        assertTrue(texts(grid(activity)).contains("2 Photos"))
        // Read from the rows by id: a and c moved into the Trip folder, while b stayed in Camera.
        assertEquals(listOf("Trip", "Camera", "Trip"), ids.map { media.column(it, "bucket_display_name") })
    }

    // A blank name or one over 30 characters is refused with its message and the dialog stays;
    // back from the new album's grid returns to the album list.
    @Test
    fun albumNameRulesAndBackToTheList() {
        media.addImage("a.png", "Camera", seconds(1))
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        settle(activity) { grid(activity)?.childCount ?: 0 > 0 }
        activity.findViewById<BottomNavView>(R.id.bottom_nav).getChildAt(1).performClick()
        settle(activity) { screen(activity) is AlbumListFragment }
        activity.findViewById<View>(R.id.album_list_create).performClick()
        settle(activity) { activity.supportFragmentManager.findFragmentByTag("confirm_dialog")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("confirm_dialog") as InputDialogFragment
        fun submit(name: String) {
            dialog.requireView().findViewById<EditText>(R.id.dialogInput).setText(name)
            dialog.requireView().findViewById<View>(R.id.confirm).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Whitespace alone counts as a blank name.
        submit("   ")
        assertEquals(activity.getString(R.string.emptyAlbumName), ShadowToast.getTextOfLatestToast())
        // 31 characters is refused and 30 below is accepted, so 30 is the limit.
        submit("x".repeat(31))
        assertEquals(activity.getString(R.string.albumNameTooLong), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isAdded && screen(activity) is AlbumListFragment)
        // With "Recents" as the default, the check passes whether the set is absent or holds only
        // Recents, but fails if either refused name was saved.
        assertEquals(setOf("Recents"), GalleryRepository.getInstance(activity).getPrefs().getStringSet("preference_custom_album_list", setOf("Recents")))

        submit("x".repeat(30))
        settle(activity) { screen(activity) is GalleryGridFragment }
        // Goes back through the dispatcher, as the system back button would.
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity) { screen(activity) is AlbumListFragment }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.album_list).visibility)
    }

    // A rename dialog opens with the old name filled in; confirming it unedited submits that name.
    @Test
    fun inputDialogWithDefaultTextConfirmsWithoutEditing() {
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        var submitted: String? = null
        val dialog = InputDialogFragment()
        // The callback records the submitted text and returns true.
        dialog.showInput(R.string.renameAlbum, R.string.albumNameHint, inputVisible = true, defaultText = "Trip") { submitted = it; true }
        // Shown directly on the gallery activity, with no album behind it.
        dialog.show(activity.supportFragmentManager, "rename_album_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Trip", submitted)
    }
}
