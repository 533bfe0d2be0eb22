package model;

import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

/**
 * A launcher activity with the icon drawn for it; the change-icon screen swaps in the redrawn icon.
 */
public final class AppIcon {
    private final LauncherActivityInfo activityInfo;
    private Drawable iconDrawable;

    public AppIcon(LauncherActivityInfo activityInfo, Drawable iconDrawable) {
        this.activityInfo = activityInfo;
        this.iconDrawable = iconDrawable;
    }

    public LauncherActivityInfo getActivityInfo() {
        return activityInfo;
    }

    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
    }
}
