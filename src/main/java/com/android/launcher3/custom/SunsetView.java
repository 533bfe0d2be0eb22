/*
 * Draws a sun path as a wave of short line segments across the view, with a horizon line at
 * mid-height and a sun placed on the wave by sunProgress. setSunriseSunsetTime stores the progress
 * and triggers a redraw, and onMeasure records the size that onDraw uses. A radial glow paint is
 * cached between draws. It is dropped whenever the size or progress changes, so it is rebuilt
 * around the new sun position.
 */
package com.android.launcher3.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class SunsetView extends View {


    public final Paint wavePaint = new Paint(1);
    public final Paint axisPaint = new Paint(1);
    public final Paint sunPaint = new Paint(1);
    /**
     * 0 at sunrise and 1 at sunset; outside that range the sun is drawn small.
     */
    public float sunProgress;
    public int viewWidth;
    public int viewHeight;
    /**
     * Cached glow; stays null until the next daytime draw builds it.
     */
    public Paint glowPaint;

    public SunsetView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        wavePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        axisPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        axisPaint.setColor(Color.WHITE);
        axisPaint.setStrokeWidth(2f);
        // Half-transparent white for the small sun; setSunriseSunsetTime sets its style.
        sunPaint.setColor(0x80ffffff);
        sunPaint.setStrokeWidth(2f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sine curve of the sun's path; the part above the horizon is drawn lighter
        for (int i = 0; i < viewWidth; i += 3) {
            // Centred at half height with an amplitude of a third of the height (integer
            // division). The argument is zero at x = width / 1.32, where the curve crosses the
            // horizon. Each 3 px step joins this point to the next.
            final int startY = (int) (viewHeight / 2f + (float) (viewHeight / 3)
                    * (float) Math.sin((i - viewWidth / 1.32f) / viewWidth * 6.2));
            final int newEndY = (int) (viewHeight / 2f + (float) (viewHeight / 3)
                    * (float) Math.sin((i + 3 - viewWidth / 1.32f) / viewWidth * 6.2));
            // Screen y grows downward, so a point with a smaller y is above the horizon and gets
            // the lighter colour.
            if (startY < viewHeight / 2f) {
                wavePaint.setColor(0x80ffffff);
            } else {
                wavePaint.setColor(0xff888888);
            }
            canvas.drawLine(
                    i,
                    startY,
                    i + 3,
                    newEndY,
                    wavePaint);
        }
        axisPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, viewHeight / 2f, viewWidth, viewHeight / 2f, axisPaint);

        // Maps progress 0..1 onto the middle half of the width: with width 400, 0 gives 100, 0.5
        // gives 200 and 1 gives 300. sunY uses the wave's formula, so the sun sits on the curve.
        int sunX = (int) ((viewWidth * sunProgress) / 2 + viewWidth / 4);
        int sunY = (int) (viewHeight / 2f + (float) (viewHeight / 3)
                * (float) Math.sin((sunX - viewWidth / 1.32f) / viewWidth * 6.2));

        Paint sunGlowPaint;
        try {
            float sunRadius;
            // Outside daylight the sun has radius height / 18 and uses sunPaint, which is an
            // outline then.
            if (sunProgress < 0 || sunProgress > 1) {
                sunRadius = viewHeight / 18f;
                sunGlowPaint = sunPaint;
            } else {
                sunRadius = viewHeight / 6f;
                // The gradient is built on the first daytime draw after a measure or a progress
                // change, centred on the sun position of that draw.
                if (glowPaint == null) {
                    glowPaint = new Paint(1);
                    // Solid white out to half the radius, then a step to faint white that fades to
                    // transparent at height / 6.
                    glowPaint.setShader(new RadialGradient(sunX, sunY, viewHeight / 6f,
                            new int[]{Color.WHITE, Color.WHITE, 0x4dffffff, 0x00ffffff},
                            new float[]{0, 0.5f, 0.5f, 1}, Shader.TileMode.MIRROR));
                }
                sunGlowPaint = glowPaint;
            }
            canvas.drawCircle(sunX, sunY, sunRadius, sunGlowPaint);
        } catch (Throwable ignored) {
            // If drawing fails, falls back to the small sun.
            canvas.drawCircle(sunX, sunY, viewHeight / 18f, sunPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first, so these are the sizes of this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        wavePaint.setStrokeWidth(viewHeight / 25f);
        // The glow is sized and placed from these sizes, so it is built again for them.
        glowPaint = null;
    }

    /**
     * The activity passes the elapsed share of daylight. The glow is dropped because it is
     * anchored to the old sun position.
     */
    public void setSunriseSunsetTime(float sunProgress) {
        this.sunProgress = sunProgress;
        glowPaint = null;
        // Outline outside 0..1 and filled otherwise; this affects only sunPaint, the small sun.
        sunPaint.setStyle(sunProgress < 0 || sunProgress > 1 ? Paint.Style.STROKE : Paint.Style.FILL_AND_STROKE);
        invalidate();
    }
}
