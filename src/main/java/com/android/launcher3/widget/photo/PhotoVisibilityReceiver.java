/*
 * Broadcast receiver for one photo widget; on any intent, if the placeholder is showing and the
 * widget reports permission, it hides the placeholder and redraws.
 */
package com.android.launcher3.widget.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PhotoVisibilityReceiver extends BroadcastReceiver {
    final BasePhotoWidgetView widget;

    PhotoVisibilityReceiver(BasePhotoWidgetView basePhotoWidgetView) {
        this.widget = basePhotoWidgetView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Hide the visible placeholder once permission is available and redraw
        if (BasePhotoWidgetView.placeholderOf(this.widget).getVisibility() == 0 && BasePhotoWidgetView.hasPermissionOf(this.widget)) {
            // 8 is View.GONE, so the placeholder also stops taking layout space. The 0 checked
            // above is View.VISIBLE.
            BasePhotoWidgetView.placeholderOf(this.widget).setVisibility(8);
            BasePhotoWidgetView basePhotoWidgetView = this.widget;
            // The redraw uses the view's current width and height, which are 0 if layout has not
            // run yet.
            basePhotoWidgetView.updateBackground(basePhotoWidgetView.getWidth(), this.widget.getHeight());
        }
    }
}
