/*
 * Loads interstitials when they are needed instead of ahead of time. loadSingleInter loads only
 * the base adUnitId, with no list, and keeps the ad for showLoadedInter. loadAndShowInter races a
 * load through the list against a timeout read from "splash_delay_time_interval". The timeout task
 * and both load outcomes share an AtomicBoolean, so whichever runs first continues or shows, and
 * the others return without acting.
 */
package app.ads.inter;

import W4.g_2;

import app.core.RemoteConfig;
import app.renvito.NextActionListener;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import ads.extension.ReferenceHolder;

import com.qualalin.ads.common.AdsUtil;
import com.qualalin.ads.common.CustomInterLoadCallback;

import inter.InterShowManager;

import j5.a_2;

import java.lang.ref.SoftReference;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

public class InterShowManagerImpl extends BaseInterManager implements InterShowManager {
    public InterShowManagerImpl(boolean preloadEnabled) {
        super(preloadEnabled);
    }

    /**
     * Stores the ad for a later showLoadedInter rather than showing it.
     */
    private void onAdLoaded(
            ReferenceHolder<NextActionListener> nextHolder,
            a_2 ad) {
        Log.d("InterShowManagerImpl", "onAdLoaded: ");
        logEvent("ad_load_success");
        this.loading = false;
        this.ad = ad;
        // notify caller
        Optional.ofNullable(nextHolder.getValue())
                .ifPresent(NextActionListener::onNextAction);
        nextHolder.clear();
    }

    /**
     * 失败回调
     */
    private void onAdLoadFailed(ReferenceHolder<NextActionListener> nextHolder) {
        Log.d("InterShowManagerImpl", "onAdFailedToLoad: ");
        logEvent("ad_load_failed");
        this.loading = false;
        // notify caller
        Optional.ofNullable(nextHolder.getValue())
                .ifPresent(NextActionListener::onNextAction);
        nextHolder.clear();
    }

    /**
     * 加载成功回调
     */
    private void onLoadCompleted(
            AtomicBoolean completed,
            Handler mHandler,
            SoftReference<Activity> activityRef,
            String screenName,
            NextActionListener next,
            a_2 ad) {
        // 标记加载结束
        this.loading = false;

        // 如果超时已经触发，就直接返回，不再执行任何操作
        if (completed.get()) {
            return;
        }

        // 标记已完成，取消超时回调
        completed.set(true);
        mHandler.removeCallbacksAndMessages(null);

        // 保存广告并展示
        this.ad = ad;
        Activity activity = activityRef.get();
        // The activity is only softly held and may already be collected; in that case the code
        // continues without showing.
        if (activity != null) {
            showAd(
                    activity,
                    screenName,
                    next,
                    AdsUtil.isInterstitialDisabledAfterSplash()
            );
        } else {
            next.onNextAction();
        }
        // 清理内存
        activityRef.clear();
    }

    /**
     * 加载失败回调
     */
    private void onLoadTimeout(
            AtomicBoolean completed,
            Handler mHandler,
            NextActionListener next,
            SoftReference<Activity> activityRef) {
        // Runs when every unit in the list has failed. loading is cleared even if the timeout
        // already won.
        loading = false;
        if (completed.get()) {
            return;
        }
        completed.set(true);
        mHandler.removeCallbacksAndMessages(null);

        next.onNextAction();
        activityRef.clear();
    }

    /**
     * Loads an interstitial ad for the base ad unit.
     *
     * @param next called once loading has finished or was skipped
     */
    @Override
    public void loadSingleInter(NextActionListener next) {

        // This path never changes currentAdUnit, so its events carry whichever unit was set last.
        if (context == null || !isLoadIntervalPassed()) {
            next.onNextAction();
            return;
        }

        if (RemoteConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            next.onNextAction();
            return;
        }

        lastLoadTime = System.currentTimeMillis();

        loading = true;
        logEvent("ad_start_load");

        // 回调弱引用
        ReferenceHolder<NextActionListener> nextHolder =
                new ReferenceHolder<>(next);

        g_2 adRequest = new g_2.a_2().g();
        a_2.b(
                context,
                adUnitId,
                adRequest,
                new CustomInterLoadCallback(
                        ad -> onAdLoaded(nextHolder, (a_2) ad),
                        () -> onAdLoadFailed(nextHolder)
                )
        );
    }

    @Override
    public void markDismissHandled() {
        dismissHandled = true;
    }

    @Override
    public void showLoadedInter(Activity activity, NextActionListener next) {
        showAd(activity, "", next, AdsUtil.isInterstitialDisabledAfterSplash());
    }

    @Override
    public void loadAndShowInter(Activity activity, String screenName, NextActionListener next) {
        // 一、前置校验
        if (context == null || activity == null || !isLoadIntervalPassed() || loaded) {
            next.onNextAction();
            return;
        }

        if (RemoteConfig.getInstance().getBoolean("hide_ad_inter_config")) {
            next.onNextAction();
            return;
        }
        g_2 adRequest = new g_2.a_2().g();

        // 二、超时处理准备
        final Handler mHandler = new Handler();
        final AtomicBoolean completed = new AtomicBoolean(false);
        // Defaults to 15000 ms when the remote config has no value.
        long timeoutMs = RemoteConfig.getInstance()
                .getLong("splash_delay_time_interval", 15000);

        // 软引用 Activity，避免泄漏
        final SoftReference<Activity> activityRef = new SoftReference<>(activity);

        // 三、启动超时任务
        mHandler.postDelayed(() -> {
            Log.d("InterShowManagerImpl", "loadAndShowInter: ");
            // Checked so that a load that already finished makes the timeout do nothing.
            if (!completed.get()) {
                completed.set(true);
                next.onNextAction();
                activityRef.clear();
            }
        }, timeoutMs);
        Log.d("InterShowManagerImpl", "loadAndShowInter: " + timeoutMs);

        // 四、开始加载
        lastLoadTime = System.currentTimeMillis();
        loading = true;

        loadAd(adRequest, new CustomInterLoadCallback(
                // onSuccess: 回到基类展示
                ad -> onLoadCompleted(
                        completed,
                        mHandler,
                        activityRef,
                        screenName,
                        next,
                        (a_2) ad
                ),
                // onFailure: 走超时处理
                () -> onLoadTimeout(
                        completed,
                        mHandler,
                        next,
                        activityRef
                )
        ));
    }
}
