package app.res;

/** Colour ids read under these names; each takes its value from R. */
public final class Colors {
    private Colors() {}
    public static final int DIVIDER_COLOR = com.android.launcher3.R.color.gallery_divider;
}
