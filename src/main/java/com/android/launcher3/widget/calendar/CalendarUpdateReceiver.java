package com.android.launcher3.widget.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.widget.custom.CustomWidgetView;

import zc.n_2;

public final class CalendarUpdateReceiver extends BroadcastReceiver {
    final BaseCalendarWidgetView widget;

    CalendarUpdateReceiver(BaseCalendarWidgetView widget) {
        this.widget = widget;
    }

    
    @Override
    public void onReceive(Context context, Intent intent) {
        n_2.f(context, "context");
        CustomWidgetView.updateBackgroundWithDefaults(widget, 0, 0, 3, null);
    }
}
