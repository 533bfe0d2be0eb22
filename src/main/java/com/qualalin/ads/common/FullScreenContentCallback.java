/*
 * Routes full-screen ad content events to up to four optional caller actions, any of which may be
 * null. Dismissal and show failure are terminal: after either one, all actions are cleared and
 * later events do nothing.
 */
package com.qualalin.ads.common;

import androidx.lifecycle.Observer;

import java.util.Optional;

import adsdk.AdFailure;
import adsdk.ContentCallback;

public class FullScreenContentCallback extends ContentCallback {
    private Runnable onClicked;
    private Runnable onDismissed;
    private Observer onFailedToShow;
    private Runnable onShown;

    /**
     * The parameter order differs from the field order: dismissed, failed-to-show, shown, clicked.
     */
    public FullScreenContentCallback(
            Runnable onDismissed,
            Observer onFailedToShow,
            Runnable onShown,
            Runnable onClicked
    ) {
        this.onDismissed = onDismissed;
        this.onFailedToShow = onFailedToShow;
        this.onShown = onShown;
        this.onClicked = onClicked;
    }


    private void clearCallbacks() {
        onDismissed = null;
        onFailedToShow = null;
        onShown = null;
        onClicked = null;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // Clicks and shows keep the callbacks, so they can fire repeatedly until dismissal or
        // failure.
        Optional.ofNullable(onClicked).ifPresent(Runnable::run);
    }

    @Override
    public void onAdDismissed() {
        super.onAdDismissed();
        Optional.ofNullable(onDismissed).ifPresent(Runnable::run);
        clearCallbacks();
    }

    @Override
    public void onAdFailedToShow(AdFailure adError) {
        super.onAdFailedToShow(adError);
        // The observer receives the AdFailure itself.
        Optional.ofNullable(onFailedToShow).ifPresent(sAction -> sAction.onChanged(adError));
        clearCallbacks();
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        Optional.ofNullable(onShown).ifPresent(Runnable::run);
    }
}
