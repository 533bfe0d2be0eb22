package com.android.launcher3;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Property;
import android.view.View;

/**
 * Helpers of the launcher's views.
 */
public final class Utilities {
    private Utilities() {
    }

    public static SharedPreferences getPrefs(Context context) {
        return FeatureFlags.getPrefs(context);
    }

    /** Animates the view's property from one value to the other, or back when reversed. */
    public static ObjectAnimator createAnimator(View view, Property<View, Float> property, float from, float to, boolean reverse) {
        return reverse ? ObjectAnimator.ofFloat(view, property, to, from) : ObjectAnimator.ofFloat(view, property, from, to);
    }
}
