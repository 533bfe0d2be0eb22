/*
 * Broadcast receiver bound to a single ClockWidgetView; on a CLOCK_DATA_UPDATE_ACTION intent aimed
 * at that widget, it hands the widget's current info back to setWidgetInfo.
 */
package com.android.launcher3.widget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.AppInfo;
import com.android.launcher3.ItemInfo;

import java.util.Objects;

public final class ClockUpdateReceiver extends BroadcastReceiver {
    final ClockWidgetView widget;

    ClockUpdateReceiver(ClockWidgetView clockWidgetView) {
        this.widget = clockWidgetView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Objects.equals(intent.getAction(), "CLOCK_DATA_UPDATE_ACTION")) {
            String stringExtra = intent.getStringExtra("appWidgetId");
            if (stringExtra == null) {
                // The id can arrive as a string or an int extra; the int fallback turns a missing
                // id into "-1".
                stringExtra = String.valueOf(intent.getIntExtra("appWidgetId", -1));
            }
            // Only refresh when the broadcast targets this widget, matched by item id or widget id
            ItemInfo widgetInfo = this.widget.getWidgetInfo();
            // The ids are compared as strings, so an extra "42" matches an item id of 42. A null
            // info compares as the text "null".
            if (!Objects.equals(stringExtra, String.valueOf(widgetInfo != null ? Long.valueOf(widgetInfo.id) : null))) {
                AppInfo widgetInfo2 = this.widget.getWidgetInfo();
                // This is the second match, against widgetId; if neither id matches, the broadcast
                // is ignored.
                if (!Objects.equals(stringExtra, widgetInfo2 != null ? widgetInfo2.widgetId : null)) {
                    return;
                }
            }
            ClockWidgetView clockWidgetView = this.widget;
            clockWidgetView.setWidgetInfo(clockWidgetView.getWidgetInfo());
        }
    }
}
