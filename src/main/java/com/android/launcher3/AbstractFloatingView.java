/*
 * Floating views live as children of the launcher's drag layer. The static helpers find or close
 * them by scanning those children from the last added down, filtering by isOfType and isOpen.
 * close always runs the subclass's handleClose before clearing the open flag, and onBackPressed
 * closes with animation by default.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A view shown over the home screen in the drag layer (tooltips, sheets). At most the topmost one
 * takes back presses.
 */
public abstract class AbstractFloatingView extends LinearLayout implements TouchController, Insettable {
    /**
     * Passed by getTopOpenView; whether a view matches it is up to each subclass's isOfType.
     */
    public static final int TYPE_ALL = 0xffff;

    protected boolean isOpen;

    public AbstractFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Final, so subclasses cannot skip clearing isOpen. handleClose runs first and still sees the
     * view as open.
     */
    public final void close(boolean animate) {
        handleClose(animate);
        isOpen = false;
    }

    protected abstract void handleClose(boolean animate);

    protected abstract boolean isOfType(int type);

    public boolean isOpen() {
        return isOpen;
    }

    public boolean canBeDismissed() {
        return true;
    }

    /** Returns true when the back press was taken. */
    public boolean onBackPressed() {
        close(true);
        return true;
    }

    public void logActionCommand(int command) {
    }

    @Override
    public void setInsets(Rect insets) {
    }

    /**
     * These defaults decline every touch, so a floating view intercepts nothing unless it
     * overrides them.
     */
    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }

    /** The open floating view added last to the launcher's drag layer, or null. */
    public static AbstractFloatingView getTopOpenView(Launcher launcher) {
        return getOpenView(launcher, TYPE_ALL);
    }

    public static AbstractFloatingView getOpenView(Launcher launcher, int type) {
        DragLayer dragLayer = launcher.getDragLayer();
        // With no drag layer yet, there is no open view.
        if (dragLayer == null) return null;
        // Scanning in descending order returns the most recently added match, which is the one
        // drawn on top.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView) {
                AbstractFloatingView view = (AbstractFloatingView) child;
                if (view.isOfType(type) && view.isOpen()) {
                    return view;
                }
            }
        }
        return null;
    }

    public static void closeAllOpenViews(Launcher launcher) {
        closeAllOpenViews(launcher, true);
    }

    public static void closeAllOpenViews(Launcher launcher, boolean animate) {
        DragLayer dragLayer = launcher.getDragLayer();
        if (dragLayer == null) return;
        // Walking down keeps the indices valid if closing removes the child from the drag layer,
        // because only later children shift.
        for (int i = dragLayer.getChildCount() - 1; i >= 0; i--) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof AbstractFloatingView && ((AbstractFloatingView) child).isOpen()) {
                ((AbstractFloatingView) child).close(animate);
            }
        }
    }
}
