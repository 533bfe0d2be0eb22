/*
 * Builds the labels "0" to maxValue once, in the constructor, then draws the current label with
 * its two neighbours. A vertical drag adds up finger travel, and each full row of travel becomes
 * an index step through setCurrentIndex. That method clamps the index and notifies the listener
 * only when the index actually changes. Row height, and so the drag step and the measured size,
 * follows the text size.
 */
package com.qualalin.common.view.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.R;

import wheelevents.OnWheelChangedListener;

/**
 * A vertical number wheel: items 0..maxValue (layout attribute), the current one drawn in the
 * middle with its neighbours above and below; dragging moves the current index one item per row.
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 3;
    private final String[] items;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentIndex;
    private float lastY;
    private float dragged;
    private OnWheelChangedListener listener;

    /**
     * The only constructor, so the view is built with layout attributes.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        // With the default of 59 the wheel holds 60 items, 0..59.
        int max = a.getInt(R.styleable.WheelView_maxValue, 59);
        a.recycle();
        items = new String[max + 1];
        for (int i = 0; i <= max; i++) items[i] = String.valueOf(i);
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the 20 units follow the user's font scale.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 20);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Object getCurrentItem() {
        return items[currentIndex];
    }

    public void setCurrentIndex(int index, boolean animated) {
        // Clamps to the item range and returns early when nothing changes, so the listener hears
        // only real changes.
        int newIndex = Math.max(0, Math.min(items.length - 1, index));
        if (newIndex == currentIndex) return;
        int old = currentIndex;
        currentIndex = newIndex;
        invalidate();
        // The listener gets the old index first and the new one second.
        if (listener != null) listener.onWheelChanged(this, old, newIndex);
    }

    private float rowHeight() {
        // Twice the text size: at scaledDensity 3 the text is 60px, a row is 120px and three rows
        // measure 360px.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (paint.getTextSize() * 3), widthMeasureSpec);
        // VISIBLE_ROWS matches the offsets -1..1 that onDraw paints.
        int height = resolveSize((int) (rowHeight() * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int offset = -1; offset <= 1; offset++) {
            int i = currentIndex + offset;
            if (i < 0 || i >= items.length) continue;
            // Dims the neighbours to alpha 100 so the middle item stands out.
            paint.setAlpha(offset == 0 ? 255 : 100);
            // Adding a third of the text size moves the baseline down so the glyphs centre roughly
            // on each row's middle.
            canvas.drawText(items[i], getWidth() / 2f, centerY + offset * rowHeight() + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving up (smaller Y) adds positive travel, which raises the index.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The int cast truncates toward zero, so partial rows stay in dragged. With a
                // 120px row, 250px gives 2 rows and leaves 10px.
                int rows = (int) (dragged / rowHeight());
                if (rows != 0) {
                    // Whole rows are removed even when the index is already at an end, so dragging
                    // past the end builds up no travel.
                    dragged -= rows * rowHeight();
                    setCurrentIndex(currentIndex + rows, false);
                }
                return true;
            default:
                // Up and other actions go to the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
