/*
 * Draws the icon as a single-color silhouette in the color passed as i2, after its long shadow.
 * When AppIconUtils.isOreo holds and the drawable is an AdaptiveIconDrawable, only its foreground
 * layer is drawn, at full size; otherwise the whole drawable is drawn at 75% size. applyTint loads
 * the shared matrix before each draw and the filter is cleared afterwards.
 */
package app.icon3;

import app.icon.AppIconUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import app.themes.conditions.IconModel;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleRenderer extends IconRenderer {
    /**
     * Reused for every tint; applyTint resets it and loads matrixValues each time.
     */
    private final ColorMatrix colorMatrix = new ColorMatrix();
    // Flattens the icon to a single color; alpha is derived from luminance
    private final float[] matrixValues = {
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            -0.18f, -0.18f, -0.18f, 1.0f, 0.0f
    };

    /**
     * Puts the color into the offset column, so the output RGB equals that color whatever the
     * input pixel, and uses alpha as the weight on the source alpha. For an opaque white pixel at
     * alpha 1 the result is 255 - 0.18*765 = 117.3; for opaque black it is 255.
     */
    private final void applyTint(Drawable drawable, int color, float alpha) {
        int colorRed = Color.red(color);
        int colorGreen = Color.green(color);
        int colorBlue = Color.blue(color);
        this.matrixValues[4] = colorRed;
        this.matrixValues[9] = colorGreen;
        this.matrixValues[14] = colorBlue;
        this.matrixValues[18] = alpha;
        this.colorMatrix.reset();
        this.colorMatrix.set(this.matrixValues);
        drawable.setColorFilter(new ColorMatrixColorFilter(this.colorMatrix));
    }

    private final void drawAdaptive(IconModel icon, AdaptiveIconDrawable drawable, Canvas canvas, float f2, float f3, int i, int i2, RectF rectF) {
        // A missing adaptive drawable or foreground layer means nothing is drawn at all.
        Drawable foreground = drawable != null ? drawable.getForeground() : null;
        if (foreground == null) {
            return;
        }
        Bitmap bitmap = IconPaintKt.getToBitmap(foreground);
        if (bitmap != null) {
            drawGlow(bitmap, canvas, icon, i, rectF);
        }
        applyTint(foreground, i2, icon.getForeground().getFill().getOpacity());
        Rect rect = new Rect();
        rectF.roundOut(rect);
        foreground.setBounds(rect);
        foreground.draw(canvas);
        // Removes the tint so the shared drawable is not left filtered after this draw.
        foreground.setColorFilter(null);
    }

    private final void drawSimple(IconModel icon, Drawable drawable, Canvas canvas, float f2, float f3, int i, int i2, RectF rectF) {
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = IconPaintKt.getToBitmap(drawable);
        if (bitmap != null) {
            drawGlow(bitmap, canvas, icon, i, rectF);
        }
        // The fill opacity becomes the alpha weight in the tint matrix.
        applyTint(drawable, i2, icon.getForeground().getFill().getOpacity());
        Rect rect = new Rect();
        rectF.roundOut(rect);
        drawable.setBounds(rect);
        drawable.draw(canvas);
        drawable.setColorFilter(null);
    }

    @Override
    public void drawContent(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2, RectF rectF) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(rectF, "bound");
        // Only adaptive icons take the foreground-only path, and only when AppIconUtils.isOreo is
        // set.
        if (AppIconUtils.isOreo && (drawable instanceof AdaptiveIconDrawable)) {
            drawAdaptive(icon, (AdaptiveIconDrawable) drawable, canvas, f, f2, i, i2, rectF);
        } else {
            drawSimple(icon, drawable, canvas, f, f2, i, i2, rectF);
        }
    }

    @Override
    public IconRenderer.Style getStyle() {
        return IconRenderer.Style.SIMPLE;
    }

    @Override
    public float computeSize(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Adaptive foregrounds keep the full base size; every other drawable is shrunk to 75% of
        // it.
        if (AppIconUtils.isOreo && (drawable instanceof AdaptiveIconDrawable)) {
            return super.computeSize(icon, drawable, str, canvas, f, f2, i, i2);
        }
        return super.computeSize(icon, drawable, str, canvas, f, f2, i, i2) * 0.75f;
    }
}
