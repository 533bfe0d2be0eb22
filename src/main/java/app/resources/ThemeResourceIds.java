package app.resources;

import com.android.launcher3.R;

/**
 * Theme colour ids of the ad screens, read from R.
 */
public final class ThemeResourceIds {
    public static final int colorPrimaryDark = R.color.ads_color_primary_dark;

    private ThemeResourceIds() {
    }
}
