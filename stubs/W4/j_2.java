// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// The banner ad view.
package W4;

import android.content.Context;

public class j_2 extends l_2 {
  public j_2(Context context) {
    super(context);
  }
}
