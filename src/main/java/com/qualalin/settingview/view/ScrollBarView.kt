/*
 * Draws a vertical scrollbar: a rounded track that fills the padded interior, and a thumb whose
 * top sits `scroll` pixels below the top padding. A drag moves the thumb by the finger's offset
 * from the touch-down point and clamps it to the track. The clamped pixel offset, not a fraction,
 * goes to the listener between the tracking start and stop callbacks. While pressed, the thumb
 * animates wider. Callers size the thumb with setThumbHeight and position it with setScroll, which
 * clamps against the current height, so before layout it clamps to 0.
 */
package com.qualalin.settingview.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import settingres.Colors

class ScrollBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Callbacks arrive in this order: started on down, changed on down and on each move, and
     * stopped on up or cancel.
     */
    interface OnProgressChangedListener {
        fun onTrackingStarted()
        fun onProgressChanged(progress: Float)
        fun onTrackingStopped()
    }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(Colors.scrollTrack)
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(Colors.scrollThumb)
    }

    private var thumbHeight = 300f
    /**
     * This is the thumb's top offset in pixels from the top padding, kept within 0..(height -
     * paddings - thumbHeight).
     */
    private var scroll = 0f
    private var thumbScale = 1f
    private val activeThumbScale = 1.5f
    private var thumbActive = false
    /**
     * A drag is anchored to these two values, so the new offset is scrollAtTouchDown + (y -
     * touchDownY) and the thumb does not jump to the finger.
     */
    private var touchDownY = 0f
    private var scrollAtTouchDown = 0f
    private var cornerRadius = 0f
    private val thumbRect = RectF()
    private var listener: OnProgressChangedListener? = null

    /**
     * Each animation frame writes thumbScale and redraws, so onDraw picks up the widening.
     */
    private val thumbAnimator = ValueAnimator().apply {
        duration = 150L
        interpolator = DecelerateInterpolator()
        addUpdateListener { animation ->
            thumbScale = animation.animatedValue as Float
            invalidate()
        }
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
        this.listener = listener
    }

    fun setScroll(value: Float) {
        // For example, height 1000, top and bottom padding 20 and thumb 300 give a bound of 660,
        // so 700 becomes 660; maxOf makes the bound 0 when the thumb is taller than the interior.
        this.scroll = value.coerceIn(0f, maxOf(0f, height - thumbHeight - paddingBottom - paddingTop))
        invalidate()
    }

    fun setThumbHeight(height: Float) {
        // The current scroll is not re-clamped here; it keeps its value until the next setScroll.
        this.thumbHeight = height
        invalidate()
    }

    fun setTrackColor(color: Int) {
        this.trackPaint.color = color
        invalidate()
    }

    fun setThumbColor(color: Int) {
        this.thumbPaint.color = color
        invalidate()
    }

    fun setThumbActive(active: Boolean) {
        // Repeated calls with the same state return early, so a running animation is not
        // restarted.
        if (thumbActive == active) return
        thumbActive = active
        thumbAnimator.cancel()
        // The animation starts from the current scale, so reversing mid-animation continues
        // smoothly.
        thumbAnimator.setFloatValues(thumbScale, if (active) activeThumbScale else 1f)
        thumbAnimator.start()
    }

    private fun moveThumbTo(event: MotionEvent) {
        // Touch-down at y=100 with scroll 50, then a move to y=180, gives rawY 130.
        val rawY = event.y - touchDownY + scrollAtTouchDown
        val availableHeight = maxOf(0f, (height - thumbHeight - paddingBottom - paddingTop))
        val newScroll = rawY.coerceIn(0f, availableHeight)
        setScroll(newScroll)
        // The listener gets the same clamped value that setScroll stores.
        listener?.onProgressChanged(newScroll)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val save = canvas.save()
        try {
            // After this translate, coordinates start at the interior's top-left, which is where
            // scroll is measured from.
            canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())

            val interiorWidth = canvas.width - paddingLeft - paddingRight.toFloat()
            val interiorHeight = canvas.height - paddingTop - paddingBottom.toFloat()

            // Draw Track (Full available height but constrained to interior width)
            thumbRect.set(0f, 0f, interiorWidth, interiorHeight)
            // thumbRect is reused for the track and then reset for the thumb, so onDraw allocates
            // no RectF.
            canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, trackPaint)

            // Draw Thumb
            val thumbTop = scroll
            val currentThumbWidth = interiorWidth * thumbScale
            // The scaled thumb is centred: interior width 20 at scale 1.5 gives width 30 and left
            // -5, so it overhangs the track by 5 on each side.
            val thumbLeft = (interiorWidth - currentThumbWidth) / 2f

            thumbRect.set(thumbLeft, thumbTop, thumbLeft + currentThumbWidth, thumbTop + thumbHeight)
            // The radius comes from the full canvas width, not the interior: width 24 at scale 1.5
            // gives 18.
            val rad = (canvas.width / 2f) * thumbScale
            canvas.drawRoundRect(thumbRect, rad, rad, thumbPaint)
        } finally {
            // Restoring in finally undoes the translate even if drawing throws.
            canvas.restoreToCount(save)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Half the full width gives the track fully rounded ends.
        cornerRadius = w / 2f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownY = event.y
                scrollAtTouchDown = scroll
                setThumbActive(true)
                listener?.onTrackingStarted()
                // The parent is kept from intercepting the touch stream so it cannot take over the
                // drag.
                parent.requestDisallowInterceptTouchEvent(true)
                // On down the delta is zero, so this reports the current scroll, clamped.
                moveThumbTo(event)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                moveThumbTo(event)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setThumbActive(false)
                listener?.onTrackingStopped()
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        // Other actions fall back to the default View handling.
        return super.onTouchEvent(event)
    }
}
