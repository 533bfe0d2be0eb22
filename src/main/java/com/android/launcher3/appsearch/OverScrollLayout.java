/*
 * Watches touches above its first child and takes over a downward pull that starts while that
 * child cannot scroll further up. During the pull the child is translated by half the finger's
 * travel; on release it animates back to rest. The listener hears started once per pull, then
 * triggered or canceled, then finished.
 */
package com.android.launcher3.appsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import overscroll.OverScrollListener;

/**
 * Holds one scrolling list. Pulling down while the list is at its top moves the content with the
 * finger (at half speed); letting go past the trigger distance tells the listener it was
 * triggered, and the content springs back.
 */
public class OverScrollLayout extends FrameLayout {
    /**
     * In dp; turned into pixels with the screen density when the finger lifts.
     */
    private static final float TRIGGER_DP = 64f;

    private OverScrollListener listener;
    private float downY;
    private boolean overScrolling;

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        this.listener = listener;
    }

    private boolean contentAtTop() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // With no child there is nothing to scroll, so the pull is allowed.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                overScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any downward movement from the down point counts, with no slop, but only while
                // the child is at its top.
                if (!overScrolling && ev.getY() - downY > 0 && contentAtTop()) {
                    overScrolling = true;
                    if (listener != null) listener.onOverScrollStarted();
                }
                break;
        }
        // Once true, the child gets a cancel and the rest of the gesture comes to onTouchEvent.
        return overScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Outside a pull, touches fall through to FrameLayout's handling.
        if (!overScrolling) return super.onTouchEvent(ev);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        // Half the finger's travel; upward travel past the start clamps to 0.
        float pulled = Math.max(0f, ev.getY() - downY) / 2f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (content != null) content.setTranslationY(pulled);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                overScrolling = false;
                if (content != null) content.animate().translationY(0f).setDuration(200).start();
                if (listener != null) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && pulled >= TRIGGER_DP * getResources().getDisplayMetrics().density) {
                        listener.onOverScrollTriggered();
                    } else {
                        // A cancel never triggers, however far the pull went.
                        listener.onOverScrollCanceled();
                    }
                    listener.onOverScrollFinished();
                }
                return true;
        }
        return true;
    }
}
