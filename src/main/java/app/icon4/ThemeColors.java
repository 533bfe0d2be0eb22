/*
 * Keeps a color legible: near-gray colors with saturation under 0.2 become the theme accent, and
 * others keep their hue and saturation with brightness raised to at least 0.6.
 */
package app.icon4;

import android.content.Context;
import android.graphics.Color;

import com.android.launcher3.util.IconPalette;

public abstract class ThemeColors {
    public static int getVisibleColor(Context context, int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        if(hsv[1] < 0.2f) {
            return IconPalette.getAccentColor(context);
        }
        hsv[2] = Math.max(0.6F, hsv[2]);
        return Color.HSVToColor(hsv);
    }
}
