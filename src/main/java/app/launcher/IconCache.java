/*
 * Declares three icon operations: putting a Bitmap under a ComponentName, reading a Drawable for a
 * LauncherActivityInfo, and removing entries by package name and user.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public interface IconCache {
    void cacheIcon(ComponentName componentName, Bitmap icon);
    Drawable getIcon(LauncherActivityInfo activity);
    void removePackage(String packageName, UserHandle user);
}
