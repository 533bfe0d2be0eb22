// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// An ad error; c() is its message.
package W4;

import adsdk.AdFailure;

public class b_2 extends AdFailure {
  public b_2(int code, String message, String domain) {
    super(code, message, domain);
  }

  public String c() {
    return getMessage();
  }
}
