/*
 * Drives the icon studio end to end under Robolectric. Each flow test builds its activities in the
 * order the app would start them: it takes the intent recorded on one activity's shadow and hands
 * it to the next activity's builder. setUp starts the catalogue server and clears the pack store's
 * singletons, so every test gets a store bound to its own application. waitFor alternates looper
 * idling with real sleeps so background loads can land. saveAs and packNames share the save dialog
 * path and read the result back through the theme provider. The last two tests check a drawn pixel
 * and a slider drag directly on views.
 */
package com.qualalin.themes.icon_studio.activity

import android.view.MotionEvent
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.binding.ContentPanelBinding
import app.binding.ThemeSettingsBinding
import app.di2.AppDependencies
import app.iconpreview.IconEditorViewModel
import app.jalrovik.IconPackViewModel
import app.picker.IconGroup
import app.themes.conditions.IconModel
import catalogueserver.CatalogueServer
import com.qualalin.themes.view.seekbar.CustomSeekBar
import com.qualalin.themes.view.seekbar.SeekbarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ui.binding.InputDialogBinding

/** The icon studio, from a store pack's Edit, against the catalogue server stand-in. */
@RunWith(RobolectricTestRunner::class)
class EditPreviewActivityTest {
    @Before
    fun setUp() {
        // The server is started before any activity is built, so screens that load remote data
        // find it running.
        CatalogueServer.start()
        AppDependencies.INSTANCE.setAppContext(RuntimeEnvironment.getApplication())
        // the pack store is a process-wide singleton: drop the one an earlier test's application made
        org.robolectric.util.ReflectionHelpers.setStaticField(com.qualalin.themes.icon_studio.data.IconRepository::class.java, "instance", null)
        // The database instance is dropped along with the repository, so the next getInstance
        // rebuilds both against this test's application.
        com.qualalin.themes.icon_studio.data.IconDatabase.setInstance(null)
    }

    /**
     * Makes up to 100 rounds of 40 ms of looper time plus 40 ms of real sleep, about 4 s of wall
     * time in the worst case. It returns false rather than throwing, and callers wrap it in
     * assertTrue.
     */
    private fun waitFor(check: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            // Idling comes before the check, so main-thread work posted during the previous sleep,
            // such as a LiveData update or a fragment transaction, is seen in this round.
            ShadowLooper.idleMainLooper(40, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (check()) return true
            Thread.sleep(40)
        }
        return false
    }

    /**
     * From a store pack's Edit, the icon studio takes a shape and a background colour; its
     * preview's Save names the pack, which is saved and listed among the saved packs.
     */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun editedPackIsSavedAndListed() {
        val app = RuntimeEnvironment.getApplication()
        // The store preview is opened for pack 201 with extra_is_from_server set, the same extras
        // its launcher would pass.
        val start = android.content.Intent(app, LorveVexPreviewActivity::class.java)
            .putExtra("extra_id", 201).putExtra("extra_is_from_server", true)
        val store = Robolectric.buildActivity(LorveVexPreviewActivity::class.java, start).setup().get()
        // The first child of android.R.id.content is the activity's inflated root, so binding to
        // it reaches startImage, whose click is the Edit action.
        ThemeSettingsBinding.bind(store.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).startImage.performClick()
        ShadowLooper.idleMainLooper()
        // The shadow only records the launch; the test checks where it points and then builds that
        // activity itself.
        val edit = shadowOf(store).nextStartedActivityForResult.intent
        assertEquals(EditRemoteIconActivity::class.java.name, edit.component?.className)

        val editor = Robolectric.buildActivity(EditRemoteIconActivity::class.java, edit).setup().get()
        // ViewModelProvider on the same activity returns the model the screen already holds, so
        // edits here are the screen's edits.
        val model = ViewModelProvider(editor)[IconPackViewModel::class.java]
        // iconState is filled asynchronously; waiting for it makes the updates below apply to the
        // loaded pack.
        assertTrue(waitFor { model.iconState.value != null })
        // The FrameLayout only parents the rows the creators build; it is never shown, and only
        // the first row's propUpdater is used.
        val panel = android.widget.FrameLayout(editor)
        val shape = IconGroup.Shape.creator(panel)[0]
        // The updater is cast to (IconModel, Int) -> IconModel?, and the shape is passed by its
        // enum ordinal.
        model.updateIcon(IconModel.IconShape.OVAL.ordinal, shape.propUpdater as (IconModel, Int) -> IconModel?)
        val colour = IconGroup.BackgroundFill.creator(panel)[0]
        // The same updateIcon path carries an ARGB int for the background fill.
        model.updateIcon(0xFF2255AA.toInt(), colour.propUpdater as (IconModel, Int) -> IconModel?)
        editor.openPreview()
        var preview: android.content.Intent? = null
        // nextStartedActivityForResult removes the intent it returns, so `also` keeps it on the
        // one poll that finds it.
        assertTrue(waitFor { shadowOf(editor).nextStartedActivityForResult?.intent?.also { preview = it } != null })
        assertEquals(EditPreviewActivity::class.java.name, preview!!.component?.className)

        val studio = Robolectric.buildActivity(EditPreviewActivity::class.java, preview).setup().get()
        val previewModel = ViewModelProvider(studio)[IconEditorViewModel::class.java]
        assertTrue(waitFor { previewModel.currentTheme.value != null })
        // OVAL reaching the studio's currentTheme shows that the editor's change survived the
        // hand-off to the preview.
        assertEquals(IconModel.IconShape.OVAL, previewModel.currentTheme.value!!.background.shape)
        // Because setUp emptied the store, a list holding only "My Neon" also shows that exactly
        // one pack was written.
        assertEquals(listOf("My Neon"), saveAs(studio, "My Neon"))
        // RESULT_OK is what the editor that started the studio for result receives.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(studio).resultCode)
    }

    /**
     * A new pack: the library's new-pack tile opens the studio on a fresh pack; the preview's
     * Save names it, and it is stored.
     */
    @Test
    fun newPackFromTheLibraryIsSaved() {
        val library = Robolectric.buildActivity(IconPackActivity::class.java).setup().get()
        // The fragment's root view is itself the RecyclerView; the cast fails if the container
        // holds anything else.
        val list = library.supportFragmentManager.findFragmentById(app.res2.IdRes.fragment_container)!!.requireView() as androidx.recyclerview.widget.RecyclerView
        // Nothing lays the list out on its own here, so each poll measures and places it at 1080
        // by 2000 to let the adapter bind rows; childCount stays 0 until the data arrives.
        assertTrue(waitFor {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 2000)
            list.childCount > 0
        })
        // The first child is clicked as the new-pack tile; the EditIconActivity check below
        // confirms where it led.
        list.getChildAt(0).performClick()
        // The library starts the editor plainly, not for result, unlike the later hops.
        val edit = shadowOf(library).nextStartedActivity
        assertEquals(EditIconActivity::class.java.name, edit.component?.className)

        val editor = Robolectric.buildActivity(EditIconActivity::class.java, edit).setup().get()
        // No edits are made, so the studio saves the pack as the editor created it.
        editor.openPreview()
        var preview: android.content.Intent? = null
        assertTrue(waitFor { shadowOf(editor).nextStartedActivityForResult?.intent?.also { preview = it } != null })
        val studio = Robolectric.buildActivity(EditPreviewActivity::class.java, preview).setup().get()
        val previewModel = ViewModelProvider(studio)[IconEditorViewModel::class.java]
        assertTrue(waitFor { previewModel.currentTheme.value != null })
        assertEquals(listOf("My Pack"), saveAs(studio, "My Pack"))
    }

    /**
     * A saved pack: its studio's preview Save offers Save and Save as; Save overwrites the
     * pack with the edit, and no copy is made.
     */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun savedPackIsOverwrittenFromTheOptionDialog() {
        val app = RuntimeEnvironment.getApplication()
        val repo = com.qualalin.themes.icon_studio.data.IconRepository.getInstance(app)
        // saveIconModel is suspending and is run with runBlocking; its id is converted with toInt
        // to match the int extra.
        val id = kotlinx.coroutines.runBlocking { repo.saveIconModel(IconModel(name = "Mint")) }.toInt()
        // Passing extra_id makes the editor load the stored "Mint" pack rather than a fresh one.
        val editor = Robolectric.buildActivity(EditIconActivity::class.java, android.content.Intent(app, EditIconActivity::class.java).putExtra("extra_id", id)).setup().get()
        assertTrue(waitFor { editor.viewModel.iconState.value != null })
        val shape = IconGroup.Shape.creator(android.widget.FrameLayout(editor))[0]
        editor.viewModel.updateIcon(IconModel.IconShape.OVAL.ordinal, shape.propUpdater as (IconModel, Int) -> IconModel?)
        editor.openPreview()
        var preview: android.content.Intent? = null
        assertTrue(waitFor { shadowOf(editor).nextStartedActivityForResult?.intent?.also { preview = it } != null })
        val studio = Robolectric.buildActivity(EditPreviewActivity::class.java, preview).setup().get()
        assertTrue(waitFor { ViewModelProvider(studio)[IconEditorViewModel::class.java].currentTheme.value != null })

        // For a pack that already exists, this click opens option_dialog, not the save_as_dialog
        // that saveAs handles.
        ContentPanelBinding.bind(studio.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).rightPanel.performClick()
        var options: List<android.widget.TextView> = emptyList()
        // A DialogFragment's view is null until its dialog is built; the assignment inside let
        // returns Unit, so the check passes only once the texts are read.
        assertTrue(waitFor { (studio.supportFragmentManager.findFragmentByTag("option_dialog") as? androidx.fragment.app.DialogFragment)?.view?.let { options = texts(it) } != null })
        assertEquals(listOf("Save", "Save as"), options.map { it.text.toString() })
        // options[0] is "Save", as the assertion above fixes.
        options[0].performClick()
        assertTrue(waitFor { studio.isFinishing })
        // The same id now reads back OVAL, so the row was updated in place.
        assertEquals(IconModel.IconShape.OVAL, repo.getModelSync(id)!!.background.shape)
        // A single "Mint" in the provider's list shows that no second pack was added.
        assertEquals(listOf("Mint"), packNames(studio))
    }

    /**
     * The edited icon: on a saved pack, Background > Background fill > a blue swatch paints
     * the studio's icon blue around its glyph.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    fun colourTapRecoloursTheEditedIcon() {
        // NATIVE graphics mode makes draw produce real pixels, and the qualifiers fix screen size
        // and density, so iconEditSize resolves to a fixed pixel count.
        val app = RuntimeEnvironment.getApplication()
        val id = kotlinx.coroutines.runBlocking { com.qualalin.themes.icon_studio.data.IconRepository.getInstance(app).saveIconModel(IconModel(name = "Mint")) }.toInt()
        val editor = Robolectric.buildActivity(EditIconActivity::class.java, android.content.Intent(app, EditIconActivity::class.java).putExtra("extra_id", id)).setup().get()
        assertTrue(waitFor { editor.viewModel.iconState.value != null })
        // Each label is waited for before it is tapped, since the next menu level appears only
        // after the previous tap.
        for (label in listOf("Background", "Background fill")) {
            val root = editor.window.decorView
            assertTrue(waitFor { texts(root).any { it.text.toString() == label && it.isShown } })
            // Only a shown view matches, so a hidden TextView with the same label is skipped.
            texts(root).first { it.text.toString() == label && it.isShown }.performClick()
        }
        assertTrue(waitFor { editor.findViewById<android.view.View>(com.android.launcher3.R.id.color_6)?.isShown == true })
        editor.findViewById<android.view.View>(com.android.launcher3.R.id.color_6).performClick()
        // One second of looper time lets work posted by the swatch tap run before the view is
        // drawn.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val canvas = editor.findViewById<com.qualalin.themes.icon_studio.view.icon_edit.IconEditView>(com.android.launcher3.R.id.iconEditView)
        // The view is drawn into an offscreen bitmap of its own size, so pixels can be read
        // without a window.
        val bitmap = android.graphics.Bitmap.createBitmap(canvas.width, canvas.height, android.graphics.Bitmap.Config.ARGB_8888)
        canvas.draw(android.graphics.Canvas(bitmap))
        // the icon's cell is centred above the panel; its left edge band is the background fill
        val size = app.resources.getDimensionPixelSize(com.android.launcher3.R.dimen.iconEditSize)
        // The cell is centred horizontally and sampled 5% in from its left edge; with a width of
        // 1233 and a size of 600, x = 316 + 30 = 346.
        val x = (canvas.width - size) / 2 + size / 20
        // y is the middle of the area above bottomOffset; a height of 2000 with an offset of 800
        // gives 600.
        assertEquals(0xFF1E88E5.toInt(), bitmap.getPixel(x, (canvas.height - canvas.bottomOffset) / 2))
    }

    /** A slider: a drag that starts on the handle moves it, reporting one start and one stop. */
    @Test
    fun sliderDragsFromItsHandle() {
        // The first row from the PERSPECTIVE creator is a SeekbarLayout, built off-screen against
        // the application.
        val row = IconGroup.PERSPECTIVE.creator(android.widget.FrameLayout(RuntimeEnvironment.getApplication()))[0].getView() as SeekbarLayout
        val tracking = ArrayList<String>()
        // Only the start and stop callbacks are recorded; the value is read back from bar.value at
        // the end.
        row.setSeekbarChangeListener(object : CustomSeekBar.OnChangeListener {
            override fun onStartTracking(n: Int) { tracking.add("start") }
            override fun onStopTracking(n: Int) { tracking.add("stop") }
            override fun onValueChanged(p0: Int) {}
        })
        // A height spec of 0 is UNSPECIFIED, so the row takes its natural height; layout then
        // gives the bar real left, top and size.
        row.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), 0)
        row.layout(0, 0, 1080, row.measuredHeight)
        val bar = row.findViewById<CustomSeekBar>(com.android.launcher3.R.id.seek_bar)
        // value 0 of -45..45: the handle sits mid-track
        val x = bar.left + bar.width / 2f
        val y = bar.top + bar.height / 2f
        // The drag goes down on the handle, moves 100 and then 200 px right, and lifts at 200. The
        // events go through the row, so its own touch routing decides what reaches the bar.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 200f)) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y, 0))
        }
        // A drag to the right from the centre must leave the value above 0.
        assertTrue(bar.value > 0)
        // The two MOVE events must not restart tracking: exactly one start and one stop.
        assertEquals(listOf("start", "stop"), tracking)
    }

    /** The preview's Save: names the pack in its dialog, waits for the screen to close, and answers the saved packs' names. */
    private fun saveAs(studio: EditPreviewActivity, name: String): List<String> {
        // For a pack not yet saved, this click opens the name dialog.
        ContentPanelBinding.bind(studio.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).rightPanel.performClick()
        var nameDialog: androidx.fragment.app.DialogFragment? = null
        assertTrue(waitFor {
            // The fragment is re-read on every poll, and the check passes only once its view
            // exists.
            nameDialog = studio.supportFragmentManager.findFragmentByTag("save_as_dialog") as? androidx.fragment.app.DialogFragment
            nameDialog?.view != null
        })
        val input = InputDialogBinding.bind(nameDialog!!.requireView())
        input.dialogInput.setText(name)
        input.confirm.performClick()
        // The screen finishing marks the save as done, so the provider is read only after that.
        assertTrue(waitFor { studio.isFinishing })
        return packNames(studio)
    }

    /** The saved packs' names, as the theme provider lists them. */
    private fun packNames(studio: EditPreviewActivity): List<String> {
        val names = ArrayList<String>()
        // With no projection or selection, every icon_pack row comes back. The !! fails the test
        // if the provider does not resolve, and use closes the cursor.
        studio.contentResolver.query(android.net.Uri.parse("content://com.android.launcher3.theme.provider/icon_pack"), null, null, null, null)!!.use { c ->
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")))
        }
        return names
    }

    /**
     * Walks the tree depth first, each view before its children in child order, so list indices
     * follow the layout order.
     */
    private fun texts(v: android.view.View): List<android.widget.TextView> =
        (if (v is android.widget.TextView) listOf(v) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()
}
