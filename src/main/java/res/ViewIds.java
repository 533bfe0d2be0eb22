/*
 * Holds seven view ids, each under its exact R.id name: four with a banner prefix, plus app icon,
 * app title and divider.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class ViewIds {
    /**
     * The class has only static ids, and the private constructor keeps it from being instantiated.
     */
    private ViewIds() {}

    public static final int bannerAppIcon = com.android.launcher3.R.id.bannerAppIcon;
    public static final int bannerImage = com.android.launcher3.R.id.bannerImage;
    public static final int bannerTitle = com.android.launcher3.R.id.bannerTitle;
    public static final int bannerStatus = com.android.launcher3.R.id.bannerStatus;
    public static final int appIcon = com.android.launcher3.R.id.appIcon;
    public static final int appTitle = com.android.launcher3.R.id.appTitle;
    public static final int divider = com.android.launcher3.R.id.divider;
}
