package resources;

import com.android.launcher3.R;

/**
 * Layout ids of the ad screens, read from R.
 */
public final class LayoutIds {
    public static final int fullScreenDialog = R.layout.ads_full_screen_dialog;

    private LayoutIds() {
    }
}
