package com.android.launcher3;

import android.graphics.Bitmap;

/**
 * An icon bitmap with its dominant colour.
 */
public class BitmapInfo {
    public final Bitmap icon;
    public final int color;

    public BitmapInfo(Bitmap icon, int color) {
        this.icon = icon;
        this.color = color;
    }
}
