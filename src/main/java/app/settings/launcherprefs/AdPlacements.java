package app.settings.launcherprefs;

import policy.ServerEndpoints;

/** Build settings the screens read: the catalogue base URL and the ad switches. */
public final class AdPlacements {
    private AdPlacements() {}

    /** Base URL of the catalogue server (wallpaper collections). */
    public static final String m = ServerEndpoints.INSTANCE.getBaseUrl();

    /** Ads are shown in this build. */
    public static final boolean adsDisabled = false;
}
