package inter;

import android.app.Activity;

import app.interstitial.InterstitialAd;
import app.renvito.NextActionListener;

/**
 * The preloading interstitial that AdManager hands out as its load interstitial. Each call lets
 * the caller go on through next exactly once, with or without an ad.
 */
public interface InterLoadManager extends InterstitialAd {
    void loadInter(NextActionListener next);

    void showInter(Activity activity, String screenName, NextActionListener next);

    void markDismissHandled();

    void clearAd();

    @Override
    default void run(NextActionListener next) {
        loadInter(next);
    }

    @Override
    default void show(Activity activity, NextActionListener next) {
        showInter(activity, "", next);
    }
}
