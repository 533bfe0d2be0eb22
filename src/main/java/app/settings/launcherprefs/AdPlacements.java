/*
 * Holds fixed placement strings for the ad slots and mutable static fields with build and ad
 * settings, which every class that reads them shares.
 */
package app.settings.launcherprefs;

/**
 * The ad placement names the screens label their ad slots with, and the build and ad values the
 * application captures once at start (LauncherApplication sets them).
 */
public final class AdPlacements {
    /**
     * The class has only static members, so the private constructor keeps it from being
     * instantiated.
     */
    private AdPlacements() {}

    public static final String SETTINGS = "settings";
    public static final String HIDDEN_APP_SCREEN = "hidden_app";
    public static final String NATIVE_COLOR_PICKER = "color_picker";
    public static final String appearanceBanner = "appearance";
    public static final String appLibBanner = "apps_lib";
    public static final String changeIcon = "change_icon";
    public static final String change_name = "change_name";
    public static final String nativeAdLabel = "Ad";
    public static final String transitionBanner = "workspace_transition";
    public static final String wallpaper = "wallpaper";
    public static final String wallpaperListNative = "wallpaper_list";
    public static final String allWallpapersNative = "all_wallpapers";
    public static final String weatherAd = "weather";

    /**
     * Until they are assigned, these fields hold Java defaults (false, 0 or null); adsAllowed is
     * the only one that starts true.
     */
    public static boolean isPremium;
    public static boolean adsAllowed = true;
    public static boolean adsDisabled;
    public static boolean disableNativeAds;
    public static boolean nativeHidden;
    public static boolean debugBuild;
    /**
     * The ad unit ids stay null until they are set, so code that reads them has to handle null.
     */
    public static String nativeHomeSettingsAdId;
    public static String languageSettingsAdId;
    public static String noMediaSettingsAdId;
    public static int versionCode;
    public static String versionName;
    public static String buildType;
    public static String flavor;
    public static String packageName;
}
