/* Stand-in for the AdMob rewarded ad (the code names it rewarded.PurchaseState; play-services-ads 19.0.1 lacks this API): no rewarded ad is ever filled. */
package rewarded;

import adsdk.AdResponseInfo;

/** A loaded rewarded ad; the stand-in SDK loads none. */
public abstract class PurchaseState {
    public abstract AdResponseInfo getResponseInfo();
}
