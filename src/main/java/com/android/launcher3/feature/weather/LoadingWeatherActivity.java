/*
 * Shows a weather splash screen that first displays an ad and then opens the weather detail
 * screen. A remote-config flag chooses between an interstitial and an app-open ad. The inherited
 * splash flow supplies a continuation to initAds and later calls startTargetActivity. Both ad
 * paths finish by calling that continuation with true. An impression event is sent each time the
 * activity is created.
 */
package com.android.launcher3.feature.weather;

import android.content.Intent;
import android.os.Bundle;

import com.android.launcher3.SplashBaseActivity;
import com.qualalin.log.data.EventFactory;

import app.core.AdManager;
import app.core.RemoteConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingWeatherActivity extends SplashBaseActivity {



    /**
     * Completion hook for the interstitial path; signalDoneOpenAd below does the same for the
     * open-ad path, each passing true to the splash continuation.
     */
    private static final void signalDoneInterstitial(Function1 function1) {
        function1.invoke(true);
    }

    private static final void signalDoneOpenAd(Function1 function1) {
        function1.invoke(true);
    }


    @Override
    public void initAds(Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "nextAction");
        // Either branch hands nextAction to the ad manager's completion callback, so the splash
        // advances only when that callback runs. Without the flag, the open-ad scene is set before
        // showAd is called.
        if (RemoteConfig.getInstance().getBoolean("show_inter_splash_weather")) {
            AdManager.getInstance().getShowInterstitial().show(this, "splash_weather",
                    () -> signalDoneInterstitial(nextAction)
            );
        } else {
            AdManager.getInstance().getOpenAdsManager().setScene("splash_weather");
            AdManager.getInstance().getOpenAdsManager().showAd(
                    this,
                    () -> signalDoneOpenAd(nextAction)
            );
        }
    }

    @Override
    public void startTargetActivity() {
        final Intent intent = new Intent(this, WeatherActivityDetail.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so pressing back on the detail
        // screen cannot return to this splash; finish() also closes it explicitly.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventFactory.createImpressionEvent().setImpressionName("weather_splash").send(this);
    }
}
