package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The body of a suggestion section: its rows of items, one under another.
 */
public class ExpandableLayout extends LinearLayout {
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
