package com.android.launcher3;

import android.view.MotionEvent;

/**
 * Gets the drag layer's touch events before its children do.
 */
public interface TouchController {
    /** Returns true to take over the gesture; a view that only shows never does. */
    default boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    default boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }
}
