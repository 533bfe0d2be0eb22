package com.android.launcher3.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import zc.n_2;

public final class MonthWidgetView extends BaseCalendarWidgetView {
    public MonthWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        n_2.f(context, "context");
    }

    
    @Override
    protected Bitmap getWidgetBitmap() {
        // Always draws a fixed 512×512 month grid; the view size is not used.
        Context context = getContext();
        n_2.e(context, "getContext(...)");
        return CalendarRendererKt.createMonthBitmap(context, getIconModel());
    }

    
    @Override
    protected boolean getHasEvents() {
        // The month bitmap shows no events, so this reports false.
        return false;
    }
}
