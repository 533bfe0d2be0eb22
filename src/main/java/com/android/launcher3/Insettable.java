package com.android.launcher3;

import android.graphics.Rect;

/**
 * A view that takes the system bar insets from its parent.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
