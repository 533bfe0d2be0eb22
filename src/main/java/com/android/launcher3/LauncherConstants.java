package com.android.launcher3;

/**
 * Extras handed along the first-run flow to the home screen.
 */
public final class LauncherConstants {
    /** The start page's choice (the wallpaper position picked on the start pages). */
    public static final String KEY_START_TYPE = "KEY_START_TYPE";

    private LauncherConstants() {
    }
}
