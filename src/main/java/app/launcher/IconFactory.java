/*
 * Declares building a Drawable for an activity, given an int size and flag.
 */
package app.launcher;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

public interface IconFactory {
    Drawable createIcon(LauncherActivityInfo activity, int size, boolean forceHiRes);
}
