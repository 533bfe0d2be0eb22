/*
 * Wraps an interstitial load callback so that one load result reaches the caller once: a loaded
 * InterAd goes to the observer, a failure is logged and runs the runnable, and both references are
 * then cleared.
 */
package com.qualalin.ads.common;

import adsdk.AdLoadFailure;

import android.util.Log;

import androidx.lifecycle.Observer;

import java.util.Optional;

import interstitial.InterAd;
import interstitial.InterLoadCallback;

public class CustomInterLoadCallback extends InterLoadCallback {
    private Runnable failedCallback;
    private Observer loadedCallback;

    public CustomInterLoadCallback(Observer loadedCallback, Runnable failedCallback) {
        this.loadedCallback = loadedCallback;
        this.failedCallback = failedCallback;
    }

    private void clearReferences() {
        loadedCallback = null;
        failedCallback = null;
    }

    @Override
    public void onAdFailedToLoad(AdLoadFailure maxError) {
        super.onAdFailedToLoad(maxError);
        // maxError must be non-null, since its message is read before failedCallback runs.
        Log.i("CustomInterLoadCallback", "onAdFailedToLoad: " + maxError.getMessage());
        if (failedCallback != null) {
            failedCallback.run();
        }
        clearReferences();
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The cast to InterAd means any other ad type throws ClassCastException.
        handleAdLoaded((InterAd) ad);
    }


    public void handleAdLoaded(InterAd ad) {
        super.onAdLoaded(ad);

        Optional.ofNullable(loadedCallback)
                .ifPresent(adLoadedAction -> adLoadedAction.onChanged(ad));

        clearReferences();
    }
}
