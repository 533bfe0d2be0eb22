// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// The response info of a loaded ad.
package W4;

import adsdk.AdResponseInfo;

public final class v_2 {
  private final AdResponseInfo info;

  public v_2(AdResponseInfo info) {
    this.info = info;
  }

  public String getMediationAdapterClassName() {
    return info == null ? null : info.getAdapterClassName();
  }
}
