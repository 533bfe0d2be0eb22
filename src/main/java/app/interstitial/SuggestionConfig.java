package app.interstitial;

import android.app.Activity;
import android.content.Context;

import app.renvito.LoadableAd;
import app.renvito.NextActionListener;

/**
 * An interstitial loaded and shown on demand for a named screen. show calls next once the ad is
 * over, or at once when there is no ad to show.
 */
public interface SuggestionConfig extends LoadableAd {
    void show(Activity activity, String screenName, NextActionListener next);

    /**
     * Sets the ad unit it loads from.
     */
    default void init(Context context, String adUnitId) {
    }

    /**
     * Names the placement its next show is for (the splash screens call it before show).
     */
    default void prepare(String placement) {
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
}
