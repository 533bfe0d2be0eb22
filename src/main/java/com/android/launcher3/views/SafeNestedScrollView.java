/*
 * Wraps androidx NestedScrollView so that any Exception thrown by the superclass's onSizeChanged
 * is logged and not passed on. The two-argument constructor leads to the three-argument superclass
 * constructor.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SafeNestedScrollView extends NestedScrollView {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            // A throw stops the superclass's size-change handling early; the error is logged with
            // this class's tag and the view keeps running.
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            Log.e("SafeNestedScrollView", "onSizeChanged: ", e);
        }
    }
}
