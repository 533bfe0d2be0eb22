/*
 * A broadcast receiver tied to one battery widget view, which it redraws on each battery change
 * broadcast.
 */
package com.android.launcher3.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.widget.custom.CustomWidgetView;

/**
 * Redraws the battery widget whenever the battery's level or charging state changes.
 */
final class BatteryReceiver extends BroadcastReceiver {
    private final BatteryWidgetView widget;

    BatteryReceiver(BatteryWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // The static redrawWidget ignores its size and flag arguments and calls redraw, which
            // stamps the update time and invalidates the view.
            CustomWidgetView.redrawWidget(widget, 0, 0, 3, null);
        }
    }
}
