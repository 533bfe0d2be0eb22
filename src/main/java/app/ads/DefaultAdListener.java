/*
 * Disabled ad placeholder: isEnabled reports false, and run, showAd and loadAd do no ad work but
 * call onNextAction at once, so callers go on as if an ad had finished.
 */
package app.ads;

import android.app.Activity;

import app.renvito.NextActionListener;

public class DefaultAdListener implements AdListener {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void run(NextActionListener nextActionListener) {
        nextActionListener.onNextAction();
    }

    @Override
    public void showAd(Activity activity, NextActionListener nextActionListener) {
        nextActionListener.onNextAction();
    }

    @Override
    public void loadAd(Activity activity, NextActionListener nextActionListener) {
        nextActionListener.onNextAction();
    }

    @Override
    public void onAdError(String error) {

    }

}
