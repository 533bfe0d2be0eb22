/*
 * Holds twenty-one drawable ids named after image effects and adjustments, from original through
 * vignette. Names made of several words turn R's underscores into camel case, so fill_light
 * becomes fillLight and black_white becomes blackWhite.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class StateStore {
    /**
     * The class has only static ids, and the private constructor keeps it from being instantiated.
     */
    private StateStore() {}

    /**
     * The ids are plain ints with no order meaning. The order here is only the order of
     * declaration, and nothing in this class ties an id to a position.
     */
    public static final int original = com.android.launcher3.R.drawable.original;
    public static final int documentary = com.android.launcher3.R.drawable.documentary;
    public static final int duotone = com.android.launcher3.R.drawable.duotone;
    public static final int fillLight = com.android.launcher3.R.drawable.fill_light;
    public static final int fisheye = com.android.launcher3.R.drawable.fisheye;
    public static final int grain = com.android.launcher3.R.drawable.grain;
    public static final int grayscale = com.android.launcher3.R.drawable.grayscale;
    public static final int lomoish = com.android.launcher3.R.drawable.lomoish;
    public static final int negative = com.android.launcher3.R.drawable.negative;
    public static final int posterize = com.android.launcher3.R.drawable.posterize;
    public static final int sepia = com.android.launcher3.R.drawable.sepia;
    public static final int tint = com.android.launcher3.R.drawable.tint;
    /**
     * crossProcess, blackWhite and autoFix read cross_process, black_white and auto_fix in R.
     */
    public static final int crossProcess = com.android.launcher3.R.drawable.cross_process;
    public static final int blackWhite = com.android.launcher3.R.drawable.black_white;
    public static final int autoFix = com.android.launcher3.R.drawable.auto_fix;
    public static final int contrast = com.android.launcher3.R.drawable.contrast;
    public static final int brightness = com.android.launcher3.R.drawable.brightness;
    public static final int saturation = com.android.launcher3.R.drawable.saturation;
    public static final int temperature = com.android.launcher3.R.drawable.temperature;
    public static final int sharpen = com.android.launcher3.R.drawable.sharpen;
    public static final int vignette = com.android.launcher3.R.drawable.vignette;
}
