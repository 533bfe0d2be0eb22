/*
 * Exercises the photo editor and its media saver under Robolectric with native graphics, so
 * bitmaps written and decoded hold real pixels. Photos are made as small PNGs in a temporary
 * folder and opened by file uri, and settle() drains the main looper between steps. The tests walk
 * the Adjust tool from the tool list to the brightness slider to the save confirmation. They also
 * check that the property panel is rebuilt after recreation, and that MediaSaver delivers each
 * queued save's path to the callback it was queued with.
 */
package photos

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.gallery.MediaSaver
import app.bottomsheet.ConfirmDialog
import app.editor.PhotoEditorViewModel
import com.android.launcher3.R
import com.qualalin.common.view.FocalSeekbarView
import com.qualalin.photos.edit.EditPhotoActivity
import java.io.File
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
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditPhotoActivityTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Rows and saved files live under tmp.root, so saved photos appear in tmp.root/Pictures.
     */
    private lateinit var media: FakeMediaStore

    @Before
    fun setUp() {
        media = FakeMediaStore.install(tmp.root)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        )
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * A depth-first search for the first view whose text equals the given string; it finds the
     * dialog's Save button by its label.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Brightness +20 on a grey photo, then Save: an edited, brighter copy is saved and returned. */
    @Test
    fun brightnessThenSaveWritesEditedCopy() {
        val photo = File(tmp.root, "grey.png")
        photo.outputStream().use {
            // An 8×8 bitmap with 100 in each colour channel gives a known starting value for the
            // brightness check.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 100, 100)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity::class.java)
            .setData(Uri.fromFile(photo))
        val controller = Robolectric.buildActivity(EditPhotoActivity::class.java, intent).setup()
        val activity = controller.get()
        settle()

        // ViewModelProvider returns the model already held in the activity's store when there is
        // one, so this is the state the screen shows.
        val vm = ViewModelProvider(activity, PhotoEditorViewModel.ViewModelFactory())[PhotoEditorViewModel::class.java]
        val properties = vm.state.value.adjustProperties
        val brightness = properties.first { it.name == "BRIGHTNESS" }
        // Done with the tools list: the Adjust tool lists its properties; brightness is picked there.
        activity.findViewById<View>(R.id.btn_checkmark).performClick()
        settle()
        val panel = activity.findViewById<ViewGroup>(R.id.panel_container)
        // The panel has one child per property, in the same order, so the property's index picks
        // its row.
        assertEquals(properties.size, panel.childCount)
        panel.getChildAt(properties.indexOf(brightness)).performClick()
        settle()
        assertEquals("BRIGHTNESS", activity.findViewById<TextView>(R.id.status_text).text.toString())
        activity.findViewById<FocalSeekbarView>(R.id.focal_seekbar).setValue(20f)
        // Setting the slider writes straight into the picked property's value.
        assertEquals(20, brightness.value)

        // The second label opens the confirmation dialog tagged "confirm_dialog".
        activity.findViewById<View>(R.id.label_two).performClick()
        settle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("confirm_dialog") as ConfirmDialog
        findText(dialog.requireView(), activity.getString(R.string.save))!!.performClick()
        DeleteServiceTest.await { activity.isFinishing }

        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val saved = File(tmp.root, "Pictures").listFiles()!!.single { it.name.endsWith(".png") }
        val pixel = BitmapFactory.decodeFile(saved.path).getPixel(0, 0)
        // Brightness 20 on a channel of 100 is expected to read back as 120.
        assertEquals(120, Color.red(pixel))
    }

    /** A recreated editor (a rotation) still lists the Adjust tool's properties when Done is tapped. */
    @Test
    fun recreatedEditorStillShowsThePropertyPanel() {
        val photo = File(tmp.root, "grey.png")
        // The picture's content does not matter here; only the panel count does.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity::class.java).setData(Uri.fromFile(photo))
        val controller = Robolectric.buildActivity(EditPhotoActivity::class.java, intent).setup()
        settle()
        // recreate tears the activity down and builds a new one, as a rotation does; the
        // controller then returns the new instance.
        controller.recreate()
        val activity = controller.get()
        settle()
        activity.findViewById<View>(R.id.btn_checkmark).performClick()
        settle()
        val vm = ViewModelProvider(activity, PhotoEditorViewModel.ViewModelFactory())[PhotoEditorViewModel::class.java]
        assertEquals(vm.state.value.adjustProperties.size, activity.findViewById<ViewGroup>(R.id.panel_container).childCount)
    }

    /** Two saves queued back to back, both done before the main thread runs: each callback gets its own path. */
    @Test
    fun eachSaveReportsToItsOwnCallback() {
        // MediaSaver needs only an activity, so a plain AppCompatActivity serves here.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val saver = MediaSaver(activity)
        val first = mutableListOf<String?>()
        val second = mutableListOf<String?>()
        saver.save("one.png") { _, path, _, _ -> first.add(path) }
        saver.save("two.png") { _, path, _, _ -> second.add(path) }
        // The commit runs on the same worker after both saves, so its update marks them done.
        saver.commitPending(activity.contentResolver)
        // Waits up to 200 rounds of 20 ms for the second save's row to be marked done by the
        // commit.
        repeat(200) { if (media.column(2, "is_pending") != "0") Thread.sleep(20) }
        // The callbacks are checked only after the main looper is drained here, so they have had
        // the chance to run.
        shadowOf(Looper.getMainLooper()).idle()
        // Each list holds exactly one path: no callback got the other save's path or a second
        // call.
        assertEquals(listOf(File(tmp.root, "Pictures/one.png").path), first)
        assertEquals(listOf(File(tmp.root, "Pictures/two.png").path), second)
    }
}
