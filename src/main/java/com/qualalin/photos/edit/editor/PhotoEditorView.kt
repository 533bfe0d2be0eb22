/*
 * Stacks the photo and a full-size brush layer in one FrameLayout; PhotoEditorImpl adds its
 * overlay items to the same frame, so they draw above both. DrawingView builds each stroke from
 * touches and fixes its paint from the FocusController at touch down. Finished strokes are kept in
 * a list that the editor removes from and restores to for undo and redo.
 */
package com.qualalin.photos.edit.editor

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import editor.focus.FocusController
import events.Action

/** The photo ([source]) with the brush layer and the added texts, emojis and stickers over it. */
class PhotoEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * FIT_CENTER centres the photo scaled to fit, which is the layout PhotoEditorImpl.compose
     * assumes when mapping overlays onto the photo.
     */
    val source = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER; adjustViewBounds = true }
    val drawingView = DrawingView(context)

    init {
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added after the source, so strokes draw over the photo and receive touches first.
        addView(drawingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** One brush stroke: its path and the paint it was drawn with. */
    class Stroke(val path: Path, val paint: Paint)

    /** Draws brush strokes while drawing is on; each finished stroke goes to [onStroke]. */
    class DrawingView(context: Context) : View(context) {
        /**
         * Drawn oldest first, so later strokes cover earlier ones.
         */
        val strokes = ArrayList<Stroke>()
        var drawing = false
        var pipeline = FocusController()
        var color = Color.WHITE
        var onStroke: (Stroke) -> Unit = {}
        private var current: Stroke? = null
        private var startX = 0f
        private var startY = 0f

        init {
            // A software layer gives the strokes their own buffer, so the CLEAR mode of OptionFour
            // erases earlier strokes in that layer rather than the photo beneath.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            // Intensity 0 gives a 2-pixel line and intensity 100 gives a 52-pixel line.
            strokeWidth = 2f + pipeline.intensity / 2f
            color = this@DrawingView.color
            alpha = pipeline.alpha
            // OptionTwo halves the alpha, OptionThree dashes with equal on and off lengths,
            // OptionFour erases, and any other action draws plainly.
            when (val action = pipeline.action) {
                Action.OptionTwo -> alpha = pipeline.alpha / 2
                is Action.OptionThree -> pathEffect = DashPathEffect(floatArrayOf(action.dash, action.dash), 0f)
                Action.OptionFour -> xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                else -> {}
            }
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            strokes.forEach { canvas.drawPath(it.path, it.paint) }
            current?.let { canvas.drawPath(it.path, it.paint) }
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Returning false lets the touch pass to the views below when the brush is off or the
            // view is disabled.
            if (!drawing || !isEnabled) return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    startX = event.x
                    startY = event.y
                    // The paint is built once here, so changing the controller mid-stroke does not
                    // alter the stroke being drawn.
                    current = Stroke(Path().apply { moveTo(event.x, event.y) }, newPaint())
                }
                MotionEvent.ACTION_MOVE -> current?.path?.let {
                    // OptionFive rebuilds the path from the start point on each move, which keeps
                    // a single straight line to the finger.
                    if (pipeline.action == Action.OptionFive) {
                        it.reset()
                        it.moveTo(startX, startY)
                    }
                    it.lineTo(event.x, event.y)
                }
                MotionEvent.ACTION_UP -> current?.let {
                    it.path.lineTo(event.x, event.y)
                    current = null
                    // The stroke joins the list before onStroke runs, so the editor's undo finds
                    // it there to remove.
                    strokes.add(it)
                    onStroke(it)
                }
            }
            invalidate()
            return true
        }
    }
}
