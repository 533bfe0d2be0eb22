package app.interstitial;

import android.app.Activity;

import app.renvito.LoadableAd;
import app.renvito.NextActionListener;

/**
 * An interstitial loaded and shown on demand for a named screen. show calls next once the ad is
 * over, or at once when there is no ad to show.
 */
public interface SuggestionConfig extends LoadableAd {
    void show(Activity activity, String screenName, NextActionListener next);
}
