/*
 * Preloads interstitials: loadInter fetches an ad into the shared ad field ahead of time, and
 * showInter shows it through showAd. When autoLoad is on, a finished show starts the next load.
 * disableShowInterOneTime sets disabledOnce, which makes loadInter return without loading and
 * makes the next showInter skip the ad, clear the flag and load instead.
 */
package app.ads.inter;

import W4.g_2;

import app.core.RemoteConfig;
import app.renvito.NextActionListener;

import android.app.Activity;
import android.util.Log;

import com.qualalin.ads.common.CustomInterLoadCallback;

import inter.InterLoadManager;

import j5.a_2;

public class InterLoadManagerImpl extends BaseInterManager implements InterLoadManager {
    /**
     * The one-argument constructor sets this to true.
     */
    private final boolean autoLoad;
    private boolean disabledOnce;

    /**
     * Creates a manager that loads a new ad after each shown one.
     */
    public InterLoadManagerImpl(boolean preloadEnabled) {
        this(preloadEnabled, true);
    }

    public InterLoadManagerImpl(boolean preloadEnabled, boolean autoLoad) {
        super(preloadEnabled);
        this.autoLoad = autoLoad;
    }

    /**
     * next is null for loads that start on their own after a show, hence the checks.
     */
    private void onLoadSuccess(NextActionListener next, a_2 ad) {
        loading = false;
        this.ad = ad;
        if (next != null) {
            next.onNextAction();
        }
    }

    private void onLoadFailed(NextActionListener next) {
        loading = false;
        if (next != null) {
            next.onNextAction();
        }
    }

    /**
     * The caller continues first; the reload runs afterward and is only a background preload.
     */
    private void onShowComplete(NextActionListener next) {
        next.onNextAction();
        if (autoLoad) {
            loadInter(null);
        }
    }


    /**
     * Disable inter show one time
     */
    @Override
    public void disableShowInterOneTime() {
        Log.d("InterLoadManagerImpl", "disableShowInterOneTime: ");
        disabledOnce = true;
    }

    /**
     * Load interstitial ad
     */
    @Override
    public void loadInter(NextActionListener next) {
        // lastLoadTime is updated only when a load actually starts, so a skipped call does not
        // push the interval back.
        if (context == null || !isLoadIntervalPassed() || ad != null || disabledOnce) {
            if (next != null) {
                next.onNextAction();
            }
            return;
        }

        if (RemoteConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            if (next != null) {
                next.onNextAction();
            }
            return;
        }

        g_2 adRequest = new g_2.a_2().g();

        Log.d("InterLoadManagerImpl", "loadInter: ");
        lastLoadTime = System.currentTimeMillis();
        loading = true;
        // Because loadAd tries the whole list, onLoadFailed runs only after every unit has failed.
        loadAd(adRequest, new CustomInterLoadCallback(
                ad -> onLoadSuccess(next, (a_2) ad),
                () -> {
                    onLoadFailed(next);
                }));
    }

    @Override
    public void markDismissHandled() {
        dismissHandled = true;
    }

    @Override
    public void showInter(Activity activity, String screenName, NextActionListener next) {
        Log.d("InterLoadManagerImpl", "showInter: disable one time " + disabledOnce);
        // Skips exactly one show. After the flag is cleared, the loadInter(null) below passes its
        // disabledOnce check.
        if (disabledOnce) {
            next.onNextAction();
            disabledOnce = false;
            loadInter(null);
            return;
        }

        showAd(activity, screenName, () -> {
            onShowComplete(next);
        }, false);
    }

    @Override
    public void clearAd() {
        ad = null;
    }
}
