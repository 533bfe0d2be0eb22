/*
 * Decides whether the native ad slot named by keyConfig may show, based on two remote keys built
 * from that name and on how long ago the app was first installed.
 */
package com.android.launcher3.ads;

import android.content.Context;

import app.analytics3.Analytics;
import app.core.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public abstract class NativeAdsUtils {
    /**
     * Install age is floored to whole days. If the app was installed 36 hours ago, the age is 1,
     * so a min_active_day_native_ads value of 2 gives false, while the default of 0 lets any age
     * pass. The disable flag is read first and short-circuits the rest.
     */
    public static final boolean isNativeAdsActive(Context context, String keyConfig) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(keyConfig, "keyConfig");
        // Enabled, not premium, and at least the configured number of days since first install
        return !RemoteConfig.getInstance().getBoolean(
                "disable_native_ads_launcher_" + keyConfig) &&
               !AdUnitIds.isPremiumUser() &&
               RemoteConfig.getInstance()
                       .getLong(
                               "min_active_day_native_ads_" + keyConfig,
                               0L) <= (System.currentTimeMillis() - Analytics.getFirstInstallTime(
                       context)) / 86400000L;
    }
}
