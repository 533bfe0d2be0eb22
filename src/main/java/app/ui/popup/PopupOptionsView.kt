/*
 * Shows an anchored, animated menu of icon-and-label rows, either inside a ViewGroup the caller
 * supplies or as a full-screen window added through WindowManager. show attaches this full-size
 * FrameLayout, rebuilds the rows in contentLayout and measures them. It then positions the content
 * beside the anchor by translation and scales it in from the corner chosen by the gravity. The
 * showing and animating flags are shared by every entry point: show is ignored while either is
 * set, and the dismissal paths detach the view and restore the anchor's alpha and selection. A tap
 * on the surrounding area or the back key starts an animated dismissal.
 */
package app.ui.popup

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.view.AppItem
import app.view.ColorResources
import app.view.DimenResources
import app.view.getClipDirection
import app.view.setClipDirection
import ui.binding.ImageItemBinding

/**
 * A popup view that displays a list of options with icons and labels.
 * It can be attached to an anchor view and shown in a window or within a ViewGroup.
 * The popup animates its appearance and disappearance and supports dismissal via back button or outside touch.
 */
class PopupOptionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * A row's data. colorRes tints the label and defaults to the standard option text color.
     * onClick runs when the row is tapped.
     */
    open class OptionItem(
        val name: String,
        val iconRes: Int,
        val colorRes: Int = ColorResources.optionText,
        val onClick: () -> Unit
    )

    /** Whether the popup is currently showing. */
    var showing = false
        private set
    /**
     * Holds the rows and dividers and is the only part that moves and scales, while this
     * FrameLayout fills its parent to catch outside taps.
     */
    private val contentLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(AppItem.popupBackground)
    }
    /**
     * Set by show and read by the dismiss paths to restore the anchor. It is cleared once this
     * view is detached.
     */
    private var anchorView: View? = null
    /**
     * True while a show or dismiss animation runs. show and dismissAnimate return early while it
     * is set.
     */
    private var animating = false

    /** Optional parent view to add this popup to instead of a separate window. */
    var outsideContainer: ViewGroup? = null

    /** Color resource for the divider between options. */
    var dividerColorRes = ColorResources.optionDivider
    /**
     * Fixed content width. It is also the offset that right-aligns the content under END gravity
     * and the pivot X for scaling from the end side.
     */
    private val maxWidth = resources.getDimensionPixelSize(DimenResources.popupWidth)

    init {
        addView(contentLayout, LayoutParams(maxWidth, LayoutParams.WRAP_CONTENT))
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Shows the popup anchored to the given view.
     * @param anchor The view to which the popup is anchored.
     * @param gravity The gravity of the popup relative to the anchor.
     * @param options The list of options to show.
     */
    fun show(anchor: View, gravity: Int, options: List<OptionItem>) {
        // A second show while the popup is visible or animating does nothing, so the earlier
        // options and anchor stay in place.
        if (animating || showing) return

        // Attaching first also rebuilds the rows, which the measure below needs in order to get a
        // real height.
        attachToWindow(anchor, options)

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val isBottom = gravity and Gravity.BOTTOM == Gravity.BOTTOM
        val isEnd = gravity and Gravity.END == Gravity.END

        // Example: an anchor at (100, 300) sized 40×40, maxWidth 200, gravity BOTTOM|END and a
        // content height of 120 give x = 140 and y = 340. Then translationX = 140 − 200 = −60, so
        // the right edges line up, and translationY = 340 − 120 = 220. Without END, translationX
        // is 140 − 40 = 100, the anchor's left edge.
        var x = location[0] + anchor.width.toFloat()
        var y = location[1].toFloat()
        // With BOTTOM, y moves down by the anchor height (448 in the example), and the content is
        // then lifted by its own height.
        if (isBottom) y += anchor.height

        // Unspecified specs let measuredHeight cover all rows before layout. That height is used
        // both for the BOTTOM lift and for the scale pivot.
        contentLayout.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        contentLayout.translationX = x - (if (isEnd) maxWidth else anchor.width)
        contentLayout.translationY = if (isBottom) y - contentLayout.measuredHeight else y

        // Clip direction flags: 8 = bottom, 2 = top, 4 = end, 1 = start
        val clipDirection = (if (isBottom) 8 else 2) or
                when {
                    isEnd -> 4
                    else -> 1
                }

        contentLayout.setClipDirection(clipDirection)
        // Resets any scale and alpha of 0 left by an earlier dismissal before the animators below
        // run from 0 to 1.
        contentLayout.alpha = 1f
        contentLayout.scaleX = 1f
        contentLayout.scaleY = 1f
        anchorView = anchor
        anchor.isSelected = true

        val set = AnimatorSet()
        // The pivot is read back from the clip flags. BOTTOM scales from the bottom edge and END
        // from the right edge at maxWidth, so the menu grows out of the corner nearest the anchor.
        when {
            contentLayout.getClipDirection() and 8 != 0 ->
                contentLayout.pivotY = contentLayout.measuredHeight.toFloat()
            contentLayout.getClipDirection() and 2 != 0 ->
                contentLayout.pivotY = 0f
        }
        when {
            contentLayout.getClipDirection() and 4 != 0 ->
                contentLayout.pivotX = maxWidth.toFloat()
            contentLayout.getClipDirection() and 1 != 0 ->
                contentLayout.pivotX = 0f
        }
        set.play(ObjectAnimator.ofFloat(contentLayout, View.SCALE_X, 0f, 1f))
        set.play(ObjectAnimator.ofFloat(contentLayout, View.SCALE_Y, 0f, 1f))
        set.play(ObjectAnimator.ofFloat(contentLayout, View.ALPHA, 0f, 1f))
        // Dims the anchor from its current alpha to half opacity while the menu is open. Dismissal
        // fades it back to 1.
        set.play(ObjectAnimator.ofFloat(anchor, View.ALPHA, 0.5f))
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                animating = true
            }

            override fun onAnimationEnd(animator: Animator) {
                animating = false
                anchor.alpha = 0.5f
            }

            override fun onAnimationCancel(animator: Animator) {
                animating = false
                showing = true
                anchor.alpha = 0.5f
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        set.start()
    }

    private fun attachToWindow(view: View, options: List<OptionItem>) {
        if (outsideContainer != null) {
            // -1 is MATCH_PARENT, so the popup covers the container and its click listener
            // receives taps outside the content.
            outsideContainer!!.addView(this, LayoutParams(-1, -1))
        } else {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // A full-screen transparent window, so only the content's background is drawn over the
            // screen beneath.
            val params = WindowManager.LayoutParams()
            params.width = -1
            params.height = -1
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            params.format = PixelFormat.TRANSPARENT
            wm.addView(this, params)
        }
        // Set before the rows are built, so the removal paths treat the popup as attached from
        // here on.
        showing = true
        // Rows consume their own taps through their listeners. Any other tap reaches this listener
        // and dismisses the popup.
        setOnClickListener { onBackgroundClick(view, it) }
        // Rows are rebuilt on every show, so options from a previous call never accumulate.
        contentLayout.removeAllViews()
        for ((index, option) in options.withIndex()) {
            addOptionRow(option, index, options)
        }
    }

    private fun onBackgroundClick(anchor: View, clicked: View) {
        // Removal runs only after the shrink animation ends or is cancelled.
        dismissAnimate {
            removeFromWindow(anchor)
        }
    }

    private fun removeFromWindow(view: View) {
        // Removal is skipped when the popup is not showing, so a repeated call does nothing.
        if (showing) {
            if (outsideContainer != null) {
                outsideContainer!!.removeView(this)
            } else {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.removeViewImmediate(this)
            }
            showing = false
            view.alpha = 1f
        }
    }

    private fun addOptionRow(option: OptionItem, index: Int, options: List<OptionItem>) {
        val binding = ImageItemBinding.inflate(
            LayoutInflater.from(context), contentLayout, false
        )
        binding.labelView.text = option.name
        binding.imageView.setImageResource(option.iconRes)
        binding.labelView.setTextColor(context.getColor(option.colorRes))
        binding.root.setOnClickListener { onOptionClick(option, it) }
        binding.labelView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.AT_MOST)
        contentLayout.addView(binding.root)
        // Dividers go only between rows: 3 options give row, divider, row, divider, row, which is
        // five children.
        if (index != options.size - 1) {
            val divider = View(context)
            divider.setBackgroundColor(context.getColor(dividerColorRes))
            contentLayout.addView(
                divider,
                LinearLayout.LayoutParams(-1, resources.getDimensionPixelSize(DimenResources.dividerHeight))
            )
        }
    }

    private fun onOptionClick(option: OptionItem, view: View) {
        // Only the item's callback runs here, so the popup stays open unless that callback
        // dismisses it.
        option.onClick()
    }

    /**
     * Dismisses the popup with optional animation.
     * @param animate Whether to animate the dismissal.
     */
    fun dismiss(animate: Boolean = true) {
        if (!showing) return
        if (animate) {
            // removeViewInLayout restores the anchor and detaches the popup once the shrink
            // animation finishes.
            dismissAnimate { removeViewInLayout() }
        } else {
            // The immediate path clears the state and restores the anchor first, then detaches
            // without animating.
            showing = false
            anchorView?.alpha = 1f
            anchorView?.isSelected = false
            if (outsideContainer != null) {
                outsideContainer!!.removeView(this)
            } else {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.removeViewImmediate(this)
            }
        }
    }

    private fun dismissAnimate(end: () -> Unit) {
        // Ignored while any show or dismiss animation runs, so a dismissal requested during the
        // show animation does not start.
        if (animating) return
        contentLayout.animate().scaleX(0f).scaleY(0f).alpha(0f)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {
                    animating = true
                }

                override fun onAnimationEnd(animator: Animator) {
                    // end runs on both end and cancel, so the popup is detached even if the
                    // animation is interrupted.
                    end.invoke()
                    animating = false
                }

                override fun onAnimationCancel(animator: Animator) {
                    end.invoke()
                    animating = false
                }

                override fun onAnimationRepeat(animator: Animator) {}
            }).start()
        // Fades the anchor back to full opacity while the menu shrinks.
        anchorView?.let {
            it.isSelected = false
            it.animate().alpha(1f).start()
        }
    }

    private fun removeViewInLayout() {
        if (showing) {
            anchorView?.alpha = 1f
            anchorView?.isSelected = false
            if (outsideContainer != null) {
                outsideContainer!!.removeView(this)
            } else {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.removeViewImmediate(this)
            }
            showing = false
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The back key triggers an animated dismiss and is consumed here instead of being passed
        // to super.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the anchor reference once the popup leaves the window.
        anchorView = null
    }

    /**
     * Sets the background color of the popup options.
     * @param color The color to set.
     */
    fun setOptionBackgroundColor(color: Int) {
        // Tints the popupBackground drawable already set on the content instead of replacing it.
        contentLayout.backgroundTintList = ColorStateList.valueOf(color)
    }
}
