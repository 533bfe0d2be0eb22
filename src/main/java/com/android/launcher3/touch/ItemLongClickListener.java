package com.android.launcher3.touch;

import android.view.View;

/**
 * The long press on an app of the all-apps lists. The home screen has no drag of items, so the
 * press is not taken and the view's own long-click handling goes on.
 */
public class ItemLongClickListener {
    public static final View.OnLongClickListener INSTANCE_ALL_APPS = v -> false;
}
