/*
 * Broadcast receiver tied to one photo widget; every intent it receives, whatever the action,
 * clears the widget's photo URI and then redraws the background.
 */
package com.android.launcher3.widget.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.widget.custom.CustomWidgetView;

public final class PhotoUpdateReceiver extends BroadcastReceiver {
    final BasePhotoWidgetView widget;

    PhotoUpdateReceiver(BasePhotoWidgetView basePhotoWidgetView) {
        this.widget = basePhotoWidgetView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The URI is cleared before the redraw so the rebuilt background no longer uses it.
        BasePhotoWidgetView.setPhotoUriOf(this.widget, null);
        BasePhotoWidgetView basePhotoWidgetView = this.widget;
        CustomWidgetView.updateBackgroundWithDefaults(basePhotoWidgetView, 0, 0, 3, (Object) null);
    }
}
