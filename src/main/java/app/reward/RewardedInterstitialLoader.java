/*
 * Holds a context, ad unit id, request and callback and, when run, passes them to new Yp(context,
 * adUnitId).d, using request.a() in place of the request.
 */
package app.reward;

import W4.g_2;

import android.content.Context;

import com.google.android.gms.internal.ads.Yp;
import com.google.android.gms.internal.ads.uo;

public final class RewardedInterstitialLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final g_2 adRequest;
    public final RewardedLoadCallback callback;

    public RewardedInterstitialLoader(Context context, String adUnitId, g_2 adRequest, RewardedLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.adRequest = adRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = this.adUnitId;
        g_2 request = this.adRequest;
        RewardedLoadCallback loadCallback = this.callback;
        try {
            new Yp(context, str).d(request.a(), loadCallback);
        } catch (IllegalStateException e2) {
            uo.c(context).a(e2, "RewardedInterstitialAd.load");
        }
    }
}
