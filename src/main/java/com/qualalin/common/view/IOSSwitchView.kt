/*
 * Presents a two-state switch whose thumb slides along a track by translationX, from 0 when
 * unchecked to thumbTravel when checked, while the track tint blends between offColor and onColor
 * by that offset. A tap on the track asks setCheckedState for the opposite state. That method lets
 * onVerifyChecked veto the change unless forced, stores the state, tells onSetChecked, then moves
 * the thumb and recolors the track, either animated or at once.
 */
package com.qualalin.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import app.view.ColorResources
import app.view.DimenResources
import res.Styleable
import ui.binding.ContainerBinding

class IOSSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var checked = false
        private set
    /**
     * Returning false from onVerifyChecked rejects a change unless force is set; onSetChecked
     * hears the new state before the thumb moves.
     */
    var onVerifyChecked = { _: Boolean -> true }
    var onSetChecked = { _: Boolean -> }
    private val onColor: Int
    private val offColor: Int
    private var runningAnimator: Animator? = null

    /**
     * These initializers run before init because they are declared above it, and blendColor in
     * init needs thumbTravel.
     */
    private val binding =
        ContainerBinding.inflate(LayoutInflater.from(context), this, true)

    private val width = context.resources.getDimensionPixelSize(DimenResources.width)
    private val thumbSize = context.resources.getDimensionPixelSize(DimenResources.thumbSize)
    private val thumbPadding = context.resources.getDimensionPixelSize(DimenResources.thumbPadding)
    /**
     * The thumb's full travel; example: width 50, padding 2 and thumb 26 give 50 - 4 - 26 = 20 px.
     */
    private val thumbTravel = width - 2F * thumbPadding - thumbSize

    init {
        val a = context.obtainStyledAttributes(attrs, Styleable.IOSSwitchView)
        val onColor = context.getColor(ColorResources.onColor)
        val offColor = context.getColor(ColorResources.offColor)
        try {
            this.onColor = a.getColor(Styleable.IOSSwitchView_onColor, onColor)
            this.offColor = a.getColor(Styleable.IOSSwitchView_offColor, offColor)
        } finally {
            a.recycle()
        }
        // Gives the thumb a round shadow outline; its elevation is set to thumbPadding when the
        // outline is requested.
        binding.thumb.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                view.elevation = thumbPadding.toFloat()
                outline.setOval(0, 0, thumbSize, thumbSize)
            }
        }
        binding.track.setOnClickListener {
            setCheckedState(checked = !checked, force = false, animate = true)
        }
        // Offset 0 (unchecked) gives offColor, and an offset equal to thumbTravel (checked) gives
        // onColor.
        binding.track.backgroundTintList = ColorStateList.valueOf(blendColor(0F))
    }

    private val currentProgress get() = binding.thumb.translationX

    private fun blendColor(f: Float): Int {
        // Offset 15 of a travel of 20 gives ratio 0.25, a quarter of the way to offColor. Channels
        // are truncated by toInt.
        val ratio = 1 - f / thumbTravel
        // Offset 0 returns offColor directly.
        if (ratio == 1F) return offColor

        val onA = Color.alpha(onColor)
        val onR = Color.red(onColor)
        val onG = Color.green(onColor)
        val onB = Color.blue(onColor)
        val offA = Color.alpha(offColor)
        val offR = Color.red(offColor)
        val offG = Color.green(offColor)
        val offB = Color.blue(offColor)
        val a = onA + (offA - onA) * ratio
        val r = onR + (offR - onR) * ratio
        val g = onG + (offG - onG) * ratio
        val b = onB + (offB - onB) * ratio
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    fun setCheckedState(checked: Boolean, force: Boolean = false, animate: Boolean = true) {
        if (this.checked == checked) return
        if (!force && !onVerifyChecked(checked)) return
        this.checked = checked
        onSetChecked(checked)
        val height = if (checked) thumbTravel else 0F
        // State and callback have already changed; with the thumb already at the target, nothing
        // moves and the tint is left as is.
        if (currentProgress == height) return
        // Canceling leaves the thumb where it stopped, and both new animators start from that
        // offset, so a quick second tap reverses smoothly.
        runningAnimator?.cancel()
        if (animate) {
            // Separate play calls start both animators together, and the set's 100 ms duration
            // applies to each.
            val animatorSet = AnimatorSet()
            animatorSet.duration = 100L
            animatorSet.play(ObjectAnimator.ofFloat(binding.thumb, TRANSLATION_X, height))
            val animator = ValueAnimator.ofFloat(currentProgress, height)
            animator.addUpdateListener {
                binding.track.backgroundTintList =
                    ColorStateList.valueOf(blendColor(it.animatedValue as Float))
            }
            animatorSet.play(animator)
            animatorSet.start()
            runningAnimator = animatorSet
        } else {
            binding.thumb.translationX = height
            binding.track.backgroundTintList = ColorStateList.valueOf(blendColor(height))
        }
    }
}
