/*
 * Shows a full-screen dialog that cannot be cancelled, with a title and a spinning image. show
 * starts a rotation animator loaded from resources, and each animator update writes the animated
 * value to the image's rotation. dismiss cancels the animator.
 */
package app.bottomsheet

import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.view.AnimationResources
import app.view.IdResources
import app.view.LayoutResources
import app.view.StyleResources

class LoadingDialog(context: Context, private val title: String) : Dialog(context, StyleResources.FullscreenLoadingTheme) {

    /**
     * Assigned in onCreate, which super.show runs before the animator starts, so updateRotation
     * can use it.
     */
    private lateinit var loadingView: ImageView
    private val rotationAnimator: ObjectAnimator = AnimatorInflater.loadAnimator(context, AnimationResources.loadingRotation) as ObjectAnimator

    init {
        rotationAnimator.addUpdateListener(::updateRotation)
    }

    private fun updateRotation(animator: ValueAnimator) {
        // The animator resource must animate a Float, or this cast fails.
        val rotation = animator.animatedValue as Float
        loadingView.rotation = rotation
    }

    override fun dismiss() {
        super.dismiss()
        // Stops the update callbacks once the dialog is gone.
        rotationAnimator.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.dialogLoading)

        loadingView = findViewById(IdResources.loadingImage)
        findViewById<TextView>(IdResources.loadingTitle).text = title

        window?.apply {
            val lp = WindowManager.LayoutParams()
            // Copies the current window attributes so that only gravity changes.
            lp.copyFrom(attributes)
            lp.gravity = Gravity.CENTER
            attributes = lp
        }
        // The back key cannot close the dialog; it closes only through dismiss.
        setCancelable(false)
    }

    override fun show() {
        super.show()
        rotationAnimator.start()
    }
}
