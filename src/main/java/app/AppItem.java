package app;

/** Drawables read under these names, from R. */
public final class AppItem {
    public static final int ic_clear = R.drawable.ic_clear;
}
