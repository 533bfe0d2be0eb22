/*
 * Draws a pressure gauge. setPressure stores the value, refreshes the content description and
 * redraws. onDraw sizes the dial from the view's smaller side, draws the arc from 135 degrees, the
 * needle at getNeedleAngle and the text below the centre.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A pressure gauge: a 270 degree dial from 950 to 1070 hPa with a needle and the value in hPa.
 */
public class PressureView extends View {
    private static final double LOW = 950;
    private static final double HIGH = 1070;
    private final Paint dialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double pressure;

    public PressureView(Context context) {
        super(context);
        dialPaint.setStyle(Paint.Style.STROKE);
        dialPaint.setColor(0x66ffffff);
        needlePaint.setColor(0xffffffff);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Null counts as 0, which the angle clamp puts at the low end.
     */
    public void setPressure(Double pressure) {
        this.pressure = pressure != null ? pressure : 0;
        setContentDescription(getText());
        invalidate();
    }

    public String getText() {
        return Math.round(pressure) + " hPa";
    }

    /** Needle angle in degrees, from 135 (low end) clockwise through 270 degrees. */
    public float getNeedleAngle() {
        // Values outside 950 to 1070 clamp to 0 or 1. For example, 1010 hPa gives (1010 - 950) /
        // 120 = 0.5, so the angle is 135 + 135 = 270. Because canvas y grows downward, 270 points
        // straight up.
        double f = Math.max(0, Math.min(1, (pressure - LOW) / (HIGH - LOW)));
        return (float) (135 + 270 * f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 16f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Pulling the radius in by one stroke keeps the arc's stroke, which is centred on the
        // path, inside the view.
        float r = size / 2f - stroke;
        dialPaint.setStrokeWidth(stroke);
        needlePaint.setStrokeWidth(stroke / 2);
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 135, 270, false, dialPaint);
        double a = Math.toRadians(getNeedleAngle());
        canvas.drawLine(cx, cy, (float) (cx + Math.cos(a) * r * 0.8), (float) (cy + Math.sin(a) * r * 0.8), needlePaint);
        textPaint.setTextSize(size / 8f);
        canvas.drawText(getText(), cx, cy + r * 0.6f, textPaint);
    }
}
