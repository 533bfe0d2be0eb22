/*
 * Converts dp to pixels by multiplying by the display density; createDrawable uses this only for
 * the corner radius, for example 4 dp at density 2.0 becomes 8 px.
 */
package com.qualalin.settings.custom;

import android.content.Context;

/**
 * Creates {@link GradientBorderDrawable} instances with sizes given in dp.
 */
public abstract class ShadowFactoryKt {
    public static final float dpToPx(int dp, Context context) {
        return (float) dp * context.getResources().getDisplayMetrics().density;
    }

    public static final GradientBorderDrawable createDrawable(Context context, int radius) {
        float r = dpToPx(radius, context);
        return new GradientBorderDrawable(context, r);
    }
}
