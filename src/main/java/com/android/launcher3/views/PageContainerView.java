package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Insettable;

import app.analytics3.ScreenTracker;

/**
 * A full-screen page beside the workspace (the zero page): it follows the swipe that opens it
 * through its scroll progress (0 shown, 1 hidden) and holds one scrollable list.
 */
public abstract class PageContainerView extends FrameLayout implements Insettable, ScreenTracker {
    /** The last scroll or drag progress. */
    protected float currentProgress = 1f;
    private int scrollableViewId = View.NO_ID;

    public PageContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The list that scrolls inside the page. */
    public void setScrollableViewId(int id) {
        scrollableViewId = id;
    }

    public View getScrollableView() {
        return findViewById(scrollableViewId);
    }

    public void onScrollProgress(float progress) {
        currentProgress = progress;
    }

    public void onDragProgress(float progress) {
        currentProgress = progress;
    }

    /** The page came fully into view. */
    public void onPageShown() {
        trackScreen();
    }

    /** The list's overscroll glow. */
    protected RecyclerView.EdgeEffectFactory createEdgeEffectFactory() {
        return new RecyclerView.EdgeEffectFactory() {
            @Override
            protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                return new EdgeEffect(view.getContext());
            }
        };
    }

    @Override
    public void setInsets(Rect insets) {
    }

    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public boolean onControllerTouchEvent(MotionEvent ev) {
        return false;
    }
}
