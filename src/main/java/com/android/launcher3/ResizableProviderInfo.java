package com.android.launcher3;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;

/**
 * A widget provider's info with its sizes in cells of the home grid: the span it opens at, the
 * smallest span it shrinks to and the largest it grows to.
 */
public class ResizableProviderInfo extends AppWidgetProviderInfo {
    public int spanX;
    public int spanY;
    public int minSpanX;
    public int minSpanY;
    public int maxSpanX;
    public int maxSpanY;

    public ResizableProviderInfo() {
    }

    protected ResizableProviderInfo(Parcel in) {
        super(in);
    }

    /** A copy of the info (or the info itself when it already is one) with its spans worked out. */
    public static ResizableProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo info) {
        ResizableProviderInfo result;
        if (info instanceof ResizableProviderInfo) {
            result = (ResizableProviderInfo) info;
        } else {
            Parcel p = Parcel.obtain();
            info.writeToParcel(p, 0);
            p.setDataPosition(0);
            result = new ResizableProviderInfo(p);
            p.recycle();
        }
        result.initSpans(IconPackManager.getInstance(context).getDeviceProfile());
        return result;
    }

    /**
     * Each size takes as many cells as it needs, at least one. A span wider than the grid is kept,
     * so the widget lists leave that widget out; placing and resizing clamp to the grid.
     */
    public void initSpans(DeviceProfile profile) {
        int cellW = Math.max(1, profile.cellWidthPx);
        int cellH = Math.max(1, profile.cellHeightPx);
        spanX = Math.max(1, ceil(minWidth, cellW));
        spanY = Math.max(1, ceil(minHeight, cellH));
        minSpanX = Math.max(1, Math.min(spanX, ceil(minResizeWidth > 0 ? minResizeWidth : minWidth, cellW)));
        minSpanY = Math.max(1, Math.min(spanY, ceil(minResizeHeight > 0 ? minResizeHeight : minHeight, cellH)));
        maxSpanX = profile.numColumns;
        maxSpanY = profile.numRows;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (targetCellWidth > 0) spanX = targetCellWidth;
            if (targetCellHeight > 0) spanY = targetCellHeight;
            if (maxResizeWidth > 0) maxSpanX = Math.max(spanX, ceil(maxResizeWidth, cellW));
            if (maxResizeHeight > 0) maxSpanY = Math.max(spanY, ceil(maxResizeHeight, cellH));
        }
        minSpanX = Math.min(minSpanX, spanX);
        minSpanY = Math.min(minSpanY, spanY);
    }

    public int getWidgetFeatures() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? widgetFeatures : 0;
    }

    private static int ceil(int size, int cell) {
        return (size + cell - 1) / cell;
    }
}
