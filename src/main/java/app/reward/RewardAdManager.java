package app.reward;

import android.app.Activity;

import app.renvito.LoadableAd;

/**
 * The rewarded-ad component AdManager hands out, loaded and shown for a screen. Without an ad
 * network here, a load or show reports no fill.
 */
public interface RewardAdManager extends LoadableAd {
    default void setScreen(String screen) {
    }

    default void loadAd(Activity activity, RewardListener listener) {
        listener.onError("No fill");
    }

    default void showAd(Activity activity, RewardEventListener listener) {
        listener.onError("No fill");
    }
}
