/*
 * Keeps a view's visibility in step with its alpha during a fade. The view turns VISIBLE at start;
 * after each frame and after an uncancelled end it becomes INVISIBLE below 0.01 alpha and VISIBLE
 * above it.
 */
package app.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class ShowHideListener extends CancelAwareListener
        implements ValueAnimator.AnimatorUpdateListener {

    private View v;

    public ShowHideListener(View v) {
        this.v = v;
    }

    /**
     * An alpha of exactly 0.01 matches neither branch and leaves visibility unchanged.
     */
    public static void updateVisibility(View v) {
        if (v.getAlpha() < .01f && v.getVisibility() != View.INVISIBLE) {
            v.setVisibility(View.INVISIBLE);
        } else if (v.getAlpha() > .01f && v.getVisibility() != View.VISIBLE) {
            v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEnd(Animator animation) {
        updateVisibility(v);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        updateVisibility(v);
    }
}
