/*
 * Static helpers that decide, from remote config and install age, whether an ad may run, and that
 * hand control to a listener either way. isFullClickAllowed reads a per-location enable flag and,
 * only when it is on, a minimum day count that it checks against daysSinceFirstInstall.
 * showAdOrContinue either shows the interstitial, which gets the listener, or calls onNextAction
 * directly. The InterstitialAd overload wraps its ad in a SuggestionConfig and reuses the same
 * decision. resumeSafely resumes a coroutine continuation without letting an exception escape.
 */
package ads.extension;

import app.analytics3.Analytics;
import app.core.RemoteConfig;
import app.renvito.NextActionListener;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.interstitial.InterstitialAd;
import app.interstitial.SuggestionConfig;

import java.util.Arrays;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public abstract class AdsExtensionKt {

    /**
     * Both keys are built from configLocation, e.g. "home" gives "native_full_click_home_enable"
     * and "native_full_click_home_active_day". A false flag returns false at once without reading
     * the day key; with the flag on, an active_day of 3 fails on day 2 and passes from day 3 on.
     */
    public static final boolean isFullClickAllowed(Context context, String configLocation) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(configLocation, "configLocation");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = String.format("native_full_click_%s_enable", Arrays.copyOf(new Object[]{configLocation}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        boolean z = RemoteConfig.getInstance().getBoolean(format);
        if (z) {
            String format2 = String.format("native_full_click_%s_active_day", Arrays.copyOf(new Object[]{configLocation}, 1));
            Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
            // The call passes 0 as its default, and a value of 0 passes from the day of install.
            long j = RemoteConfig.getInstance().getLong(format2, 0L);
            Log.i("AdsExtension", "full: " + j);
            // Allowed once the configured number of days since install has passed
            z = z && j <= ((long) daysSinceFirstInstall(context));
        }
        return z;
    }

    /**
     * Integer division drops partial days, so 47 hours since install gives 1; a first-install time
     * later than the clock gives 0 or a negative count.
     */
    public static final int daysSinceFirstInstall(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return (int) ((System.currentTimeMillis() - Analytics.getFirstInstallTime(context)) / 86400000);
    }

    /**
     * Any Exception thrown by resumeWith is logged here and not rethrown, so the caller keeps
     * running.
     */
    public static final void resumeSafely(Continuation continuation, Object obj) {
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        try {
            // A successful Result is represented by the value itself
            continuation.resumeWith(obj);
        } catch (Exception e) {
            Log.e("AdsExtension", "safeResume: ", e);
        }
    }

    /**
     * The config key is read once per call, and the interstitial receives frameAdState, so after a
     * show it decides when onNextAction runs.
     */
    public static final void showAdOrContinue(SuggestionConfig interstitialAd, Activity activity, String str, boolean z, String customEventAdType, NextActionListener frameAdState) {
        Intrinsics.checkNotNullParameter(interstitialAd, "<this>");
        Intrinsics.checkNotNullParameter(str, "configKey");
        Intrinsics.checkNotNullParameter(customEventAdType, "customEventAdType");
        Intrinsics.checkNotNullParameter(frameAdState, "nextActionListener");
        boolean z2 = true;
        // z inverts the meaning of the remote config flag
        boolean z3 = !z ? RemoteConfig.getInstance().getBoolean(str) : !RemoteConfig.getInstance().getBoolean(str);
        // Worked case: with z true and the key true, z3 is false, so onNextAction runs at once
        // even when an activity is present.
        if (activity == null || !z3) {
            z2 = false;
        }
        // With no activity the ad is skipped, so every path ends in either show or onNextAction.
        if (z2) {
            interstitialAd.show(activity, customEventAdType, frameAdState);
        } else {
            frameAdState.onNextAction();
        }
    }

    /** The same for a load interstitial, as the feature screens hold one; it shows with no screen name. */
    public static final void showAdOrContinue(InterstitialAd interstitialAd, Activity activity, String str, boolean z, String customEventAdType, NextActionListener frameAdState) {
        Intrinsics.checkNotNullParameter(interstitialAd, "<this>");
        // The adapter drops the screen name and forwards isLoaded, which the overload it calls
        // does not read.
        showAdOrContinue(new SuggestionConfig() {
            @Override
            public void show(Activity shown, String screenName, NextActionListener next) {
                interstitialAd.show(shown, next);
            }

            @Override
            public boolean isLoaded() {
                return interstitialAd.isLoaded();
            }
        }, activity, str, z, customEventAdType, frameAdState);
    }
}
