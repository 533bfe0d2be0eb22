/*
 * Tints colours that match a configured base colour toward a tint colour, more strongly for larger
 * heights. Settings are read from preferences once in the Context constructor and held in final
 * fields, so later preference changes need a new instance.
 */
package app.tint;

import androidx.core.graphics.ColorUtils;

import app.ui.ids.PrefKeys;

import prefs.PrefsHelper;
import colors.PrefColors;

import android.content.Context;
import android.graphics.Color;

public class AdaptiveTint {
    /**
     * Evaluates to 5; tint uses it as the overlay's alpha out of 255, so the overlay is very
     * faint.
     */
    private static final int DEFAULT_STEPS = (int) Math.round(100 * 0.051);

    private final boolean enabled;
    private final int tintColor;
    private final int overlayColor;
    private final int baseColor;

    private final float density;

    public AdaptiveTint(Context context) {
        this(
                PrefsHelper.getBoolean(context, PrefKeys.tintEnabled, false),
                PrefColors.getColor(context, PrefKeys.tintColor, 0),
                PrefColors.getColor(context, PrefKeys.overlayColor, 0),
                PrefColors.getColor(context, PrefKeys.baseColor, 0),
                context.getResources().getDisplayMetrics().density
        );
    }

    // Compares the colour with its alpha forced to opaque against the base colour.
    private boolean matchesAlpha(int color) {
        return ColorUtils.setAlphaComponent(color, 255) == baseColor;
    }

    // Grows logarithmically with height relative to density, capped at 1.
    public float computeFactor(float height) {
        if (density <= 0f || height <= 0f) return 0f;
        // For example, height/density = e-1 gives log1p of 1, so the factor is (2 + 4.5)/100 =
        // 0.065; the cap is reached only for very large heights.
        return Math.min((2 + 4.5f * (float) Math.log1p(height / density)) / 100, 1);
    }

    public int tint(int color, float height) {
        float tintFactor = computeFactor(height);
        int alpha = Color.alpha(color);
        // Blending works on the opaque colour, and the original alpha is put back at the end.
        int base = ColorUtils.setAlphaComponent(color, 255);

        int t = PrefColors.blend(base, tintColor, tintFactor);
        if (tintFactor > 0 && overlayColor != 0) {
            t = PrefColors.composite(t, ColorUtils.setAlphaComponent(overlayColor, DEFAULT_STEPS));
        }

        return ColorUtils.setAlphaComponent(t, alpha);
    }

    public int tintIfEnabled(int color, float height) {
        // A base colour with alpha below 255 never matches, because the compared colour is always
        // forced opaque.
        return (enabled && matchesAlpha(color)) ? tint(color, height) : color;
    }

    public int tintBase(float height) {
        return tintIfEnabled(baseColor, height);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdaptiveTint(boolean enabled, int tintColor, int overlayColor, int baseColor, float density) {
        this.enabled = enabled;
        this.tintColor = tintColor;
        this.overlayColor = overlayColor;
        this.baseColor = baseColor;
        this.density = density;
    }

}
