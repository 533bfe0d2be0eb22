package com.android.launcher3;

import android.view.MotionEvent;

/**
 * Gets the drag layer's touch events before its children do.
 */
public interface TouchController {
    /** Returns true to take over the gesture. */
    boolean onControllerInterceptTouchEvent(MotionEvent ev);

    boolean onControllerTouchEvent(MotionEvent ev);
}
