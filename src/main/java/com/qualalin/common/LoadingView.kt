package com.qualalin.common

import androidx.core.content.ContextCompat

import app.view.AnimationResources
import app.view.ColorResources
import app.view.IdResources
import app.view.LayoutResources

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * A loading overlay that consumes clicks and rotates its loading icon while visible.
 *
 * Usage:
 * - Set visibility to VISIBLE to show the loading view and start the rotation animation.
 * - Set visibility to GONE or INVISIBLE to stop the animation.
 */
class LoadingView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val bgRotate =
        AnimatorInflater.loadAnimator(context, AnimationResources.rotate_loading) as ObjectAnimator

    init {
        LayoutInflater.from(context).inflate(LayoutResources.loading_view, this, true)
        setBackgroundColor(ContextCompat.getColor(context, ColorResources.loading_background))
        // Any click listener makes the overlay clickable, so touches stop here instead of reaching
        // views beneath.
        setOnClickListener { /* Consume all clicks to block interaction */ }
        val iconLoading = findViewById<View>(IdResources.loading_icon)
        // Assumes the inflated animator produces Float values, which are applied as the icon's
        // rotation in degrees.
        bgRotate.addUpdateListener { animation -> iconLoading.rotation = animation.animatedValue as Float }
    }

    /**
     * Both GONE and INVISIBLE cancel the animator, so a hidden overlay never keeps animating.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) bgRotate.start() else bgRotate.cancel()
    }

}
