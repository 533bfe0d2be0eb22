package availability;

import android.content.Context;

import com.android.launcher3.ads.AdUnitIds;

import policy.AdPolicy;

/**
 * The ads check before the splash ads: ads are allowed unless the user has paid them off (AdPolicy)
 * or the ad switch is off.
 */
public final class AdsChecker {

    public void check(Context context, AdsCheckCallback callback) {
        callback.onResult(!AdPolicy.policy.isDisabled() && AdUnitIds.isAdsAllowed());
    }
}
