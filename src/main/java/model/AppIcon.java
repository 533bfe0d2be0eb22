package model;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * A launcher activity with the icon drawn for it.
 */
public final class AppIcon {
    private final LauncherActivityInfo activityInfo;
    private final Drawable icon;

    public AppIcon(LauncherActivityInfo activityInfo, Drawable icon) {
        this.activityInfo = activityInfo;
        this.icon = icon;
    }

    public LauncherActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public Drawable getIcon() {
        return icon;
    }
}
