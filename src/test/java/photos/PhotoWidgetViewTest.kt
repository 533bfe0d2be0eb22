/*
 * Robolectric test of the small photo widget inside a launcher activity, with native graphics so
 * decoded bitmaps have real pixels. widget builds a widget with a given id, attaches it to the
 * window and lays it out at 300x300. shownColor polls the main looper until the widget's
 * background holds a bitmap, then reads one pixel. The photo is a solid blue 60x60 PNG in a
 * temporary file, so any pixel read from it should be blue.
 */
package photos

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.android.launcher3.AppInfo
import com.android.launcher3.Launcher
import com.android.launcher3.widget.photo.SmallPhotoWidgetView
import com.qualalin.photos.details.PhotoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoWidgetViewTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun widget(launcher: Launcher, id: Long): SmallPhotoWidgetView {
        val view = SmallPhotoWidgetView(launcher, null)
        // The id ties the picked photo to this widget; a second widget with the same id is
        // expected to show it again.
        view.setWidgetInfo(AppInfo().apply { this.id = id })
        (launcher.window.decorView as ViewGroup).addView(view, 300, 300)
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 300)
        return view
    }

    private fun shownColor(view: SmallPhotoWidgetView): Int? {
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            val bitmap = (view.backgroundImage.drawable as? BitmapDrawable)?.bitmap
            // The source is one solid colour, so the pixel at (150, 150) of the shown bitmap is
            // expected to be blue.
            if (bitmap != null) return bitmap.getPixel(150, 150)
            Thread.sleep(20)
        }
        // After about three seconds with no bitmap it returns null, which fails the colour check.
        return null
    }

    // The photo picked for a widget is shown on it, kept for that widget, and a tap opens it
    // in the photo details screen.
    @Test
    fun pickedPhotoIsShownKeptAndOpensInDetails() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val file = File(tmp.root, "widget.png")
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val photo = Uri.fromFile(file)
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()

        val view = widget(launcher, 7)
        view.onPhotoPicked(Intent().setData(photo))
        assertEquals(Color.BLUE, shownColor(view))

        view.performClick()
        val opened = shadowOf(launcher).nextStartedActivity
        assertEquals(PhotoDetailsActivity::class.java.name, opened.component!!.className)
        // The file uri is passed to the details screen in extra_widget_uri.
        assertEquals(photo.toString(), opened.getStringExtra("extra_widget_uri"))

        // The same widget shown again (e.g. after a restart) restores its photo.
        assertEquals(Color.BLUE, shownColor(widget(launcher, 7)))
    }
}
