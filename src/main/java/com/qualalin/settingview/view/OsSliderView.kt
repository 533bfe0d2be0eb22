/*
 * Keeps one float progress clamped to 0..maxValue and a rounded lastValue used to detect step
 * changes. Touches set progress from the finger's x and call the listeners, while updateProgress
 * and setMaxValue change it silently. onDraw maps progress back to an x between the two
 * thumb-radius insets.
 */
package com.qualalin.settingview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * The settings screens' slider: a track with a round thumb dragged between 0 and the max value.
 * While dragging it reports the exact position ([ProgressChangedListener]) and, each time the
 * position passes to another whole step, that step ([ValueChangedListener]).
 */
class OsSliderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface ProgressChangedListener {
        fun onProgressChanged(progress: Float)
    }

    interface ValueChangedListener {
        fun onValueChanged(value: Float)
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 122, 255) }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val thumbEdgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        style = Paint.Style.STROKE
        strokeWidth = 2f
    }
    private var progressListener: ProgressChangedListener? = null
    private var valueListener: ValueChangedListener? = null
    private var maxValue = 100f
    private var progress = 0f
    /**
     * The last whole step reported or set by updateProgress, so the next touch reports only real
     * step changes.
     */
    private var lastValue = 0

    fun setProgressChangedListener(listener: ProgressChangedListener?) {
        progressListener = listener
    }

    fun setValueChangedListener(listener: ValueChangedListener?) {
        valueListener = listener
    }

    fun setMaxValue(max: Float) {
        maxValue = max
        // Lowering the max pulls the thumb back within it; no listener is called.
        progress = progress.coerceIn(0f, max)
        invalidate()
    }

    /** Moves the thumb without telling the listeners. */
    fun updateProgress(value: Float) {
        progress = value.coerceIn(0f, maxValue)
        lastValue = progress.roundToInt()
        invalidate()
    }

    /**
     * The thumb's radius is half the height, and the track is inset by it at both ends, so the
     * thumb never crosses the edges.
     */
    private val thumbRadius get() = height / 2f

    /**
     * At least 1, so a view narrower than its thumb does not divide by zero.
     */
    private fun trackWidth() = (width - 2 * thumbRadius).coerceAtLeast(1f)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // While the finger is down or moving, the parent may not intercept, so a scrolling
                // container does not steal the drag; the UP releases that hold.
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                // Example: width 300 and height 40 give radius 20 and a 260-pixel track; a touch
                // at x 150 gives 130 / 260 times 100 = 50.
                progress = ((event.x - thumbRadius) / trackWidth() * maxValue).coerceIn(0f, maxValue)
                progressListener?.onProgressChanged(progress)
                val value = progress.roundToInt()
                // Moving within one step, for example from 49.6 to 50.4, rounds to 50 both times,
                // so only the progress listener hears it.
                if (value != lastValue) {
                    lastValue = value
                    valueListener?.onValueChanged(value.toFloat())
                }
                invalidate()
                return true
            }
        }
        // Other actions, including cancel, go to the default handling and leave the last position
        // in place.
        return super.onTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        val trackHeight = height / 6f
        // A max of 0 or less draws the thumb at the start.
        val x = thumbRadius + trackWidth() * (if (maxValue > 0) progress / maxValue else 0f)
        canvas.drawRoundRect(thumbRadius, cy - trackHeight / 2, width - thumbRadius, cy + trackHeight / 2,
            trackHeight, trackHeight, trackPaint)
        // The blue part runs from the track's start to the thumb.
        canvas.drawRoundRect(thumbRadius, cy - trackHeight / 2, x, cy + trackHeight / 2,
            trackHeight, trackHeight, activePaint)
        canvas.drawCircle(x, cy, thumbRadius * 0.9f, thumbPaint)
        canvas.drawCircle(x, cy, thumbRadius * 0.9f, thumbEdgePaint)
    }
}
