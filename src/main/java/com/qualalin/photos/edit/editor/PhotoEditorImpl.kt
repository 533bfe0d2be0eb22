/*
 * Keeps three things in step. The source image shows the loaded photo run through the effect list
 * and, optionally, the focal blur. The overlay views and brush strokes are recorded in order in
 * added, with a redo stack beside it. The listener is told of each addition, removal, text edit
 * and selection. Every change to the effects, focal mode or intensity re-renders from the cached
 * original, never from the previous render. compose rebuilds the same picture off-screen by
 * mapping overlay positions from view space into photo space, and exportImage and save write that
 * picture to a file.
 */
package com.qualalin.photos.edit.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import editing.SaveRequest
import editor.focus.FocusController
import editor.history.EditHistory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import res.ViewIdRes
import result.SaveResult

/**
 * The editor: keeps the photo as loaded, draws the effect list (and the focal blur) on a copy
 * shown in the source view, and keeps the added items in order for undo and redo.
 */
class PhotoEditorImpl(private val context: Context, private val view: PhotoEditorView) : PhotoEditor {

    /**
     * stroke is set only for brush items, whose root is the shared drawing layer, so undo, redo
     * and compose tell them apart by stroke, not by view.
     */
    private class AddedItem(val type: RepeatModeConverter, val root: View, val stroke: PhotoEditorView.Stroke? = null) :
        PhotoEditor.Item {
        override fun rootView() = root
    }

    /**
     * Starts as a private controller; until setRenderPipeline runs, the drawing view reads its own
     * separate FocusController.
     */
    private var pipeline = FocusController()
    private var effects: List<EffectConfig> = emptyList()
    private var listener: PhotoEditorListener? = null
    /**
     * Newest item last; undo pops from the end, and canUndo is true while the list holds anything.
     */
    private val added = ArrayList<AddedItem>()
    /**
     * Undone items, newest last; any new add clears it, so redo only replays an unbroken run of
     * undos.
     */
    private val redoStack = ArrayList<AddedItem>()
    private var selected: AddedItem? = null
    /**
     * Cache of the photo as loaded, read again from the source drawable whenever that drawable is
     * not one this editor set.
     */
    private var original: Bitmap? = null
    /**
     * The drawable last set by render, compared by identity to tell an editor render from a newly
     * loaded photo.
     */
    private var rendered: BitmapDrawable? = null
    private var focal = false
    private var preventOutsideTouch = false

    init {
        // The drawing view has already stored and drawn the stroke, so it is recorded with attach
        // = false; detaching it later removes the stroke from the list instead of removing a view.
        view.drawingView.onStroke = { stroke ->
            add(AddedItem(RepeatModeConverter.BRUSH_DRAWING, view.drawingView, stroke), attach = false)
        }
        // A tap on the editor outside any item clears the selection unless
        // setPreventOutsideTouch(true) is on.
        view.setOnClickListener {
            if (!preventOutsideTouch) selected = null
        }
    }

    override fun setRenderPipeline(pipeline: FocusController) {
        this.pipeline = pipeline
        // The drawing view gets the same instance, so intensity set through applyValue also sets
        // the width of the next brush stroke.
        view.drawingView.pipeline = pipeline
    }

    override fun setFilterEffects(effects: List<EffectConfig>) {
        this.effects = effects
        render()
    }

    override fun setListener(listener: PhotoEditorListener) {
        this.listener = listener
    }

    override fun currentSelection(): PhotoEditor.Item? = selected

    /** The photo as loaded: whatever the source shows that this editor did not draw. */
    private fun originalBitmap(): Bitmap? {
        // With no drawable loaded, rendering and saving both stop here with null.
        val drawable = view.source.drawable ?: return null
        // If the source still shows the last render, the cached original is reused, so effects are
        // never applied on top of themselves; any other drawable is taken as a new photo and
        // converted again.
        if (drawable !== rendered) {
            original = drawable.toBitmap(config = Bitmap.Config.ARGB_8888)
        }
        return original
    }

    /** The loaded photo with the effects and, in focal mode, the blur outside the focus circle. */
    fun renderBitmap(): Bitmap? {
        var bitmap = originalBitmap() ?: return null
        // Each effect gets the previous one's output, so list order matters; with an empty list
        // the original bitmap itself is returned.
        effects.forEach { bitmap = it.applyTo(bitmap) }
        // The blur goes last, so it softens the image with its effects, not the raw photo.
        if (focal) bitmap = focalBlur(bitmap)
        return bitmap
    }

    private fun render() {
        val bitmap = renderBitmap() ?: return
        rendered = BitmapDrawable(context.resources, bitmap)
        view.source.setImageDrawable(rendered)
    }

    private fun focalBlur(bitmap: Bitmap): Bitmap {
        // The blur is a down- and up-scale; intensity 100 scales down to a twelfth.
        val factor = 1f + pipeline.intensity / 100f * 11f
        // Example: 1200 by 800 at intensity 50 gives factor 6.5 and a 184 by 123 bitmap;
        // coerceAtLeast(1) keeps tiny photos or high factors from asking for a zero-sized bitmap.
        // At intensity 0 the factor is 1 and nothing blurs.
        val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / factor).toInt().coerceAtLeast(1), (bitmap.height / factor).toInt().coerceAtLeast(1), true)
        // Scaling back up spreads each small pixel over several, which makes the blur; copy(...,
        // true) gives a mutable bitmap, as a Canvas needs.
        val out = Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true).copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(out)
        // scale is a percentage of half the shorter side: on 1200 by 800, scale 50 gives a radius
        // of 200 pixels.
        val radius = minOf(bitmap.width, bitmap.height) / 2f * pipeline.scale / 100f
        canvas.save()
        // center moves the circle only horizontally, as a percentage of the width; vertically it
        // stays in the middle.
        canvas.clipPath(Path().apply { addCircle(bitmap.width * pipeline.center / 100f, bitmap.height / 2f, radius, Path.Direction.CW) })
        // Inside the clip the sharp bitmap covers the blur, so the blur remains only outside the
        // circle.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.restore()
        return out
    }

    private fun add(item: AddedItem, attach: Boolean = true) {
        if (attach) {
            view.addView(item.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
        // Adding anything clears the redo stack, since the undone items no longer follow the
        // current state.
        added.add(item)
        redoStack.clear()
        // Brush strokes never become the selection; texts, emojis and stickers do as soon as they
        // are added.
        if (item.type != RepeatModeConverter.BRUSH_DRAWING) selected = item
        // The second argument is the new count of items, not this item's position.
        listener?.onViewAdded(item.type, added.size)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun movable(root: View, type: RepeatModeConverter) {
        // Captured per call, so each item keeps its own last touch position.
        var lastX = 0f
        var lastY = 0f
        root.setOnTouchListener { v, event ->
            listener?.onTouch(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Raw screen coordinates are used because translating the view moves its local
                    // frame under the finger.
                    lastX = event.rawX
                    lastY = event.rawY
                    // Lookup by identity; a view no longer in added selects null.
                    selected = added.firstOrNull { it.root === v }
                    listener?.onViewSelected(type)
                }
                MotionEvent.ACTION_MOVE -> {
                    // Each move adds only the change since the last event, so the item follows the
                    // finger from wherever it was.
                    v.translationX += event.rawX - lastX
                    v.translationY += event.rawY - lastY
                    lastX = event.rawX
                    lastY = event.rawY
                }
            }
            // Clickable roots, such as the text box, return false so the event still reaches their
            // click listener; the others consume it.
            !v.isClickable
        }
    }

    override fun addText(text: String, history: EditHistory) {
        val textView = TextView(context).apply {
            id = ViewIdRes.tv_photo_editor_text
            this.text = text
            setTextColor(Color.WHITE)
            history.applyTo(this)
        }
        // The wrapper is what the editor tracks and moves; editText finds the text inside it by
        // id.
        val root = FrameLayout(context).apply {
            id = ViewIdRes.add_text_root
            addView(textView)
        }
        root.setOnClickListener {
            // The index is looked up at tap time, so it reflects undos, and it is -1 if the root
            // is not in added.
            listener?.onTextEdit(root, textView.text.toString(), added.indexOfFirst { item -> item.root === root })
        }
        movable(root, RepeatModeConverter.TEXT)
        add(AddedItem(RepeatModeConverter.TEXT, root))
    }

    override fun editText(rootView: View, text: String, history: EditHistory) {
        // A view without the text child is ignored silently.
        val textView = rootView.findViewById<TextView>(ViewIdRes.tv_photo_editor_text) ?: return
        textView.text = text
        history.applyTo(textView)
        // The index is -1 when rootView is not among the added items.
        listener?.onViewChanged(RepeatModeConverter.TEXT, added.indexOfFirst { it.root === rootView })
    }

    override fun addEmoji(emoji: String) {
        val root = TextView(context).apply {
            this.text = emoji
            textSize = 48f
        }
        movable(root, RepeatModeConverter.EMOJI)
        add(AddedItem(RepeatModeConverter.EMOJI, root))
    }

    override fun addImage(image: Bitmap) {
        val root = ImageView(context).apply { setImageBitmap(image) }
        movable(root, RepeatModeConverter.IMAGE)
        add(AddedItem(RepeatModeConverter.IMAGE, root))
    }

    override fun setDrawingMode(enabled: Boolean) {
        // Turning drawing on leaves focal mode and re-renders without the blur; turning it off
        // does not bring focal mode back.
        view.drawingView.drawing = enabled
        if (enabled && focal) {
            focal = false
            render()
        }
    }

    override fun enableFocalMode() {
        // Focal mode and the brush exclude each other, so the brush goes off before the blur is
        // drawn.
        view.drawingView.drawing = false
        focal = true
        render()
    }

    override fun applyValue(value: Float) {
        // Intensity drives the blur strength and, through the shared controller, the brush width;
        // every change re-renders the whole effect chain.
        pipeline.intensity = value
        render()
    }

    private fun detach(item: AddedItem) {
        // Brush items share the drawing layer, so only their stroke is removed; removing the view
        // would wipe every stroke.
        if (item.stroke != null) {
            view.drawingView.strokes.remove(item.stroke)
            view.drawingView.invalidate()
        } else {
            view.removeView(item.root)
        }
        if (selected === item) selected = null
        listener?.onViewRemoved(item.type)
    }

    override fun undo(): Boolean {
        // An empty history returns false and leaves the redo stack untouched.
        val item = added.removeLastOrNull() ?: return false
        redoStack.add(item)
        detach(item)
        return true
    }

    override fun redo(): Boolean {
        val item = redoStack.removeLastOrNull() ?: return false
        // Mirrors detach: strokes go back into the drawing list, other items back into the editor
        // view; the selection is left as it is.
        if (item.stroke != null) {
            view.drawingView.strokes.add(item.stroke)
            view.drawingView.invalidate()
        } else {
            view.addView(item.root)
        }
        added.add(item)
        listener?.onViewAdded(item.type, added.size)
        return true
    }

    override fun canUndo() = added.isNotEmpty()

    override fun canRedo() = redoStack.isNotEmpty()

    override fun reset() {
        // Detaches from the newest back, so the listener hears one onViewRemoved per item; the
        // redo stack is then cleared, so a reset cannot be redone.
        while (added.isNotEmpty()) detach(added.removeAt(added.size - 1))
        redoStack.clear()
        focal = false
        // Clearing the effects re-renders, and with focal mode already off the source shows the
        // loaded photo again.
        setFilterEffects(emptyList())
    }

    override fun enable(enabled: Boolean) {
        // The drawing view ignores touches while disabled, and each item root is disabled along
        // with it.
        view.drawingView.isEnabled = enabled
        added.forEach { it.root.isEnabled = enabled }
    }

    override fun setPreventOutsideTouch(preventOutsideTouch: Boolean) {
        this.preventOutsideTouch = preventOutsideTouch
    }

    /** The photo with its effects and everything added over it, at the photo's own size. */
    private fun compose(request: SaveRequest): Bitmap? {
        val base = renderBitmap() ?: return null
        // Before layout the view has no size; falling back to the photo size makes fit 1, and the
        // overlays map without offset.
        val viewW = view.width.takeIf { it > 0 } ?: base.width
        val viewH = view.height.takeIf { it > 0 } ?: base.height
        // The photo sits centred and fitted in the view; the overlays are drawn in its frame.
        val fit = minOf(viewW.toFloat() / base.width, viewH.toFloat() / base.height)
        // Example: a 3000 by 2000 photo in a 1080 by 1920 view gives fit 0.36. With resize the
        // output is 1080 by 720; otherwise scale is about 2.78 and the output is the photo's 3000
        // by 2000.
        val scale = if (request.resize) 1f else 1f / fit
        val out = Bitmap.createBitmap((base.width * fit * scale).toInt().coerceAtLeast(1), (base.height * fit * scale).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // A null source rectangle stretches the whole render over the output, with filtering for
        // the resize.
        canvas.drawBitmap(base, null, android.graphics.RectF(0f, 0f, out.width.toFloat(), out.height.toFloat()), Paint(Paint.FILTER_BITMAP_FLAG))
        canvas.scale(scale, scale)
        // Applied after the scale, the shift is in view units. In the example the photo's top sits
        // 600 view pixels down, so that line becomes the output's top edge.
        canvas.translate(-(viewW - base.width * fit) / 2f, -(viewH - base.height * fit) / 2f)
        // The drawing view draws in its own view coordinates, so its strokes land where they were
        // seen.
        view.drawingView.draw(canvas)
        // Brush items are skipped here because drawing the layer above has already drawn every
        // stroke.
        added.filter { it.stroke == null }.forEach {
            canvas.save()
            // Each root is moved to its laid-out position plus its drag offset, then drawn in its
            // own coordinates.
            canvas.translate(it.root.left + it.root.translationX, it.root.top + it.root.translationY)
            it.root.draw(canvas)
            canvas.restore()
        }
        return out
    }

    private fun write(bitmap: Bitmap, file: File, request: SaveRequest) {
        FileOutputStream(file).use {
            // Exceptions from opening or writing the file propagate to exportImage or save.
            if (request.highQuality) bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            else bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }

    /**
     * Any exception, as well as having no photo loaded, yields null.
     */
    override fun exportImage(context: Context): File? = try {
        val request = SaveRequest.Builder().build()
        compose(request)?.let { bitmap ->
            File(context.cacheDir, "edited_${System.currentTimeMillis()}.png").also { write(bitmap, it, request) }
        }
    } catch (e: Exception) {
        null
    }

    override suspend fun save(path: String, request: SaveRequest): SaveResult {
        // Composing draws the editor's views, so it runs on the calling dispatcher; only the file
        // write moves to Dispatchers.IO.
        val bitmap = compose(request) ?: return SaveResult.Failure(IllegalStateException("No photo loaded"))
        return withContext(Dispatchers.IO) {
            try {
                write(bitmap, File(path), request)
                SaveResult.Success
            } catch (e: Exception) {
                SaveResult.Failure(e)
            }
        }
    }
}
