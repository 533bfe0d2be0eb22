// Stand-in: the ad unit of one of the ad SDK's extra placements, set at start; nothing loads it here.
package store;

public final class StoreAdsConfig {
    private static String adUnitId;

    private StoreAdsConfig() {
    }

    public static void setAdUnitId(String id) {
        adUnitId = id;
    }
}
