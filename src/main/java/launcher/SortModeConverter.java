package launcher;

/**
 * Launcher mode values: the home-screen page transitions (stored as "scroll_type") and the sort
 * modes with their threshold, which LauncherApplication sets at start.
 */
public final class SortModeConverter {
    private SortModeConverter() {}

    public static final int SCROLL_DEFAULT = 1;
    public static final int SCROLL_ROTATE = 2;
    public static final int SCROLL_FLIP = 3;
    public static final int SCROLL_ZOOM_IN = 4;
    public static final int SCROLL_ALPHA = 5;
    public static final int DEFAULT_SCROLL_TYPE = SCROLL_DEFAULT;
    /** Degrees a page turns per page of scroll in the rotate and flip transitions. */
    public static final float ROTATION_ANGLE = 12.5f;

    public static float threshold;
    public static int modeName;
    public static int modeRecent;
    public static int modeCustom;
    public static int modeSize;
    public static int modeManual;
}
