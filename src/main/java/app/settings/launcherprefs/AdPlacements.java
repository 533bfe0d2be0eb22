package app.settings.launcherprefs;

import policy.ServerEndpoints;

/** Build settings the screens read: the catalogue base URL and the ad switches. */
public final class AdPlacements {
    private AdPlacements() {}

    /** Base URL of the catalogue server (wallpaper collections). */
    public static final String m = ServerEndpoints.INSTANCE.getBaseUrl();

    /** Ads are shown in this build. */
    public static final boolean adsDisabled = false;

    /** The native ad cell of the wallpaper grids is hidden. */
    public static final boolean nativeHidden = false;

    /** Native ads are off in the wallpaper grids. */
    public static final boolean disableNativeAds = false;

    /** Ad labels of the wallpaper screens. */
    public static final String wallpaper = "wallpaper";
    public static final String allWallpapersNative = "all_wallpapers_native";
    public static final String wallpaperListNative = "wallpaper_list_native";
}
