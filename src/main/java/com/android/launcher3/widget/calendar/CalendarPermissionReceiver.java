/*
 * Broadcast receiver that refreshes a calendar widget on every broadcast it gets. Once
 * READ_CALENDAR is granted, it also registers the widget's calendar observer on the events table,
 * so later calendar edits trigger refreshes too.
 */
package com.android.launcher3.widget.calendar;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.widget.custom.CustomWidgetView;

import kotlin.jvm.internal.Intrinsics;

public final class CalendarPermissionReceiver extends BroadcastReceiver {

    final BaseCalendarWidgetView widget;

    CalendarPermissionReceiver(BaseCalendarWidgetView widget) {
        this.widget = widget;
    }

    
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The refresh runs before the permission check, so the widget redraws even while the
        // permission is still denied.
        CustomWidgetView.updateBackgroundWithDefaults(widget, 0, 0, 3, null);
        if (FeatureFlags.hasPermission(context, "android.permission.READ_CALENDAR")) {
            ContentResolver cr = widget.getContext().getContentResolver();
            Uri uri = CalendarContract.Events.CONTENT_URI;
            // The observer watches the events URI itself, with notifyForDescendants set to false.
            cr.registerContentObserver(uri, false, BaseCalendarWidgetView.getCalendarObserver(widget));
        }
    }
}
