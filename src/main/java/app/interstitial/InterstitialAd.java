package app.interstitial;

import android.app.Activity;

import app.renvito.LoadableAd;
import app.renvito.NextActionListener;

/**
 * An interstitial placed before a screen change. show calls next once the ad is over, or at once
 * when there is no ad to show.
 */
public interface InterstitialAd extends LoadableAd {
    void show(Activity activity, NextActionListener next);

    /**
     * Skips the next show once, as after a dismissed app-open ad. Nothing to skip by default.
     */
    default void disableShowInterOneTime() {
    }
}
