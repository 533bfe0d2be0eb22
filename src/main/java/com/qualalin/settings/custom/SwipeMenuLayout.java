/*
 * Scrolls the whole layout horizontally to uncover the menu. Interception decides when a
 * horizontal drag begins and takes the gesture from the children; onTouchEvent then tracks the
 * finger and snaps the row open or shut on release.
 */
package com.qualalin.settings.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row whose first child is the content; dragging it to the left scrolls the row open by up to
 * the width of the last child (the menu), and letting go snaps it open or shut.
 */
public class SwipeMenuLayout extends FrameLayout {
    private View mContentView;
    private final int touchSlop;
    private float downX;
    private boolean dragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getMContentView() {
        return mContentView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is the content; with no children it stays null.
        mContentView = getChildCount() > 0 ? getChildAt(0) : null;
    }

    private int menuWidth() {
        // The menu width bounds the scroll; with a single child it is 0 and the row cannot open.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getWidth() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Adding the scroll offset measures the drag from the row's current position, so an
            // open row can be dragged shut.
            downX = ev.getX() + getScrollX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(downX - getScrollX() - ev.getX()) > touchSlop) {
            // Past the touch slop the gesture counts as a drag, and the children stop receiving
            // it.
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() + getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: an open row (scroll 200) touched at x 300 has downX 500; moving to x
                // 400 scrolls to 100, clamped between 0 and the menu width.
                scrollTo((int) Math.max(0, Math.min(menuWidth(), downX - ev.getX())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps open past half the menu: with a 200-pixel menu, a scroll of 120
                // opens fully and a scroll of 80 shuts.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
