/*
 * Draws itemCount thumbnails side by side, each itemWidth wide, shifted so that the fractional
 * progress sits centred under a fixed white frame. The pager drives the strip through setProgress
 * and setSelectedIndex. Touch drives it the other way. A down event records the start and reports
 * onDragStart. Each move recomputes progress from the finger's travel and reports the nearest
 * whole position. Up or cancel settles, sets selectedIndex and reports onPositionSettled, then
 * onPageChanged. setItems has to run first, since the view ignores touches while it has no items.
 */
package com.qualalin.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnail strip under the photo pager: the item at {@code progress} sits in the middle and
 * is framed. Dragging the strip asks for the position under the middle; letting go settles on it
 * (rounded to a whole item when roundValue is on) and changes the page.
 */
public class SelectListView extends View {

    /**
     * Every position passed to these callbacks is a whole index, rounded and clamped to
     * 0..itemCount-1 by positionOf.
     */
    public interface OnChangeListener {
        void onDragStart(int position);

        void onPositionRequested(int position);

        void onPositionSettled(int position);

        void onPageChanged(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private int itemCount;
    private int itemWidth = 72;
    private int itemHeight = 96;
    /**
     * Measured in items: 2.5 puts the boundary between items 2 and 3 under the centre.
     */
    private float progress;
    private int selectedIndex;
    private boolean roundValue;
    private OnChangeListener onChangeListener;
    private float downX;
    /**
     * Progress at the down event. Moves and taps are computed from it, not from the latest
     * progress.
     */
    private float downProgress;
    private boolean dragging;

    public SelectListView(Context context) {
        this(context, null);
    }

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        // Width only needs a redraw, because onMeasure does not read itemWidth. A height change
        // below needs a new layout.
        invalidate();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        requestLayout();
    }

    public void setRoundValue(boolean roundValue) {
        this.roundValue = roundValue;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /** The number of items and their thumbnails (null where none is loaded yet). */
    public void setItems(int count, List<Bitmap> thumbnails) {
        itemCount = count;
        bitmaps.clear();
        // Indexes beyond the end of this list draw as dark grey boxes, so count may be larger than
        // the thumbnail list.
        if (thumbnails != null) bitmaps.addAll(thumbnails);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    /** The fractional position in the middle, as the pager scrolls. */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Moves progress to the whole index, so the next draw centres that item exactly.
        this.progress = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height asks for itemHeight within what the spec allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left edge of item 0. For a width of 360, itemWidth 72 and progress 1 it is 180-36-72 =
        // 72, so item 1 spans 144..216, centred on 180.
        float left0 = getWidth() / 2f - itemWidth / 2f - progress * itemWidth;
        RectF dst = new RectF();
        for (int i = 0; i < itemCount; i++) {
            float left = left0 + i * itemWidth;
            // Skips items that lie wholly off either side of the view.
            if (left + itemWidth < 0 || left > getWidth()) continue;
            // A 1px inset on each side leaves a 2px gap between neighbours.
            dst.set(left + 1, 0, left + itemWidth - 1, getHeight());
            Bitmap bitmap = i < bitmaps.size() ? bitmaps.get(i) : null;
            if (bitmap != null) {
                // The whole bitmap is stretched into the slot, and its aspect ratio is not kept.
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dst, paint);
            } else {
                // The style has to be set for each gap box, because the frame drawing below leaves
                // the shared paint set to STROKE.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(dst, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
        // The frame stays at the centre whatever progress is. Only the items move under it.
        canvas.drawRect(getWidth() / 2f - itemWidth / 2f, 2, getWidth() / 2f + itemWidth / 2f, getHeight() - 2, paint);
    }

    private int positionOf(float value) {
        // Rounds, then clamps: 2.6 gives 3 and -0.4 gives 0. With no items the result is 0.
        return Math.max(0, Math.min(itemCount - 1, Math.round(value)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, returning false lets the touch pass to other views.
        if (itemCount == 0) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downProgress = progress;
                dragging = true;
                if (onChangeListener != null) onChangeListener.onDragStart(positionOf(progress));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                // Moving right lowers progress. From progress 3, 144px right at itemWidth 72 gives
                // 3-2 = 1.
                float value = downProgress - (event.getX() - downX) / itemWidth;
                progress = Math.max(0, Math.min(itemCount - 1, value));
                invalidate();
                if (onChangeListener != null) onChangeListener.onPositionRequested(positionOf(progress));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                // A tap (no drag) picks the item under the finger.
                if (Math.abs(event.getX() - downX) < itemWidth / 4f) {
                    // A tap adds the finger's distance from the centre, in items. With a width of
                    // 360 and itemWidth 72, tapping x=252 adds +1 to downProgress.
                    progress = Math.max(0, Math.min(itemCount - 1, downProgress + (event.getX() - getWidth() / 2f) / itemWidth));
                }
                int position = positionOf(progress);
                // When roundValue is off, progress stays fractional while selectedIndex still gets
                // the rounded position.
                if (roundValue) progress = position;
                selectedIndex = position;
                invalidate();
                if (onChangeListener != null) {
                    onChangeListener.onPositionSettled(position);
                    onChangeListener.onPageChanged(position);
                }
                return true;
            default:
                return false;
        }
    }
}
