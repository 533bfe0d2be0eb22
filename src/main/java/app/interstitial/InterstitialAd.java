package app.interstitial;

import android.app.Activity;

import app.renvito.LoadableAd;
import app.renvito.NextActionListener;
import app.renvito.RenviToHelper;

/**
 * An interstitial placed before a screen change. show calls next once the ad is over, or at once
 * when there is no ad to show.
 */
public interface InterstitialAd extends LoadableAd, RenviToHelper.Loader {
    void show(Activity activity, NextActionListener next);

    /**
     * Skips the next show once, as after a dismissed app-open ad. Nothing to skip by default.
     */
    default void disableShowInterOneTime() {
    }

    /**
     * Whether its ad is on screen now. Nothing is on screen by default.
     */
    default boolean isAdShowing() {
        return false;
    }

    /**
     * Closes its ad if one is on screen.
     */
    default void dismiss() {
    }

    /**
     * Names the place of its next show (for the ad events).
     */
    default void setPlacement(String placement) {
    }

    /**
     * As a loader that a screen waits on: goes on once the ad is loaded. With nothing to load, at
     * once.
     */
    @Override
    default void run(NextActionListener next) {
        next.onNextAction();
    }
}
