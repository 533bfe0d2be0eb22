/*
 * Loads and shows interstitial ads for the two manager subclasses in this package. loadAd tries a
 * remote-config list of ad unit ids in order and moves to the next id after each failure. showAd
 * puts up a full-screen dialog, waits 800 ms, then shows the held ad and routes the dismiss,
 * failure and shown events back into the shared fields. Subclasses set loading, lastLoadTime and
 * ad around their loads, and init must run first because context is null until then. While a show
 * is running, loaded stays true, so showAd turns away a second show.
 */
package app.ads.inter;

import W4.b_2;
import W4.g_2;
import W4.i_2;
import W4.n_2;
import W4.v_2;

import app.core.AdManager;
import app.core.RemoteConfig;
import app.renvito.NextActionListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.Lifecycle;

import ads.extension.ReferenceHolder;

import com.qualalin.ads.common.AdConfigListsKt;
import com.qualalin.ads.common.AdRevenueLogger;
import com.qualalin.ads.common.AdsUtil;
import com.qualalin.ads.common.CustomInterLoadCallback;
import com.qualalin.ads.common.FullScreenContentCallback;
import com.qualalin.ads.common.FullScreenDialog;
import com.qualalin.log.data.EventFactory;

import j5.a_2;

import java.util.List;
import java.util.Optional;

abstract class BaseInterManager {
    protected Context context;
    protected String adUnitId;
    protected String screenName;
    /**
     * Reported as the ad place on every logged event and passed to the revenue log; it stays empty
     * until setEventName is called.
     */
    private String eventName = "";
    protected final boolean preloadEnabled;
    protected String currentAdUnit;
    /**
     * Set by showAd before its delayed show and cleared when the ad is dismissed, fails, or turns
     * out to be missing; isLoaded returns it.
     */
    protected boolean loaded;
    /**
     * While true, isLoadIntervalPassed returns false, so no new load starts until the subclass
     * callback clears it.
     */
    protected boolean loading;
    protected a_2 ad;
    /**
     * Both timestamps start at 0, so the first load and the first show pass their interval checks
     * at once.
     */
    protected long lastLoadTime;
    protected long lastShowTime;
    /**
     * Set through markDismissHandled; the next dismiss then skips the caller's listener and resets
     * the flag, so it covers one dismiss only.
     */
    protected boolean dismissHandled = false;

    protected BaseInterManager(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
    }

    /** 回调：加载失败，尝试下一个 */
    private void loadNext(
            int currentIndex,
            List<String> configList,
            g_2 adRequest,
            CustomInterLoadCallback callback) {
        // Keeps the same list, request and callback, so the chain ends at the end of the list,
        // where loadAdAt reports the failure.
        loadAdAt(
                currentIndex + 1,
                configList,
                adRequest,
                callback
        );
    }

    /** 加载成功回调 */
    private void onAdLoaded(
            int currentIndex,
            ReferenceHolder<CustomInterLoadCallback> callbackHolder,
            a_2 ad) {
        Log.d("BaseInterManager", "loadAd: loaded with index: " + currentIndex);
        logEvent("ad_load_success");
        // The callback is read through the holder, so an empty holder delivers nothing, and the
        // holder is cleared once it has been used.
        Optional.ofNullable(callbackHolder.getValue())
                .ifPresent(cb -> cb.handleAdLoaded(ad));
        callbackHolder.clear();
    }

    /** 加载失败回调 */
    private void onAdLoadFailed(
            int currentIndex,
            ReferenceHolder<Runnable> loadNextHolder) {
        Log.d("BaseInterManager", "loadAd: load failed with index: " + currentIndex);
        logEvent("ad_load_failed");
        // 触发下一个加载
        Optional.ofNullable(loadNextHolder.getValue())
                .ifPresent(Runnable::run);
        loadNextHolder.clear();
    }

    /**
     * Runs from the listener that showLoadedAd sets with ad.e. It logs a paid event with the unit
     * being tried, the adapter name, the ad type and eventName.
     */
    private void trackAdLoaded(v_2 adValue, String placementId, String adType, i_2 adManagerAdView) {
        AdRevenueLogger.noOpAdCallback(adManagerAdView, adValue);

        AdRevenueLogger.logPaidAdEvent(
                context,
                adManagerAdView.b(),
                adManagerAdView.a(),
                currentAdUnit,
                placementId,
                adType,
                eventName
        );
    }

    /**
     * Handle ad dismission
     */
    private void onAdDismissed(
            ReferenceHolder<Dialog> dialogHolder,
            boolean reloadOnDismiss,
            NextActionListener next) {
        // Clearing both lets a later showAd pass its loaded check and lets a subclass hold a fresh
        // ad.
        loaded = false;
        ad = null;
        Log.d("BaseInterManager", "onAdDismissedFullScreenContent:  " + dialogHolder.getValue());
        // With reloadOnDismiss, the interstitial loader from AdManager skips its next show once.
        if (reloadOnDismiss) {
            AdManager.getInstance().getLoadInterstitial().disableShowInterOneTime();
        }
        // When markDismissHandled was called, the caller has already moved on, so next is not
        // called a second time.
        if (!dismissHandled) {
            next.onNextAction();
        }
        dismissHandled = false;
        AdsUtil.dismissSafely(dialogHolder.getValue());
        dialogHolder.clear();
    }

    /**
     * Handle a failure to show the ad
     */
    private void onAdShowFailed(NextActionListener next, ReferenceHolder<Dialog> dialogHolder,
                                b_2 adError) {
        Log.d("BaseInterManager", "showAd: " + adError.c());
        logEvent("ad_show_failed");
        // Resets the same state as a dismiss, but next is called whatever dismissHandled holds.
        loaded = false;
        ad = null;
        next.onNextAction();
        AdsUtil.dismissSafely(dialogHolder.getValue());
        dialogHolder.clear();
    }

    private void onAdShown() {
        logEvent("ad_show");
        // Dropping the ad once it is shown lets a new load start, and lastShowTime starts the show
        // interval.
        ad = null;
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * Show the loaded ad, or continue with next if there is none
     */
    private void showLoadedAd(
            ReferenceHolder<Dialog> dialogHolder,
            boolean reloadOnDismiss,
            NextActionListener next,
            ReferenceHolder<Activity> activityHolder) {
        // Runs 800 ms after showAd. If nothing was loaded by then, the else branch releases the
        // dialog and continues with next.
        if (ad != null) {
            String placementId = AdRevenueLogger.getAdapterNameFromInterstitial(ad);
            v_2 adValue = ad.a();
            ad.e(adManagerAdView -> trackAdLoaded(adValue, placementId, "interstitial",
                adManagerAdView));

            // The four handlers cover dismiss, show failure and shown, and the last one asks the
            // resume-ads manager to skip its next resume ad.
            ad.c(new FullScreenContentCallback(() -> onAdDismissed(dialogHolder, reloadOnDismiss,
                next), adError -> onAdShowFailed(next, dialogHolder, (b_2) adError),
                    () -> onAdShown(), () -> AdManager.getInstance().getResumeAdsManager().skipNextResumeAd()));

            // The activity may be gone by the time the delay ends; that case is cleaned up the
            // same way as having no ad.
            if (activityHolder.getValue() != null) {
                ad.f(activityHolder.getValue());
                activityHolder.clear();
            } else {
                loaded = false;
                next.onNextAction();
                AdsUtil.dismissSafely(dialogHolder.getValue());
                dialogHolder.clear();
                activityHolder.clear();
            }
        } else {
            loaded = false;
            next.onNextAction();
            AdsUtil.dismissSafely(dialogHolder.getValue());
            dialogHolder.clear();
            activityHolder.clear();
        }
    }

    /**
     * Steps through the list with callbacks. For the list [A, B], index 0 loads A; if A fails,
     * index 1 loads B; if B also fails, index 2 is at least the size 2, so the caller's callback
     * gets onAdFailedToLoad. Each attempt overwrites currentAdUnit, so events name the unit being
     * tried.
     */
    private void loadAdAt(
            int currentIndex,
            List<String> configList,
            g_2 adRequest,
            CustomInterLoadCallback callback) {

        // 1. 判断是否已经到达列表末尾
        if (currentIndex >= configList.size()) {
            // An empty list reports failure at once and makes no request.
            callback.onAdFailedToLoad(new n_2(0, "", "", null, null));
            return;
        }

        // 2. 拿到当前要加载的广告 ID
        String currentAdUnit = configList.get(currentIndex);
        this.currentAdUnit = currentAdUnit;
        logEvent("ad_start_load");

        // 3. 准备“下一次”加载动作
        ReferenceHolder<Runnable> loadHolder =
                new ReferenceHolder<>(() -> loadNext(
                        currentIndex,
                        configList,
                        adRequest,
                        callback
                ));

        // 4. 包装原始 callback，保留对它的引用
        ReferenceHolder<CustomInterLoadCallback> callbackHolder =
                new ReferenceHolder<>(callback);

        // 5. 添加加载回调
        a_2.b(
                context,
                currentAdUnit,
                adRequest,
                new CustomInterLoadCallback(
                        ad -> onAdLoaded(
                                currentIndex,
                                callbackHolder,
                                (a_2) ad
                        ),
                        () -> onAdLoadFailed(
                                currentIndex,
                                loadHolder
                        )
                )
        );
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Sets the event name for the inter ad.
     *
     * @param eventName the event name for the inter ad
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * The interval comes from "time_interval_app_inter", 15000 ms by default, the same key the
     * show check uses. Math.abs makes a clock moved backwards count its distance as elapsed time;
     * for example, last load at 20000 and now at 10000 gives 10000, which is less than 15000.
     */
    protected boolean isLoadIntervalPassed() {
        if (loading) return false;
        long interval_time =
                RemoteConfig.getInstance().getLong("time_interval_app_inter", 15000);
        return Math.abs(System.currentTimeMillis() - lastLoadTime) >= interval_time;
    }

    protected boolean isShowIntervalPassed() {
        long interval_time =
                RemoteConfig.getInstance().getLong("time_interval_app_inter", 15000);
        return Math.abs(System.currentTimeMillis() - lastShowTime) >= interval_time;
    }

    /**
     * The remote config key that may hold this ad's unit id: a value there replaces the id given
     * to init.
     */
    public void setIdConfigKey(String key) {
        // Re-runs init with the current context. The current adUnitId is the default, so when the
        // remote config holds no value the id stays the same.
        init(context, RemoteConfig.getInstance().getString(key, adUnitId));
    }

    public void init(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.currentAdUnit = adUnitId;
    }

    protected void loadAd(g_2 adRequest, CustomInterLoadCallback callback) {
        // The list starts at index 0 and is built from screenName, a one-element list holding
        // adUnitId, and preloadEnabled.
        loadAdAt(
                0,
                AdConfigListsKt.getConfigListWithFlag(
                        RemoteConfig.getInstance(),
                        screenName,
                        ObjectLists.asList(adUnitId),
                        preloadEnabled
                ),
                adRequest,
                callback
        );
    }

    /**
     * Each event carries the unit last set by init or loadAdAt, not necessarily the one that was
     * shown.
     */
    protected void logEvent(String type) {
        EventFactory.createAdsEvent()
                .setAdPlace(eventName)
                .setAdEvent(type)
                .setAdType("interstitial")
                .setAdUnitId(currentAdUnit)
                .send(context);
    }

    /**
     * Sets the screen name used when resolving the list of ad units.
     *
     * @param screenName the name of the screen being displayed
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * The place the next show is for: it is the screen name the ad units are resolved by.
     */
    public void setPlacement(String placement) {
        setScreenName(placement);
    }

    /**
     * Shows the interstitial ad if allowed, otherwise continues with next.
     */
    protected void showAd(Activity activity, String screenName,
                          NextActionListener next, boolean reloadOnDismiss) {
        // Continues without showing when the show interval has not passed, a show is already
        // running, or the ProcessLifecycleOwner lifecycle check against RESUMED fails.
        if (!isShowIntervalPassed() || loaded
            || !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            next.onNextAction();
            return;
        }

        // If the dialog cannot be created, the error is logged and the show goes on with a null
        // dialog. If dialog.show() fails, the code continues with next and does not show the ad.
        Dialog dialog = null;

        try {
            dialog = new FullScreenDialog(activity);
            dialog.setCancelable(false);

            try {
                dialog.show();
                AdsUtil.dismissDialogWithLifecycle(activity, dialog);
            } catch (Exception e) {
                next.onNextAction();
                return;
            }

        } catch (Exception e) {
            Log.e("BaseInterManager", "showAd: ", e);
            dialog = null;
        }

        Log.i("BaseInterManager", "start show InterstitialAd ");
        // Set before the delay so that a second showAd within those 800 ms is turned away.
        loaded = true;

        final ReferenceHolder<Dialog> dialogRef = new ReferenceHolder<>(dialog);
        final ReferenceHolder<Activity> activityRef = new ReferenceHolder<>(activity);

        // Show the ad after a short delay
        new Handler().postDelayed(
                () -> showLoadedAd(dialogRef, reloadOnDismiss, next, activityRef), 800);
    }
}
