/*
 * Draws a grey track circle, then an arc that starts at 12 o'clock and sweeps 3.6 degrees per unit
 * of value. The value is clamped to ±100, so negative values sweep anticlockwise. On top it draws
 * either the value as text or the drawable. Every setter only stores its field and invalidates.
 * All drawing happens in onDraw, from those fields.
 */
package com.qualalin.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round item of the editor's panels: a ring filled to its value (-100..100, clockwise for
 * positive), with its icon in the middle or, while drawValue is on, the value as text. The clock's
 * timer button shows its progress (0..100) the same way.
 */
public class ValueProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int value;
    private boolean drawValue;
    private int color = Color.WHITE;
    private Drawable drawable;
    /**
     * A negative width means onDraw derives the stroke from the view's width.
     */
    private float strokeWidth = -1f;
    private int trackColor = Color.GRAY;

    public ValueProgressView(Context context) {
        this(context, null);
    }

    public ValueProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        invalidate();
    }

    public boolean getDrawValue() {
        return drawValue;
    }

    public void setDrawValue(boolean drawValue) {
        this.drawValue = drawValue;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** The clock's timer button: its ring's width, fill colour and track colour. */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    public void setPositiveColor(int color) {
        setColor(color);
    }

    public void setBackgroundStrokeColor(int color) {
        this.trackColor = color;
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Automatic stroke is a sixteenth of the width, at least 2px: a 96px view gets 6px.
        float stroke = strokeWidth >= 0 ? strokeWidth : Math.max(2f, getWidth() / 16f);
        // Insetting by a whole stroke leaves half a stroke of margin outside the ring, because
        // strokes are centred on the oval's edge.
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(trackColor);
        canvas.drawOval(ring, paint);
        paint.setColor(color);
        // Value 25 sweeps 90°, and -50 sweeps -180°, anticlockwise. Only the arc is clamped, so
        // the text shows the raw value.
        canvas.drawArc(ring, -90f, 360f * Math.max(-100, Math.min(100, value)) / 100f, false, paint);
        if (drawValue) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(getHeight() / 3f);
            // Lowers the baseline so the digits sit near the middle. At a height of 96 the text
            // size is 32 and the baseline is (96+32)/2.4 ≈ 53.
            canvas.drawText(String.valueOf(value), getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2.4f, paint);
        } else if (drawable != null) {
            // The drawable fills the middle half of the view.
            int inset = getWidth() / 4;
            drawable.setBounds(inset, inset, getWidth() - inset, getHeight() - inset);
            drawable.draw(canvas);
        }
    }
}
