/*
 * Lays its children out left to right, rescaled to fill the width in proportion to their natural
 * widths, and paints a rounded background and a rounded indicator behind the selected child before
 * drawing the children. Child clicks wired in onFinishInflate call onTabSelected and then
 * selectTab, which either moves the indicator at once or animates animStuff from the old child's
 * geometry to the new one. dispatchDraw uses animStuff while it is set and the selected child's
 * bounds otherwise. TextView children take their text color from selectedIndex.
 */
package com.qualalin.common.view

import android.animation.Animator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import res.Styleable
import kotlin.math.max

class GalleryTimeTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        private fun unitResult(view1: View) {
        }

        private fun setAnimStuff(view: GalleryTimeTabView, c1: AnimStuff?) {
            view.animStuff = c1
        }

        private fun refreshTextColors(view: GalleryTimeTabView) {
            view.updateTextColors()
        }

        /**
         * Indicator geometry: horizontal center and half the width, in this view's coordinates.
         */
        private data class AnimStuff(val middleX: Float, val halfWidth: Float)

        /**
         * Blends both fields linearly; example: from (50, 50) to (200, 100) at f = 0.5 gives (125,
         * 75).
         */
        private fun interpolateAnimStuff(
            f: Float,
            startValue: AnimStuff,
            endValue: AnimStuff
        ): AnimStuff {
            return AnimStuff(
                startValue.middleX + (endValue.middleX - startValue.middleX) * f,
                startValue.halfWidth + f * (endValue.halfWidth - startValue.halfWidth)
            )
        }

        private val animStuffEvaluator =
            TypeEvaluator<AnimStuff> { f: Float, startValue: AnimStuff, endValue: AnimStuff ->
                interpolateAnimStuff(
                    f,
                    startValue,
                    endValue
                )
            }
    }

    private val paint = Paint()
    private val backgroundColor: Int
    private val indicatorColor: Int
    private val cornerRadius: Float
    private val selectedTextColor: Int
    private val unselectedTextColor: Int
    /**
     * Set only while an indicator animation runs; the animator listener clears it on end or
     * cancel.
     */
    private var animStuff: AnimStuff? = null
    private var runningAnimator: Animator? = null
    var selectedIndex = 0
        private set
    /**
     * Receives the tapped child before selectTab runs, even when that child is already selected.
     */
    private var onTabSelected = { view1: View -> unitResult(view1) }

    /**
     * Values start in locals so each final val is assigned once, after the try. If reading
     * attributes throws, the error is logged and any values read before it are kept; the radius
     * default of 50 is in pixels.
     */
    init {
        var background = ColorUtils.setAlphaComponent(Color.GRAY, 191)
        var indicator = Color.GRAY
        var radius = 50f
        var selectedText = Color.WHITE
        var unselectedText = Color.WHITE

        try {
            if (attrs != null) {
                var styledAttrs = context.obtainStyledAttributes(attrs, Styleable.GalleryTimeTabView)
                background = styledAttrs.getColor(
                    Styleable.GalleryTimeTabView_backgroundColor,
                    ColorUtils.setAlphaComponent(Color.GRAY, 191)
                )
                indicator = styledAttrs.getColor(Styleable.GalleryTimeTabView_indicatorColor, Color.GRAY)
                radius = styledAttrs.getDimension(Styleable.GalleryTimeTabView_cornerRadius, 50f)
                selectedText = styledAttrs.getColor(Styleable.GalleryTimeTabView_selectedTextColor, Color.WHITE)
                unselectedText = styledAttrs.getColor(Styleable.GalleryTimeTabView_unselectedTextColor, Color.WHITE)
                styledAttrs.recycle()
            }
        } catch (e: Exception) {
            Log.e("GalleryTimeTabView", "init: error type array", e)
        }

        backgroundColor = background
        indicatorColor = indicator
        cornerRadius = radius
        selectedTextColor = selectedText
        unselectedTextColor = unselectedText
    }

    val selectedView get() = if (selectedIndex in 0 until childCount) getChildAt(selectedIndex) else null

    fun setOnTabSelected(onTabSelected: (View) -> Unit) {
        this.onTabSelected = onTabSelected
    }

    /**
     * Widths are truncated; example: three shares of 1/3 over 1000 px give 333 each, leaving 1 px
     * unused.
     */
    private fun computeChildWidths(availableWidth: Int, distribution: List<Float>) =
        distribution.map { (availableWidth * it).toInt() }

    private fun updateTextColors() {
        if (selectedTextColor != unselectedTextColor) {
            val cc = childCount
            for (i in 0 until cc) {
                val child = getChildAt(i)
                (child as? TextView)?.setTextColor(
                    if (i == selectedIndex) selectedTextColor else unselectedTextColor
                )
            }
        }
    }

    /**
     * Background first, then indicator, then super.dispatchDraw, so the children draw on top of
     * both.
     */
    override fun dispatchDraw(canvas: Canvas) {
        paint.color = backgroundColor
        canvas.drawRoundRect(
            0f, 0f, width.toFloat(), height.toFloat(),
            cornerRadius, cornerRadius, paint
        )
        paint.color = indicatorColor

        val cc = childCount
        var index = selectedIndex
        if (index in 0 until cc) {
            val child = getChildAt(index)
            val animStuff = animStuff
            // Only the horizontal extent comes from animStuff; top and bottom belong to the new
            // child, since selectedIndex changes when the animation starts.
            if (animStuff != null) {
                canvas.drawRoundRect(animStuff.middleX - animStuff.halfWidth,
                    child.top.toFloat(),
                    animStuff.middleX + animStuff.halfWidth, child.bottom.toFloat(),
                    cornerRadius, cornerRadius, paint)
            } else {
                canvas.drawRoundRect(child.left.toFloat(),
                    child.top.toFloat(),
                    child.right.toFloat(), child.bottom.toFloat(), cornerRadius, cornerRadius, paint)
            }
        }

        super.dispatchDraw(canvas)
    }

    fun selectTab(index: Int, animate: Boolean) {
        // The current index, and any index that names no child, change nothing.
        if (index == selectedIndex) {
            return
        }
        if (index !in 0 until childCount) {
            return
        }
        // Jumps when animation is off or the old index names no child, since there is then no
        // start geometry; canceling a running animator clears animStuff through its listener.
        if (!animate || (selectedIndex !in 0 until childCount)) {
            runningAnimator?.cancel()
            selectedIndex = index
            updateTextColors()
            invalidate()
            return
        }
        runningAnimator?.cancel()

        // Geometry is read before selectedIndex changes. After a cancel, the new animation starts
        // from the old child's full bounds, not from where the indicator stopped.
        val oldSelectedChild = getChildAt(selectedIndex)
        val oldHalfWidth = oldSelectedChild.width / 2f
        val newSelectedChild = getChildAt(index)
        val newHalfWidth = newSelectedChild.width / 2f

        // The old tab loses its selected text color now, and the new one gets it in
        // onAnimationEnd. Example: an old child at left 0 with width 100 and a new child at left
        // 100 with width 200 animate from (50, 50) to (200, 100).
        selectedIndex = index
        (oldSelectedChild as? TextView)?.setTextColor(this.unselectedTextColor)
        val animator = ValueAnimator
            .ofObject(
                animStuffEvaluator, AnimStuff(
                    oldSelectedChild.left + oldHalfWidth, oldHalfWidth
                ), AnimStuff(newSelectedChild.left + newHalfWidth, newHalfWidth)
            )
        animator.addUpdateListener { _ ->
            animStuff = animator.animatedValue as AnimStuff
            invalidate()
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // Android calls onAnimationEnd after onAnimationCancel as well, so a canceled
            // animation also refreshes the text colors.
            override fun onAnimationEnd(animation: Animator) {
                setAnimStuff(this@GalleryTimeTabView, null)
                refreshTextColors(this@GalleryTimeTabView)
            }

            override fun onAnimationCancel(animation: Animator) {
                setAnimStuff(this@GalleryTimeTabView, null)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animator.duration = 300L
        animator.start()
        runningAnimator = animator
    }

    /**
     * Only children present after inflation get click listeners, and each listener captures its
     * own index.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val cc = childCount
        for (i in 0 until cc) {
            val child = getChildAt(i)
            child.setOnClickListener { view1: View ->
                onTabSelected(view1)
                selectTab(i, true)
            }
        }
        updateTextColors()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Children sit in a row from the left padding, with their tops at the top padding, at the
        // sizes set in onMeasure.
        var left1 = paddingLeft
        val cc = childCount
        for (i in 0 until cc) {
            val child = getChildAt(i)
            val cw = child.measuredWidth
            val ch = child.measuredHeight
            child.layout(left1, paddingTop, left1 + cw, paddingTop + ch)
            left1 += cw
        }
    }

    /**
     * Measures children with the parent's specs, then remeasures each at an exact width
     * proportional to its natural width, keeping its height, so together they fill the resolved
     * width minus padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        var totalWidth = 0
        var maxChildHeight = 0
        val cc = childCount
        for (i in 0 until cc) {
            totalWidth += getChildAt(i).measuredWidth
            maxChildHeight = max(maxChildHeight, getChildAt(i).measuredHeight)
        }
        // Example: natural widths 100 and 300 with no padding give 200 and 600 under an exact 800
        // px spec, or 75 and 225 under an at-most 300 spec. A total of 0 makes each share NaN and
        // each width 0.
        val availableWidth = resolveSize(totalWidth + paddingLeft + paddingRight, widthMeasureSpec) - paddingLeft - paddingRight
        val distribution = List(cc) { i -> getChildAt(i).measuredWidth.toFloat() / totalWidth }
        val childWidths = computeChildWidths(availableWidth, distribution)

        val newHeight = paddingTop + maxChildHeight + paddingBottom

        setMeasuredDimension(
            resolveSize(totalWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(newHeight, heightMeasureSpec)
        )

        var left = paddingLeft
        for (i in 0 until cc) {
            val child = getChildAt(i)
            val newChildWidth = childWidths[i]
            val newChildHeight = child.measuredHeight
            child.measure(
                MeasureSpec.makeMeasureSpec(newChildWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(newChildHeight, MeasureSpec.EXACTLY)
            )
            left += newChildWidth
        }
    }
}
