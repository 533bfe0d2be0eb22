/*
 * Passes an animation end to onEnd only when no cancel came first. Nothing here clears the flag,
 * so a reused listener stays silent unless a subclass resets it.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public abstract class CancelAwareListener extends AnimatorListenerAdapter {

    protected boolean cancelled = false;

    public abstract void onEnd(Animator animation);

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            onEnd(animation);
        }
    }

}
