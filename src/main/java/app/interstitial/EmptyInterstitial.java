package app.interstitial;

import android.app.Activity;

import app.renvito.NextActionListener;

/**
 * Placeholder interstitial: never loaded, and show goes on at once.
 */
public class EmptyInterstitial implements InterstitialAd {

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public void show(Activity activity, NextActionListener next) {
        next.onNextAction();
    }
}
