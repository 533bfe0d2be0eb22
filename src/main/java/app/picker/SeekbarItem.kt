package app.picker

import app.themes.conditions.IconModel
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.res2.DimenRes
import app.res2.LayoutIds
import com.qualalin.themes.view.getViewDimensionSize
import com.qualalin.themes.view.seekbar.CustomSeekBar
import com.qualalin.themes.view.seekbar.SeekbarLayout

/**
 * SeekbarItem is a custom picker component that provides a seekbar-based UI for selecting icon properties.
 *
 * @property container The container view group used to inflate the SeekbarLayout.
 * @property labelRes The string resource ID for the label text.
 * @property max The maximum value for the seekbar.
 * @property min The minimum value for the seekbar.
 * @property reset The default reset value for the seekbar.
 * @property fallbackGetter Optional check of the icon (IconModel) that shows the row.
 * @property propGetter Function to retrieve the current property value from the props.
 * @property propSetter Function to apply and update the property value in the props.
 */
class SeekbarItem(
    container: ViewGroup,
    labelRes: Int,
    max: Int,
    min: Int,
    reset: Int = 0,
    fallbackGetter: ((IconModel) -> Boolean)? = null,
    propGetter: (IconModel) -> Int,
    propSetter: (IconModel, Int) -> IconModel
) : PickerBase(propGetter, propSetter, fallbackGetter) {

    /** The seekbar layout component for this picker item. */
    private val root: SeekbarLayout

    /**
     * Returns the root view of this picker item (the SeekbarLayout).
     */
    override fun getView() = root

    /**
     * root must be assigned here, before getView or any other member reads it.
     */
    init {
        // Inflate the seekbar layout and configure its label and value range.
        root = LayoutInflater.from(container.context).inflate(
            LayoutIds.seekbarLayout, container, false
        ) as SeekbarLayout
        val label = container.context.getString(labelRes)
        root.setLabel(label)
        root.setMaxValue(max)
        root.setMinValue(min)
        root.setResetValue(reset)
    }

    /**
     * No refresh logic is needed for the seekbar.
     */
    override fun refresh() {
        // No-op: seekbar value is updated via select()
    }

    /**
     * Sets the value of the seekbar programmatically.
     * This will update the SeekbarLayout's displayed value.
     */
    override fun select(value: Int) {
        root.setValue(value)
    }

    /**
     * Registers a callback to be invoked when the seekbar value changes.
     * The callback will receive the new value.
     * Only value changes are reported; start/stop tracking are ignored.
     */
    override fun setOnUpdate(onUpdate: (Int) -> Unit) {
        // Only onValueChanged is forwarded; start and stop of tracking are dropped.
        root.setSeekbarChangeListener(object : CustomSeekBar.OnChangeListener {
            override fun onStartTracking(value: Int) {}
            override fun onStopTracking(value: Int) {}
            override fun onValueChanged(value: Int) {
                onUpdate(value)
            }
        })
    }

    /**
     * Shows or hides the divider line in the seekbar layout.
     *
     * @param isVisible True to show the divider, false to hide.
     */
    override fun setContentVisible(isVisible: Boolean) {
        root.setShowDivider(isVisible)
    }

    /**
     * Shows or hides the entire root SeekbarLayout view.
     *
     * @param isVisible True to show the root view, false to hide.
     * @param animate Whether to animate the visibility change.
     * @return True if an animation was started, false otherwise.
     */
    override fun setRootVisible(isVisible: Boolean, animate: Boolean): Boolean {
        if (!animate) {
            // GONE removes the row from layout, and the height is set at once without animation.
            root.visibility = if (isVisible) View.VISIBLE else View.GONE
            if (isVisible) {
                root.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                root.requestLayout()
            }
            return false
        }

        // Prevent unnecessary animation if already in the target state.
        if (isVisible && root.visibility == View.VISIBLE) return false
        // Hiding a row that is already GONE or INVISIBLE starts no animation.
        if (!isVisible && root.visibility != View.VISIBLE) return false

        // Cancel any ongoing animation.
        getAnimator()?.cancel()

        val animator = if (isVisible) {
            // The row must be VISIBLE before measuring and growing, or the height steps would not
            // show.
            root.visibility = View.VISIBLE
            // Show animation: expand seekbar layout
            root.binding.seekBar.measure(0, 0)
            // measure(0, 0) is UNSPECIFIED in both dimensions, giving the content's natural
            // height. Divider and spacing are added to it, e.g. 120 + 1 + 16 = 137 px.
            val endValue = root.binding.seekBar.measuredHeight +
                    root.getViewDimensionSize(DimenRes.dividerHeight) +
                    root.getViewDimensionSize(DimenRes.seekbarSpacing)

            ValueAnimator.ofInt(0, endValue).apply {
                duration = 300
                addUpdateListener {
                    val value = it.animatedValue as Int
                    // On the last frame the height becomes WRAP_CONTENT, so later content changes
                    // still resize the row.
                    root.layoutParams.height = if (value == endValue) ViewGroup.LayoutParams.WRAP_CONTENT else value
                    if (value == endValue) {
                        // After the expansion finishes, the divider gets its full height and fades
                        // in over 200 ms.
                        root.binding.divider.layoutParams.height =
                            root.getViewDimensionSize(DimenRes.dividerHeight)
                        root.binding.divider.requestLayout()
                        root.binding.divider.alpha = 0F
                        root.binding.divider.animate().alpha(1F).setDuration(200).start()
                        // This runs only on the last frame of the show animation.
                        getActivity()?.onAnimationEnd(this)
                    }
                    root.requestLayout()
                }
            }
        } else {
            // Hide animation: collapse seekbar layout
            ValueAnimator.ofInt(root.measuredHeight, 0).apply {
                duration = 300
                addUpdateListener {
                    // Collapse starts from the last measured height, so the row shrinks from its
                    // current size.
                    val value = it.animatedValue as Int
                    root.layoutParams.height = value
                    root.requestLayout()
                    if (value == 0) {
                        // GONE is set only when the height reaches 0, which keeps the row laid out
                        // while it shrinks.
                        root.visibility = View.GONE
                        getActivity()?.onAnimationEnd(this)
                    }
                }
            }
        }

        animator.start()
        // Stored so that a later call can cancel this animation before starting its own.
        setAnimator(animator)

        return true
    }
}
