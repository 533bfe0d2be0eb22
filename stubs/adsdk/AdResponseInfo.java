/* Stand-in for the AdMob ad SDK (the code names it adsdk.*; play-services-ads 19.0.1 lacks it): loads no ad, reports no fill. */
package adsdk;

/** Response info of a loaded ad: the adapter that filled it. */
public final class AdResponseInfo {
    private final String adapterClassName;

    public AdResponseInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public String getAdapterClassName() {
        return adapterClassName;
    }
}
