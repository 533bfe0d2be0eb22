/*
 * Holds an installed launcher activity with its component, label, user, icon bitmap and launch
 * intent. The component constructors build the intent at once, while the no-argument one leaves
 * intent null until it is set.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.os.UserHandle;

/**
 * An installed app's launcher activity, with its label and icon.
 */
public class AppInfo extends AppItem {
    public Intent intent;
    public Bitmap bitmap;
    /** For a zero-page widget: its provider, its row's id (keying its settings), position and index. */
    public ComponentName provider;
    public ComponentName widgetSize;
    public String widgetId;
    public int adapterPosition;
    public int index;

    public AppInfo() {
    }

    public AppInfo(ComponentName componentName, CharSequence title, UserHandle user, Bitmap bitmap) {
        this.componentName = componentName;
        this.title = title;
        this.user = user;
        this.bitmap = bitmap;
        this.intent = makeLaunchIntent(componentName);
    }

    public AppInfo(LauncherActivityInfo info, Bitmap bitmap) {
        this(info.getComponentName(), info.getLabel(), info.getUser(), bitmap);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        // NEW_TASK starts the app in its own task rather than the caller's. RESET_TASK_IF_NEEDED
        // lets the system reset that task, as a home-screen launch does.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public String toString() {
        // Shows only the title and component, for logs.
        return "AppInfo(" + title + ", " + componentName + ")";
    }
}
