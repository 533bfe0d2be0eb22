/*
 * Splash screen in front of the clock. It may show an interstitial ad, then forwards its own
 * launch intent to ClockActivity and closes. initAds and startTargetActivity override steps of
 * SplashBaseActivity, and onCreate logs a clock_splash impression.
 */
package com.android.launcher3.feature.clock;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.launcher3.SplashBaseActivity;
import com.qualalin.clock.ClockActivity;
import com.qualalin.log.data.EventFactory;

import app.core.AdManager;
import app.core.RemoteConfig;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LoadingClockActivity extends SplashBaseActivity {

    public static final Companion Companion = new Companion(null);
    private static final String TAG = "SplashClockActivityScreen";

    private static final void proceed(Function1 nextAction) {
        nextAction.invoke(true);
    }

    @Override
    public void initAds(Function1 nextAction) {
        Intrinsics.checkNotNullParameter(nextAction, "nextAction");
        // A remote config flag decides whether the interstitial path runs. nextAction receives
        // true only after the ad's show callback fires, and false at once when the flag is off.
        boolean isShowInter = RemoteConfig.getInstance().getBoolean("enable_clock_inter_splash");
        Log.i(TAG, "initAds: " + isShowInter);

        if (isShowInter) {
            AdManager.getInstance().getShowInterstitial().prepare("splash_clock");
            AdManager.getInstance().getShowInterstitial().show(this, "clock", () -> {
                proceed(nextAction);
            });
        } else {
            nextAction.invoke(false);
        }
    }

    @Override
    public void startTargetActivity() {
        // The launching intent is reused, so its action, data and extras reach ClockActivity
        // unchanged.
        Intent intent = getIntent();
        intent.setClass(this, ClockActivity.class);
        String action = getIntent().getAction();
        if (action != null) {
            // The string hash only narrows the candidates and equals confirms the action.
            // SHOW_ALARMS selects tab 1, SHOW_TIMERS selects tab 3, and any other action adds no
            // tab extra.
            int hashCode = action.hashCode();
            if (hashCode != 1112785375) {
                if (hashCode == 1654313835 && action.equals("android.intent.action.SHOW_TIMERS")) {
                    intent.putExtra("tab_extra", 3);
                }
            } else if (action.equals("android.intent.action.SHOW_ALARMS")) {
                intent.putExtra("tab_extra", 1);
            }
        }
        intent.addFlags(268468224);
        startActivity(intent);
        // Finishing removes the splash, so back navigation from the clock does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventFactory.createImpressionEvent().setImpressionName("clock_splash").send(this);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
