/*
 * Broadcast receiver that refreshes a calendar widget on every broadcast it receives by calling
 * updateBackgroundWithDefaults on the held widget, ignoring the intent's action and extras.
 */
package com.android.launcher3.widget.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.widget.custom.CustomWidgetView;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarUpdateReceiver extends BroadcastReceiver {
    final BaseCalendarWidgetView widget;

    CalendarUpdateReceiver(BaseCalendarWidgetView widget) {
        this.widget = widget;
    }

    
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        CustomWidgetView.updateBackgroundWithDefaults(widget, 0, 0, 3, null);
    }
}
