// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// An interstitial ad: b() loads one (here always answered with no fill), so no instance is made.
package j5;

import W4.g_2;
import W4.i_2;
import W4.v_2;
import adsdk.AdLoadFailure;
import adsdk.ContentCallback;
import adsdk.NoFill;
import android.app.Activity;
import android.content.Context;
import interstitial.InterAd;
import interstitial.InterLoadCallback;
import java.util.function.Consumer;

public abstract class a_2 extends InterAd {
  public static void b(Context context, String adUnitId, g_2 request, InterLoadCallback callback) {
    NoFill.post(() -> callback.onAdFailedToLoad(AdLoadFailure.noFill()));
  }

  /** The response info. */
  public abstract v_2 a();

  /** Sets the full-screen content callback. */
  public abstract void c(ContentCallback callback);

  /** Sets the paid event listener. */
  public abstract void e(Consumer<i_2> paidListener);

  /** Shows the ad. */
  public abstract void f(Activity activity);
}
