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

    /** Starts loading an ad for the named screen ahead of show; the SDK stand-in loads none. */
    default void preload(String screenName) {
    }

    /** Names the screen the next show is for; the SDK stand-in shows none. */
    default void setScreen(String screenName) {
    }

    /** Listener told when a shown ad closes; null clears it. The SDK stand-in shows none. */
    default void setAdListener(NextActionListener listener) {
    }
}
