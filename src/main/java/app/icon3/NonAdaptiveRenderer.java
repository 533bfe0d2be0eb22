/*
 * Draws the app drawable untinted inside the foreground bounds, preceded by its long shadow, and
 * shrinks the base foreground size to 75%.
 */
package app.icon3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.themes.conditions.IconModel;

import kotlin.jvm.internal.Intrinsics;

public class NonAdaptiveRenderer extends IconRenderer {
    @Override
    public void drawContent(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2, RectF bound) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bound, "bound");
        // If the drawable cannot be turned into a bitmap, the long shadow is skipped but the icon
        // is still drawn.
        Bitmap bitmap = IconPaintKt.getToBitmap(drawable);
        if (bitmap != null) {
            drawGlow(bitmap, canvas, icon, i, bound);
        }
        // Clears any color filter so the icon keeps its own colors.
        drawable.setColorFilter(null);
        Rect rect = new Rect();
        bound.roundOut(rect);
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override
    public IconRenderer.Style getStyle() {
        return IconRenderer.Style.NON_ADAPTIVE;
    }

    @Override
    public float computeSize(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // For example, i=96 with foreground scale 0.5 gives 48*0.75 = 36.
        return super.computeSize(icon, drawable, str, canvas, f, f2, i, i2) * 0.75f;
    }
}
