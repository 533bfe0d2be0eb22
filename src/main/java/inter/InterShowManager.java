package inter;

import android.app.Activity;

import app.interstitial.SuggestionConfig;
import app.renvito.NextActionListener;

/**
 * The interstitial that loads on demand for a named screen and shows as soon as it arrives. Each
 * call lets the caller go on through next exactly once, with or without an ad.
 */
public interface InterShowManager extends SuggestionConfig {
    void loadSingleInter(NextActionListener next);

    void showLoadedInter(Activity activity, NextActionListener next);

    void loadAndShowInter(Activity activity, String screenName, NextActionListener next);

    void markDismissHandled();

    @Override
    default void show(Activity activity, String screenName, NextActionListener next) {
        loadAndShowInter(activity, screenName, next);
    }
}
