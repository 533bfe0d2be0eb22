package app.reward;

import adsdk.AdLoadFailure;

/** Hears the result of a rewarded interstitial load started by RewardedInterstitialLoader. */
public interface RewardedLoadCallback {
    void onAdFailedToLoad(AdLoadFailure error);
}
