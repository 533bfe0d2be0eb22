package app.view;

/** Resource ids read under these names; each takes its value from R. */
public final class StyleResources {
    private StyleResources() {}

    public static final int FullscreenLoadingTheme = com.android.launcher3.R.style.FullscreenLoadingTheme;
}
