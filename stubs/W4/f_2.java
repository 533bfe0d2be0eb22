// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// A native ad loader: a() loads (here always answered with no fill).
package W4;

import adsdk.NoFill;
import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class f_2 {
  /** AdLoader.Builder: b() takes the native ad listener, c() the ad listener, d() the options. */
  public static final class a_2 {
    private d_2 listener;

    public a_2(Context context, String adUnitId) {}

    public a_2 b(NativeAd.OnNativeAdLoadedListener loadedListener) {
      return this;
    }

    public a_2 c(d_2 listener) {
      this.listener = listener;
      return this;
    }

    public a_2 d(NativeAdOptions options) {
      return this;
    }

    public f_2 a() {
      return new f_2(listener);
    }
  }

  private final d_2 listener;

  private f_2(d_2 listener) {
    this.listener = listener;
  }

  public void a(g_2 request) {
    NoFill.post(() -> {
      if (listener != null) {
        listener.k(n_2.withNoFill());
      }
    });
  }
}
