package com.android.launcher3.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Colours the launcher draws icon decorations in.
 */
public final class IconPalette {
    private IconPalette() {
    }

    /** The theme's accent colour. */
    public static int getAccentColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }
}
