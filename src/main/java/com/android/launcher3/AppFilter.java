package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;

/** Decides which apps the launcher's lists (the widgets list among them) show: all of them. */
public class AppFilter {
    protected AppFilter() {
    }

    public static AppFilter newInstance(Context context) {
        return new AppFilter();
    }

    public boolean shouldShowApp(ComponentName app) {
        return true;
    }
}
