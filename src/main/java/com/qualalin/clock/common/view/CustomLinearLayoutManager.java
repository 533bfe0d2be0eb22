/*
 * A LinearLayoutManager whose vertical scrolling can be switched off at runtime. setScrollEnabled
 * sets a flag, and canScrollVertically reads it, so the list refuses vertical scrolls while the
 * flag is false.
 */
package com.qualalin.clock.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Scrolling is only allowed while enabled.
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();

    }

    public final void setScrollEnabled(boolean enabled) {
        // Horizontal scrolling is unaffected, because only canScrollVertically checks this flag.
        scrollEnabled = enabled;
    }
}
