package app.picker

import app.themes.conditions.IconModel
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.NestedBinding

/**
 * ConstraintItem is a picker component that provides a constrained layout UI for icon property selection.
 *
 * @property container The container view group used to inflate the layout.
 * @property labelRes The string resource ID for the label text.
 * @property fallbackGetter Optional check of the icon (IconModel) that shows the row.
 * @property propGetter Function to retrieve the current property value from the props.
 * @property propSetter Function to apply and update the property value in the props.
 */
class ConstraintItem(
    container: ViewGroup,
    labelRes: Int,
    fallbackGetter: ((IconModel) -> Boolean)? = null,
    propGetter: (IconModel) -> Int,
    propSetter: (IconModel, Int) -> IconModel
) : PickerBase(propGetter, propSetter, fallbackGetter) {

    /** The binding for the nested layout. */
    private val binding: NestedBinding

    /**
     * Returns the root view of this picker item (the ConstraintLayout from the binding).
     */
    override fun getView() = binding.root

    /**
     * binding must be set here, before getView or any other member reads it.
     */
    init {
        // Inflate the nested layout and set the label text.
        binding = NestedBinding.inflate(
            LayoutInflater.from(container.context), container, false
        )
        binding.titleText.setText(labelRes)
    }

    /**
     * No refresh logic is needed for this item.
     */
    override fun refresh() {
        // No-op
    }

    /**
     * Sets the value shown by the nested control.
     */
    override fun select(value: Int) {
        binding.headerBinding.root.value = value
    }

    /**
     * Registers a callback to be invoked when the nested control's value changes.
     */
    override fun setOnUpdate(onUpdate: (Int) -> Unit) {
        binding.headerBinding.root.onChange = onUpdate
    }

    /**
     * Shows or hides the divider line in the layout; a hidden divider keeps its space.
     *
     * @param isVisible True to show the divider, false to hide.
     */
    override fun setContentVisible(isVisible: Boolean) {
        // INVISIBLE keeps the divider's space, so the row's height does not change.
        binding.divider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shows or hides the root layout view.
     *
     * @param isVisible True to show the root view, false to hide.
     * @param animate Whether to animate the visibility change.
     * @return True if an animation was started, false otherwise.
     */
    override fun setRootVisible(isVisible: Boolean, animate: Boolean): Boolean {
        if (!animate) {
            // Setting isVisible to false makes the root GONE, which removes it from layout.
            binding.root.isVisible = isVisible
            return false
        }

        // Prevent unnecessary animation if already in the target state.
        if (isVisible && binding.root.isVisible) return false
        // isVisible is true only for VISIBLE, so an INVISIBLE root counts as hidden.
        if (!isVisible && !binding.root.isVisible) return false

        // Cancel any ongoing animation.
        getAnimator()?.cancel()

        val animator = if (isVisible) {
            binding.root.isVisible = true
            // Show animation: expand layout
            binding.root.measure(0, 0)
            // measure(0, 0) is UNSPECIFIED in both dimensions, so this is the natural height; e.g.
            // 96 px grows from 0 to 96.
            val endValue = binding.root.measuredHeight

            ValueAnimator.ofInt(0, endValue).apply {
                duration = 300
                addUpdateListener {
                    val value = it.animatedValue as Int
                    // The last frame switches to WRAP_CONTENT, so the root can resize later.
                    binding.root.layoutParams.height = if (value == endValue) ViewGroup.LayoutParams.WRAP_CONTENT else value
                    if (value == endValue) {
                        binding.divider.requestLayout()
                    }
                    binding.root.requestLayout()
                }
                // This runs once, while the animator is built, before it starts.
                getActivity()?.onAnimationEnd(this)
            }
        } else {
            // Hide animation: collapse layout
            ValueAnimator.ofInt(binding.root.measuredHeight, 0).apply {
                duration = 300
                addUpdateListener {
                    val value = it.animatedValue as Int
                    binding.root.layoutParams.height = value
                    binding.root.requestLayout()
                    if (value == 0) {
                        // GONE is set only at height 0, so the root stays laid out while it
                        // collapses.
                        binding.root.isVisible = false
                    }
                }
                getActivity()?.onAnimationEnd(this)
            }
        }

        animator.start()
        // Stored so that the next call can cancel this animation.
        setAnimator(animator)

        return true
    }
}
