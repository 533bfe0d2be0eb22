/*
 * Adapts an open-ad load callback into a one-shot pair of caller actions: the observer receives
 * the loaded OpenAd, the runnable runs on failure, and both references are cleared afterwards so
 * later events do nothing.
 */
package com.qualalin.ads.common;

import adsdk.AdLoadFailure;

import androidx.lifecycle.Observer;

import java.util.Optional;

import openad.OpenAd;

public class AppOpenLoadCallback extends OpenAd.LoadCallback {
    private Runnable failedCallback;
    private Observer loadedCallback;

    public AppOpenLoadCallback(Observer loadedCallback, Runnable failedCallback) {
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
        if (failedCallback != null) {
            failedCallback.run();
        }
        clearReferences();
    }

    @Override
    public void onAdLoaded(Object ad) {
        // The loaded object is cast to OpenAd, so any other type throws ClassCastException.
        handleAdLoaded((OpenAd) ad);
    }


    public void handleAdLoaded(OpenAd ad) {
        super.onAdLoaded(ad);
        Optional.ofNullable(loadedCallback)
                .ifPresent(adLoadedAction -> adLoadedAction.onChanged(ad));

        clearReferences();
    }
}
