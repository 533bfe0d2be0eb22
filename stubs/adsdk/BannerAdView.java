/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** A banner view that was filled; the stand-in SDK fills none. */
public interface BannerAdView {
    AdResponseInfo getResponseInfo();
}
