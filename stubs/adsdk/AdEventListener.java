/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** Response info of a loaded ad, as the revenue logger takes it. */
public interface AdEventListener {
}
