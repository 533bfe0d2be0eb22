// Stand-in: the ad unit of one of the ad SDK's extra placements, set at start; nothing loads it here.
package tools;

public final class ToolsAdsConfig {
    private static String adUnitId;

    private ToolsAdsConfig() {
    }

    public static void setAdUnitId(String id) {
        adUnitId = id;
    }
}
