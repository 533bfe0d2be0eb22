/*
 * Custom-drawn horizontal slider whose track spans a range that always includes zero, with a
 * filled segment drawn from the zero point to a round handle. onDraw and onTouchEvent share the
 * same mapping between values and x positions, so touches land where the handle is drawn. Touches
 * set the value through setValue, which redraws and notifies the OnChangeListener. Setters for
 * colors, sizes and range repaint immediately but do not clamp the current value.
 */
package com.qualalin.themes.view.seekbar;

import kotlin.ranges.RangesKt;

import app.res2.ColorRes;
import app.res2.DimenRes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CustomSeekBar extends View {
    private final Paint backgroundPaint;
    private final Paint foregroundPaint;
    private final Paint handlePaint;
    private int foregroundColor;
    /**
     * Becomes true once a gesture has changed the value; it decides whether onStartTracking and
     * onStopTracking fire.
     */
    private boolean dragging;
    private int handleColor;
    private int handleRadius;
    private int maxValue;
    private int minValue;
    private OnChangeListener onChangeListener;
    private int seekbarBackgroundColor;
    /**
     * Only touch input clamps this to min..max; setValue stores any int.
     */
    private int value;
    private int weight;

    public CustomSeekBar(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public CustomSeekBar(final Context context, final AttributeSet set, final int n) {
        this(context, set, n, 0);
    }

    public CustomSeekBar(final Context context, final AttributeSet set, final int n, final int n2) {
        super(context, set, n, n2);
        this.seekbarBackgroundColor = this.getContext().getColor(ColorRes.seekbar_background);
        this.foregroundColor = this.getContext().getColor(ColorRes.seekbar_foreground);
        this.handleColor = this.getContext().getColor(ColorRes.seekbar_handle);
        this.handleRadius = this.getContext().getResources().getDimensionPixelSize(DimenRes.seekbar_handle_radius);
        // Colors, radius and weight are read before the paints below are built, because the paint
        // initializers copy these fields.
        this.weight = this.getContext().getResources().getDimensionPixelSize(DimenRes.seekbar_weight);
        this.minValue = -100;
        this.maxValue = 100;
        Intrinsics.checkNotNullParameter(context, "context");
        this.backgroundPaint = new Paint() {
            {
                this.setColor(seekbarBackgroundColor);
                this.setStrokeCap(Paint.Cap.ROUND);
                this.setStyle(Paint.Style.STROKE);
                this.setStrokeWidth((float)weight);
            }
        };
        this.foregroundPaint = new Paint() {
            {
                this.setColor(foregroundColor);
                this.setStrokeCap(Paint.Cap.ROUND);
                this.setStyle(Paint.Style.STROKE);
                this.setStrokeWidth((float)weight);
            }
        };
        this.handlePaint = new Paint() {
            {
                this.setColor(handleColor);
                // A fixed 12 px blur, with the shadow offset 6 px below the handle.
                this.setShadowLayer(12.0f, 0.0f, 6.0f, getContext().getColor(ColorRes.seekbar_handle_shadow));
            }
        };
        // 1 is LAYER_TYPE_SOFTWARE; the handle's shadow layer is rendered through this software
        // layer.
        this.setLayerType(1, null);
    }

    public final int getForegroundColor() {
        return this.foregroundColor;
    }

    public final int getHandleColor() {
        return this.handleColor;
    }

    public final int getHandleRadius() {
        return this.handleRadius;
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    public final int getMinValue() {
        return this.minValue;
    }

    public final OnChangeListener getOnChangeListener() {
        return this.onChangeListener;
    }

    public final int getSeekbarBackgroundColor() {
        return this.seekbarBackgroundColor;
    }

    public final int getValue() {
        return this.value;
    }

    public final int getWeight() {
        return this.weight;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        final int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.translate((float)this.getPaddingStart(), (float)this.getPaddingTop());
        // Usable track length in px: the handle radius is reserved at each end so the handle never
        // leaves the view.
        final int n = this.getWidth() - this.handleRadius * 2 - this.getPaddingStart() - this.getPaddingEnd();
        // Clamping max up to 0 and min down to 0 makes the drawn span always include zero; if both
        // are 0 the span is 0 and the scale becomes infinite.
        final int n2 = RangesKt.coerceAtLeast(this.maxValue, 0) - RangesKt.coerceAtMost(this.minValue, 0);
        final float n3 = n / (float)n2;
        final float n4 = (float)this.handleRadius;
        final float n5 = this.getHeight() / 2.0f;
        final float n6 = this.getHeight() / 2.0f;
        canvas.drawLine(n4, n5, n + n4, n6, this.backgroundPaint);
        final int maxValue = RangesKt.coerceAtLeast(this.maxValue, 0);
        float n7;
        if (n2 > maxValue) {
            // The zero point sits -min units from the left end. Example: min -100, max 100, a 400
            // px track and radius 10 give a span of 200 and a scale of 2 px, so zero is at 10 +
            // 100 * 2 = 210 and a value of 50 puts the handle at 310.
            n7 = n4 + (n2 - maxValue) * n3;
        }
        else {
            n7 = n4;
        }
        final float n8 = n7 + n3 * this.value;
        // Drawn from zero to the handle, so negative values fill leftward.
        canvas.drawLine(n7, n5, n8, n6, this.foregroundPaint);
        canvas.drawCircle(n8, n6, (float)this.handleRadius, this.handlePaint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Actions 0 and 2 are DOWN and MOVE, and 1 and 3 are UP and CANCEL; any other action ends
        // dragging and goes to the default handling.
        if (motionEvent.getAction() != 0 && motionEvent.getAction() != 2) {
            if (motionEvent.getAction() != 1 && motionEvent.getAction() != 3) {
                this.dragging = false;
                return super.onTouchEvent(motionEvent);
            }
            // Stop is reported only if this gesture changed the value.
            if (this.dragging) {
                final OnChangeListener onChangeListener = this.onChangeListener;
                if (onChangeListener != null) {
                    onChangeListener.onStopTracking(this.value);
                }
            }
            this.dragging = false;
            return true;
        }
        else {
            final int n = this.getWidth() - this.handleRadius * 2 - this.getPaddingStart() - this.getPaddingEnd();
            final int n2 = RangesKt.coerceAtLeast(this.maxValue, 0) - RangesKt.coerceAtMost(this.minValue, 0);
            final float n3 = n / (float)n2;
            // Uses the same mapping as onDraw, with paddingStart added because touch x is not
            // translated the way the canvas is.
            final float n4 = this.handleRadius + (float)this.getPaddingStart();
            final int maxValue = RangesKt.coerceAtLeast(this.maxValue, 0);
            float n5;
            if (n2 > maxValue) {
                n5 = n4 + (n2 - maxValue) * n3;
            }
            else {
                n5 = n4;
            }
            // The cast truncates toward zero, so with zero at 210 and 2 px per unit, x 215 gives 2
            // and x 205 gives -2. The result is then clamped to min..max.
            final int i = RangesKt.coerceIn((int) ((motionEvent.getX() - n5) / n3), this.minValue, this.maxValue);
            if (i == this.value) {
                // Returning true keeps the rest of that gesture delivered to this view.
                return true;
            }
            this.setValue(i);
            final OnChangeListener onChangeListener2 = this.onChangeListener;
            if (onChangeListener2 != null && !this.dragging) {
                // Fires on the first value change within a gesture, after setValue has already
                // called onValueChanged.
                onChangeListener2.onStartTracking(this.value);
            }
            // Stays true until UP, CANCEL or another action resets it.
            this.dragging = true;
            return true;
        }
    }

    public final void setForegroundColor(final int foregroundColor) {
        this.foregroundPaint.setColor(this.foregroundColor = foregroundColor);
        this.invalidate();
    }

    public final void setHandleColor(final int handleColor) {
        this.handlePaint.setColor(this.handleColor = handleColor);
        this.invalidate();
    }

    /**
     * Only triggers a redraw; onDraw recomputes the track length from the new radius.
     */
    public final void setHandleRadius(final int handleRadius) {
        this.handleRadius = handleRadius;
        this.invalidate();
    }

    /**
     * The current value is left untouched even if it falls outside the new range.
     */
    public final void setMaxValue(final int maxValue) {
        this.maxValue = maxValue;
        this.invalidate();
    }

    public final void setMinValue(final int minValue) {
        this.minValue = minValue;
        this.invalidate();
    }

    public final void setOnChangeListener(final OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public final void setSeekbarBackgroundColor(final int seekbarBackgroundColor) {
        this.backgroundPaint.setColor(this.seekbarBackgroundColor = seekbarBackgroundColor);
        this.invalidate();
    }

    /**
     * Runs for user and programmatic changes alike, so onValueChanged also fires for programmatic
     * sets.
     */
    public final void setValue(final int n) {
        this.value = n;
        this.invalidate();
        final OnChangeListener onChangeListener = this.onChangeListener;
        if (onChangeListener != null) {
            onChangeListener.onValueChanged(n);
        }
    }

    /**
     * Keeps both stroke paints at the same width as the field.
     */
    public final void setWeight(final int weight) {
        this.weight = weight;
        this.backgroundPaint.setStrokeWidth((float)weight);
        this.foregroundPaint.setStrokeWidth((float)this.weight);
        this.invalidate();
    }

    /**
     * onStartTracking and onStopTracking bracket a gesture, while onValueChanged fires on every
     * setValue call.
     */
    public interface OnChangeListener {
        void onStartTracking(final int n);

        void onStopTracking(final int n);

        void onValueChanged(final int p0);
    }

}
