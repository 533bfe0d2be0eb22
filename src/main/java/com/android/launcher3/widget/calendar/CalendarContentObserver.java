/*
 * Content observer that refreshes a calendar widget whenever the observed content changes.
 * onChange runs on the supplied Handler's thread and calls updateBackgroundWithDefaults on the
 * held widget, ignoring selfChange.
 */
package com.android.launcher3.widget.calendar;

import android.database.ContentObserver;
import android.os.Handler;

import com.android.launcher3.widget.custom.CustomWidgetView;

public final class CalendarContentObserver extends ContentObserver {
    final BaseCalendarWidgetView widget;

    CalendarContentObserver(BaseCalendarWidgetView widget, Handler handler) {
        super(handler);
        this.widget = widget;
    }

    
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Redraw using the default arguments (mask 3)
        CustomWidgetView.updateBackgroundWithDefaults(this.widget, 0, 0, 3, null);
    }
}
