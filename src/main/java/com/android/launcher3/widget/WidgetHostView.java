package com.android.launcher3.widget;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.CellLayout;
import com.android.launcher3.R;

/**
 * Hosts one widget on a launcher page. In edit mode it shows an edit button at the top left and,
 * for resizable widgets, a resize handle at the bottom right; both start hidden.
 */
public class WidgetHostView extends AppWidgetHostView {
    public final ImageView editButton;
    public final ImageView resizeButton;
    /** The view a resize drag starts on. */
    public final View resizeHandle;
    private boolean resizing;

    public WidgetHostView(Context context) {
        super(context);
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        editButton = new ImageView(context);
        editButton.setImageResource(R.drawable.widget_edit_button);
        addView(editButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START));
        resizeButton = new ImageView(context);
        resizeButton.setImageResource(R.drawable.widget_resize_button);
        addView(resizeButton, new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        resizeHandle = resizeButton;
        setWidgetButtonVisible(View.GONE);
    }

    /** A widget view that is told when its host lays it out. */
    public interface Callbacks {
        void onWidgetLayout(boolean changed, int left, int top, int right, int bottom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Callbacks) {
                ((Callbacks) getChildAt(i)).onWidgetLayout(changed, left, top, right, bottom);
            }
        }
    }

    public void setWidgetButtonVisible(int visibility) {
        editButton.setVisibility(visibility);
        resizeButton.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            editButton.setAlpha(0f);
            resizeButton.setAlpha(0f);
        }
    }

    /** Wobbles turn about the widget's centre. */
    public void prepareAnimation() {
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
    }

    /** The page the widget sits on, or null when it is not on one. */
    public CellLayout getCellLayout() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof CellLayout)) {
            parent = parent.getParent();
        }
        return (CellLayout) parent;
    }

    public boolean isResizing() {
        return resizing;
    }

    public void onResizeStarted() {
        resizing = true;
        editButton.setVisibility(View.INVISIBLE);
    }

    /** 0 at the span the drag started from, 1 a whole cell away: the handle grows with it. */
    public void setResizeProgress(float progress) {
        resizeButton.setScaleX(1f + progress * 0.3f);
        resizeButton.setScaleY(1f + progress * 0.3f);
    }

    public void onResizeFinished() {
        resizing = false;
        setResizeProgress(0f);
        editButton.setVisibility(View.VISIBLE);
    }
}
