/*
 * Static helpers that set up a Paint from parts of an IconModel: a shadow layer on or off, the
 * fill style, and the stroke style with its colour. Lengths from the model are multiplied by
 * paddingPx to get pixels, and opacities are clamped to 0..1 before becoming an 8-bit alpha.
 */
package app.icon3;

import androidx.core.graphics.ColorUtils;
import kotlin.ranges.RangesKt;
import androidx.core.graphics.drawable.DrawableKt;
import app.themes.conditions.IconModel;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public abstract class IconPaintKt {
    // Returns null for drawables without an intrinsic size.
    public static final Bitmap getToBitmap(Drawable drawable) {
        return drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 ? DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null) : null;
    }

    public static final void applyShadow(IconModel.ShadowSpec shadow, int paddingPx, Paint paint) {
        Intrinsics.checkNotNullParameter(shadow, "<this>");
        Intrinsics.checkNotNullParameter(paint, "paint");
        float r = (float)shadow.getRadius() * 1;
        float dx = (float)shadow.getOffsetX() * 1;
        float dy = (float)shadow.getOffsetY() * 1;
        // Clamping keeps alpha in 0..255, so opacity 1.3 gives 255 and 0.5 gives 127.
        int alpha = (int)(RangesKt.coerceIn(shadow.getOpacity(), 0.0F, 1.0F) * 255.0F);
        // A radius of 2 with paddingPx 3 becomes a 6 px blur; the offsets scale the same way.
        float scaledRadius = r * (float)paddingPx;
        float scaledDx = dx * (float)paddingPx;
        float scaledDy = dy * (float)paddingPx;
        paint.setShadowLayer(scaledRadius, scaledDx, scaledDy, ColorUtils.setAlphaComponent(shadow.getColor(), alpha));
    }

    public static final void clearShadow(IconModel.ShadowSpec shadow, Paint paint) {
        Intrinsics.checkNotNullParameter(shadow, "<this>");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // A zero radius removes the shadow layer; the shadow argument is only null-checked.
        paint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
    }

    public static final void setFillPaint(IconModel.IconBackground background, Paint paint, int alphaFallback) {
        Intrinsics.checkNotNullParameter(background, "<this>");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // Resets the style and stroke width that applyStroke may have left, and uses alphaFallback
        // as the whole colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);
        paint.setColor(alphaFallback);
    }

    public static final void applyStroke(IconModel.IconBackground background, int paddingPx, Paint paint) {
        Intrinsics.checkNotNullParameter(background, "<this>");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // With a zero or negative width the paint is left exactly as it was, so an earlier fill
        // setup stays in effect.
        if (background.getStrokeWidth() > 0.0F) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((float)background.getStrokeWidth() * 1 * (float)paddingPx);
            int alpha = (int)(RangesKt.coerceIn(background.getStroke().getOpacity(), 0.0F, 1.0F) * 255.0F);
            paint.setColor(ColorUtils.setAlphaComponent(background.getStroke().getColor1(), alpha));
        }

    }
}
