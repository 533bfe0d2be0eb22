/*
 * Contract for items told when an animation ends and asked whether one is running.
 */
package app.group;

import android.animation.Animator;

public interface AnimatableItem {
    void onAnimationEnd(Animator animation);

    boolean isAnimating();
}
