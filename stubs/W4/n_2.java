// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// A failed load; c() is its message.
package W4;

import adsdk.AdFailure;
import adsdk.AdLoadFailure;
import adsdk.AdResponseInfo;

public class n_2 extends AdLoadFailure {
  public n_2(int code, String message, String domain, AdFailure cause, AdResponseInfo responseInfo) {
    super(code, message, domain, cause, responseInfo);
  }

  static n_2 withNoFill() {
    return new n_2(NO_FILL, "No fill.", "adsdk", null, null);
  }

  public String c() {
    return getMessage();
  }
}
