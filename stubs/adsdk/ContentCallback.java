/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** Full-screen ad events; each does nothing unless overridden. */
public abstract class ContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdFailure error) {
    }

    public void onAdShown() {
    }
}
