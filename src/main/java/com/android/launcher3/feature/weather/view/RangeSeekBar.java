/*
 * Draws a track with a filled segment. setRange stores the values and redraws. onDraw turns the
 * start and end fractions into positions along the track, which is inset from both sides.
 */
package com.android.launcher3.feature.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A day's temperature range on a track: the filled part runs from min to max, placed on a scale
 * from 0 to min + max (so warmer days sit further right).
 */
public class RangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int min;
    private int max;
    private int span;
    private int total;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x40ffffff);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        rangePaint.setColor(0xffffc94d);
        rangePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setRange(int min, int max, int span, int total) {
        this.min = min;
        this.max = max;
        this.span = span;
        this.total = total;
        invalidate();
    }

    /**
     * The fraction of the track where the fill starts, min / total, clamped to 0..1. A total of 0
     * gives 0 for both ends, so no fill shows.
     */
    public float getStartFraction() {
        return total == 0 ? 0f : Math.max(0f, Math.min(1f, (float) min / total));
    }

    public float getEndFraction() {
        // The fill ends at min + span, not at max. For example, min 10, span 8 and total 40 fill
        // from 0.25 to 0.45 of the width.
        return total == 0 ? 0f : Math.max(0f, Math.min(1f, (float) (min + span) / total));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getHeight() / 3f;
        float y = getHeight() / 2f;
        // Insetting by one stroke keeps the round caps, which reach half a stroke past each end,
        // inside the view.
        float left = stroke;
        float width = getWidth() - 2 * stroke;
        trackPaint.setStrokeWidth(stroke);
        rangePaint.setStrokeWidth(stroke);
        canvas.drawLine(left, y, left + width, y, trackPaint);
        canvas.drawLine(left + width * getStartFraction(), y, left + width * getEndFraction(), y, rangePaint);
    }
}
