/*
 * Wraps HorizontalScrollView so that any Exception thrown by the superclass's onSizeChanged is
 * logged and not passed on. All constructors lead to the four-argument superclass constructor.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.HorizontalScrollView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SafeHorizontalScrollView extends HorizontalScrollView {
    /**
     * The companion has no members; this static instance is the only one created.
     */
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        private Companion() {
        }
    }

    public SafeHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SafeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SafeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // After an exception, the rest of the superclass's size-change work does not run and the
        // error is only logged, so the view's scroll state may not reflect the new size.
        try {
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception e) {
            Log.e("SafeHorizontalScrollView", "onSizeChanged: ", e);
        }
    }
}
