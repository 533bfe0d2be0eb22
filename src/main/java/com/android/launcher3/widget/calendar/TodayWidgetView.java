/*
 * Calendar widget that shows the weekday, the date and up to two of today's events, drawn into a
 * fixed 512 × 512 bitmap whatever the view size; getHasEvents reports true.
 */
package com.android.launcher3.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class TodayWidgetView extends BaseCalendarWidgetView {
    public TodayWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    
    @Override
    protected Bitmap getWidgetBitmap() {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return CalendarRendererKt.createTodayBitmap(context, getIconModel());
    }

    
    @Override
    protected boolean getHasEvents() {
        return true;
    }
}
