package com.android.launcher3;

/**
 * The density icons are loaded at and the pixel size of the launcher's icon bitmaps.
 */
public class PixelSize {
    public final int iconDpi;
    public final int iconBitmapSize;

    public PixelSize(int iconDpi, int iconBitmapSize) {
        this.iconDpi = iconDpi;
        this.iconBitmapSize = iconBitmapSize;
    }
}
