/*
 * Maps the splash_additional_ad_type config number to an AdType by a linear scan for a matching
 * code. The result is NONE when no code matches.
 */
package com.android.launcher3.ads;

import app.core.RemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public abstract class SplashAdTypes {
    public static final AdType getSplashAdditionalAdType(RemoteConfig remoteConfig) {
        Intrinsics.checkNotNullParameter(remoteConfig, "<this>");
        // The default of 1 selects BANNER. The long is cast to int, so 3 gives NATIVE_MEDIUM and 9
        // gives NONE.
        int code = (int) remoteConfig.getLong("splash_additional_ad_type", 1L);

        AdType[] map = AdType.values();
        AdType found = null;
        int i = 0;
        int length = map.length;

        while (true) {
            if (i >= length) {
                break;
            }

            AdType e = map[i];
            if (e.getCode() == code) {
                found = e;
                break;
            }
            i++;
        }
        return (found == null) ? AdType.NONE : found;
    }
}
