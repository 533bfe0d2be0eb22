// Stand-in for the AdMob ad SDK (play-services-ads 19.0.1 lacks this API) under the renamed name its callers use: loads no ad, reports no fill.
// A banner view: b() loads (here always answered with no fill), a() destroys it.
package W4;

import adsdk.AdResponseInfo;
import adsdk.BannerAdView;
import adsdk.NoFill;
import android.content.Context;
import android.widget.FrameLayout;
import java.util.function.Consumer;

public class l_2 extends FrameLayout implements BannerAdView {
  private d_2 listener;
  private h_2 adSize;
  private String adUnitId;

  public l_2(Context context) {
    super(context);
  }

  public void setAdListener(d_2 listener) {
    this.listener = listener;
  }

  public void setOnPaidEventListener(Consumer<i_2> paidListener) {}

  public void setAdSize(h_2 adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  @Override
  public AdResponseInfo getResponseInfo() {
    return null;
  }

  public void a() {
    listener = null;
  }

  public void b(g_2 request) {
    NoFill.post(() -> {
      if (listener != null) {
        listener.k(n_2.withNoFill());
      }
    });
  }
}
