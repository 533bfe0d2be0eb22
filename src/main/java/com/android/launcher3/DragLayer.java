/*
 * Sends each touch gesture to one controller. Intercepted events go first to children that are
 * both floating views and touch controllers, top-most first, then to the registered controllers in
 * the order they were added; the first that claims an event becomes activeController, and
 * onTouchEvent passes the rest of the gesture to it. An ACTION_DOWN clears the previous owner. The
 * layer also turns a descendant's window position into its own coordinates for hit tests.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's root content view. Floating views are added to it; touch controllers see each
 * gesture first.
 */
public class DragLayer extends InsettableFrameLayout {
    private final List<TouchController> controllers = new ArrayList<>();
    /**
     * The controller that claimed the current gesture; while it is null, events get the default
     * FrameLayout handling.
     */
    private TouchController activeController;
    /**
     * Reused by isEventOverView so no Rect is allocated for each event.
     */
    private final Rect tmpRect = new Rect();

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTouchController(TouchController controller) {
        controllers.add(controller);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cleared so that a controller from an earlier gesture does not keep receiving events.
            activeController = null;
        }
        // Children added later are drawn on top, so they are asked first.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof TouchController && child instanceof AbstractFloatingView
                    && ((TouchController) child).onControllerInterceptTouchEvent(ev)) {
                activeController = (TouchController) child;
                return true;
            }
        }
        for (TouchController controller : controllers) {
            if (controller.onControllerInterceptTouchEvent(ev)) {
                activeController = controller;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (activeController != null) {
            return activeController.onControllerTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /** Writes the bounds of a descendant in this layer's coordinates into r; returns the scale. */
    public float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        float scale = 1f;
        // Multiplies the scaleX of each view from the descendant up to, but not including, this
        // layer, stopping at a parent that is not a View; a view at 1.0 inside a page at 0.8 gives
        // 0.8.
        for (View v = descendant; v != null && v != this; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            scale *= v.getScaleX();
        }
        int[] at = new int[2];
        int[] self = new int[2];
        descendant.getLocationInWindow(at);
        getLocationInWindow(self);
        // The offset is the difference of the two window locations.
        int left = at[0] - self[0];
        int top = at[1] - self[1];
        // Only the size is scaled, and scaleX is used for both sides: 100 by 120 at 0.8 becomes 80
        // by 96.
        r.set(left, top, left + Math.round(descendant.getWidth() * scale),
                top + Math.round(descendant.getHeight() * scale));
        return scale;
    }

    /** Whether the event, in this layer's coordinates, falls inside the view. */
    public boolean isEventOverView(View view, MotionEvent ev) {
        getDescendantRectRelativeToSelf(view, tmpRect);
        // The event's coordinates are truncated to int and taken as relative to this layer.
        return tmpRect.contains((int) ev.getX(), (int) ev.getY());
    }
}
