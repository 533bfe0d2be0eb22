/* Stand-in for the AdMob interstitial load callback (the code names it interstitial.InterLoadCallback; play-services-ads 19.0.1 lacks this API). */
package interstitial;

import adsdk.AdLoadFailure;

/** Hears the result of an interstitial load. */
public abstract class InterLoadCallback {
    public void onAdLoaded(Object ad) {
    }

    public void onAdFailedToLoad(AdLoadFailure error) {
    }
}
