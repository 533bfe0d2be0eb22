package app.res;

/** Dimension ids the gallery screens read under these names. */
public final class Dimens {
    private Dimens() {}

    public static final int headerHeight = com.android.launcher3.R.dimen.gallery_header_height;
}
