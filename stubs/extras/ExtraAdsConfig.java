// Stand-in: the ad unit of one of the ad SDK's extra placements, set at start; nothing loads it here.
package extras;

public final class ExtraAdsConfig {
    private static String adUnitId;

    private ExtraAdsConfig() {
    }

    public static void setAdUnitId(String id) {
        adUnitId = id;
    }
}
