/*
 * Wide calendar widget that draws today's panel beside either further events or the month grid. It
 * renders at a height of 512, with a width that follows the view's shape.
 */
package com.android.launcher3.widget.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import kotlin.jvm.internal.Intrinsics;

public final class MediumCalendarWidgetView extends BaseCalendarWidgetView {
    public MediumCalendarWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    
    @Override
    protected boolean getHasEvents() {
        return true;
    }

    
    @Override
    protected Bitmap getWidgetBitmap() {
        // Until layout gives the view a size, it renders at a default 1087 × 512.
        if (getWidth() == 0 || getHeight() == 0) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            return CalendarRendererKt.createCalendarBitmap(context, 1087, 512, getIconModel());
        }
        // Keep the view's aspect ratio at a fixed height of 512
        int canvasWidth = getWidth() * 512 / getHeight();
        // e.g. an 800 × 400 view gives 800 × 512 / 400 = 1024; the product is formed first and
        // integer division truncates the result.
        int canvasHeight = 512;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        return CalendarRendererKt.createCalendarBitmap(context2, canvasWidth, canvasHeight, getIconModel());
    }
}
