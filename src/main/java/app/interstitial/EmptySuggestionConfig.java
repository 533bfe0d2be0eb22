package app.interstitial;

import android.app.Activity;

import app.renvito.NextActionListener;

/**
 * Placeholder on-demand interstitial: never loaded, and show goes on at once.
 */
public class EmptySuggestionConfig implements SuggestionConfig {

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void show(Activity activity, String screenName, NextActionListener next) {
        next.onNextAction();
    }
}
