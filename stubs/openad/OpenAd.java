/* Stand-in for the AdMob app-open ad (the code names it openad.OpenAd; play-services-ads 19.0.1 lacks this API): loads no ad, reports no fill. */
package openad;

import adsdk.ActivityUtils;
import adsdk.AdLoadFailure;
import adsdk.AdResponseInfo;
import adsdk.ContentCallback;
import adsdk.FrameAdState;
import adsdk.NoFill;

import android.app.Activity;
import android.content.Context;

/** An app-open ad. load() never fills: the callback hears onAdFailedToLoad with no fill. */
public abstract class OpenAd {

    public static void load(Context context, String adUnitId, FrameAdState request, LoadCallback callback) {
        NoFill.post(() -> callback.onAdFailedToLoad(AdLoadFailure.noFill()));
    }

    public abstract void setContentCallback(ContentCallback callback);

    public abstract String getAdUnitId();

    public abstract AdResponseInfo getResponseInfo();

    public abstract void setPaidEventListener(ActivityUtils.PaidListener listener);

    public abstract void show(Activity activity);

    public abstract static class LoadCallback {
        public void onAdLoaded(Object ad) {
        }

        public void onAdFailedToLoad(AdLoadFailure error) {
        }
    }
}
