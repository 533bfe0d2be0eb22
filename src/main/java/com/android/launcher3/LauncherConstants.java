package com.android.launcher3;

/**
 * Extras handed along the first-run flow to the home screen.
 */
public final class LauncherConstants {
    /** The wallpaper picked on the start pages; the payment screen reads it under this name. */
    public static final String KEY_START_TYPE = "extra_start_page_selected_wallpaper_res";

    private LauncherConstants() {
    }
}
