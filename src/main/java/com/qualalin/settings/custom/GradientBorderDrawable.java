/*
 * Draws a rounded rectangle filled with one color and traced by a translucent outline whose
 * brightness changes around the shape. The constructors fix every size and color up front. On each
 * draw the code reads the current bounds, sizes an inner rectangle for the outline and rebuilds a
 * sweep gradient centered on those bounds. It then paints the fill and the outline into one layer.
 * setAlpha and setColorFilter change the two paints directly, so they take effect on the next
 * draw.
 */
package com.qualalin.settings.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import app.settings.launcherprefs.AttrRes;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

/**
 * Rounded drawable filled with a solid color and outlined by a white sweep gradient.
 */
public final class GradientBorderDrawable extends Drawable {
    private final float cornerRadius;
    private final float strokeWidth;
    private final int color;
    /**
     * Degrees the sweep gradient is turned about the center of the bounds; the constructor always
     * sets it to 90.
     */
    private final float rotation;
    /**
     * Pairs of ARGB color and sweep position in 0..1, in increasing position order; draw splits
     * them into the parallel arrays SweepGradient needs.
     */
    private final List<Pair<Integer, Float>> colorStops;
    private final RectF boundsRect;
    /**
     * Bounds pulled in by half the stroke width, because a stroke is centered on its path and
     * would otherwise spill outside the bounds.
     */
    private final RectF strokeRect;
    private final Paint fillPaint;
    private final Paint strokePaint;

    /**
     * Defaults to a 100 dp corner radius and a 1 dp stroke, both scaled by display density, and
     * the color resolved from AttrRes.outlineFill.
     */
    public GradientBorderDrawable(Context context) {
        this(context, ShadowFactoryKt.dpToPx(100, context), ShadowFactoryKt.dpToPx(1, context),
                ContextCompat.getColor(context, AttrRes.outlineFill));
    }

    public GradientBorderDrawable(Context context, float cornerRadius) {
        this(context, cornerRadius, ShadowFactoryKt.dpToPx(1, context),
                ContextCompat.getColor(context, AttrRes.outlineFill));
    }

    public GradientBorderDrawable(Context context, float cornerRadius, float strokeWidth) {
        this(context, cornerRadius, strokeWidth, ContextCompat.getColor(context, AttrRes.outlineFill));
    }

    public GradientBorderDrawable(Context context, float cornerRadius, float strokeWidth, int color) {
        super();
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.rotation = 90.0F;
        // -1 has every bit set, so each of these is white with only the alpha changed.
        int faintWhite = ColorUtils.setAlphaComponent(-1, 10);
        int solidWhite = ColorUtils.setAlphaComponent(-1, 255);
        int clearWhite = ColorUtils.setAlphaComponent(-1, 0);
        int solidWhiteEnd = ColorUtils.setAlphaComponent(-1, 255);
        // The opaque stops at 0.42 and 0.92 lie half a turn apart, and each fades to transparent
        // by the next stop, so the outline shows two bright arcs on opposite sides.
        this.colorStops = CollectionsKt.listOf(new Pair[]{TuplesKt.to(faintWhite, 0.08F), TuplesKt.to(solidWhite, 0.42F), TuplesKt.to(clearWhite, 0.58F), TuplesKt.to(solidWhiteEnd, 0.92F), TuplesKt.to(ColorUtils.setAlphaComponent(-1, 0), 1.0F)});
        this.boundsRect = new RectF();
        this.strokeRect = new RectF();
        Paint fill = new Paint(1);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(this.color);
        this.fillPaint = fill;
        Paint stroke = new Paint(1);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(strokeWidth);
        // The outline starts at half opacity; setAlpha later replaces this with the caller's
        // value.
        stroke.setAlpha(128);
        this.strokePaint = stroke;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF bounds = new RectF(this.getBounds());
        // For example, a 2 px stroke gives a 1 px inset on every side of strokeRect.
        float inset = this.strokeWidth / (float) 2;
        this.boundsRect.set(bounds);
        this.strokeRect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        Collection<Integer> colorList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.colorStops, 10));
        for (Pair<Integer, Float> stop : this.colorStops) {
            colorList.add(((Number) stop.getFirst()).intValue());
        }
        int[] colors = CollectionsKt.toIntArray(colorList);
        Collection<Float> positionList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.colorStops, 10));
        for (Pair<Integer, Float> stop : this.colorStops) {
            positionList.add(((Number) stop.getSecond()).floatValue());
        }
        float[] positions = CollectionsKt.toFloatArray(positionList);
        // A new gradient is built on every draw because its center depends on the current bounds;
        // index i of colors and positions comes from the same stop.
        SweepGradient gradient = new SweepGradient(centerX, centerY, colors, positions);
        Matrix matrix = new Matrix();
        matrix.postRotate(this.rotation, centerX, centerY);
        gradient.setLocalMatrix(matrix);
        this.strokePaint.setShader((Shader) gradient);
        // Fill and outline go into one offscreen layer limited to the bounds and are composited
        // together on restore; the outline is drawn second so it lies on top of the fill.
        canvas.saveLayer(this.boundsRect, null);
        canvas.drawRoundRect(this.boundsRect, this.cornerRadius, this.cornerRadius, this.fillPaint);
        canvas.drawRoundRect(this.strokeRect, this.cornerRadius, this.cornerRadius, this.strokePaint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.fillPaint.setAlpha(alpha);
        this.strokePaint.setAlpha(alpha);
    }

    /**
     * Applies the color filter to both the fill and the outline.
     *
     * @param colorFilter The color filter to apply to the drawable.
     */
    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.fillPaint.setColorFilter(colorFilter);
        this.strokePaint.setColorFilter(colorFilter);
    }

    /**
     * Returns the opacity of this drawable.
     * @return The opacity of the drawable.
     */
    @Override
    public int getOpacity() {
        return -3;
    }

}
