/*
 * Calendar widget that shows only the current month grid, drawn into a fixed 512 × 512 bitmap
 * whatever the view size; getHasEvents reports false.
 */
package com.android.launcher3.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MonthWidgetView extends BaseCalendarWidgetView {
    public MonthWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    
    @Override
    protected Bitmap getWidgetBitmap() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return CalendarRendererKt.createMonthBitmap(context, getIconModel());
    }

    
    @Override
    protected boolean getHasEvents() {
        return false;
    }
}
