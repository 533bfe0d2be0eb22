/*
 * Wraps the construction of AnimatorSet and ObjectAnimator, and names the view property that
 * launcher animations drive.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

/**
 * The launcher's animator makers and the view properties its animations drive.
 */
public final class AnimationFactory {
    /**
     * All three constants are View.ALPHA, so animators built with any of them drive the same alpha
     * value.
     */
    public static final Property<View, Float> ALPHA = View.ALPHA;
    public static final Property<View, Float> VIEW_ALPHA = View.ALPHA;
    public static final Property<View, Float> FADE_PROPERTY = View.ALPHA;

    private AnimationFactory() {
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }

    public static ObjectAnimator ofFloat(View view, Property<View, Float> property, float... values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }
}
