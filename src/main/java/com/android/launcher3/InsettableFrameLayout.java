package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame that hands the insets it is given on to each Insettable child.
 */
public class InsettableFrameLayout extends FrameLayout implements Insettable {
    protected final Rect mInsets = new Rect();

    public InsettableFrameLayout(Context context) {
        super(context);
    }

    public InsettableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect insets) {
        mInsets.set(insets);
        dispatchInsets(this, insets);
    }

    public Rect getInsets() {
        return mInsets;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof Insettable) {
            ((Insettable) child).setInsets(mInsets);
        }
    }

    /** Gives the insets to each direct child of the group that takes them. */
    public static void dispatchInsets(ViewGroup parent, Rect insets) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof Insettable) {
                ((Insettable) child).setInsets(insets);
            }
        }
    }
}
