/*
 * Holds three shared interpolators: linear for default state changes, decelerating for showing and
 * accelerating for hiding. The private constructor leaves the class as a holder of constants only.
 */
package anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * The interpolators of the launcher's state animations.
 */
public final class EditorController {
    public static final Interpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();
    public static final Interpolator SHOW_INTERPOLATOR = new DecelerateInterpolator();
    public static final Interpolator HIDE_INTERPOLATOR = new AccelerateInterpolator();

    private EditorController() {
    }
}
