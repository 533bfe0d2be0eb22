package app.resources;

import com.android.launcher3.R;

/**
 * Layout ids of the banner ad slot, read from R.
 */
public final class SuggestionConfig {
    public static final int layout_banner = R.layout.ads_banner_container;

    private SuggestionConfig() {
    }
}
