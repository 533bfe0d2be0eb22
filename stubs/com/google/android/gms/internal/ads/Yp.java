// Stand-in for a Play services internal name (version-specific, not served): the rewarded
// interstitial ad loader. It loads no ad: d() answers every request with no fill.
package com.google.android.gms.internal.ads;

import W4.g_2;
import adsdk.AdLoadFailure;
import adsdk.NoFill;
import android.content.Context;
import app.reward.RewardedLoadCallback;

public final class Yp {
  public Yp(Context context, String adUnitId) {}

  public void d(g_2 request, RewardedLoadCallback callback) {
    NoFill.post(() -> callback.onAdFailedToLoad(AdLoadFailure.noFill()));
  }
}
