/*
 * A full-size overlay that inflates the loading layout into itself, swallows taps and spins an
 * icon while it is shown. The rotation animator is loaded once in init, and its update listener
 * applies each value to the icon. setVisibility ties the animation to visibility: VISIBLE starts
 * it, and INVISIBLE or GONE cancels it.
 */
package com.qualalin.settings.common

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import launcherprefs.AnimatorIds
import app.settings.launcherprefs.LayoutIds
import app.settings.launcherprefs.ViewIds

class LoadingView(
    context: Context,
    attists: AttributeSet?
): FrameLayout(context, attists) {
    private val animator: ObjectAnimator

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(LayoutIds.loading_view, this, true)
        // Because of the no-op listener, taps on the overlay are handled here and do not pass
        // through to the views below.
        setOnClickListener {
            onEmptyClick(it)
        }
        val loadingIcon = findViewById<View>(ViewIds.loading_icon)
        animator = AnimatorInflater.loadAnimator(
            getContext(),
            AnimatorIds.loading_rotation
        ) as ObjectAnimator
        animator.addUpdateListener { animation ->
            loadingIcon.rotation = animation.animatedValue as Float
        }
    }

    private fun onEmptyClick(view: View?) {
        // Consumes the click so it does not reach the views underneath
    }


    /**
     * This stops the spin without hiding the view; a later setVisibility(VISIBLE) starts it again.
     */
    fun stopAnimation(){
        animator.cancel()
    }
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            animator.start()
        }else{
            animator.cancel()
        }
    }
}
