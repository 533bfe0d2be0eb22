/* Stand-in for the AdMob interstitial ad (the code names it interstitial.InterAd; play-services-ads 19.0.1 lacks this API): loads no ad, reports no fill. */
package interstitial;

import adsdk.AdResponseInfo;

/** A loaded interstitial; the stand-in SDK loads none. */
public abstract class InterAd {
    public abstract AdResponseInfo getResponseInfo();
}
