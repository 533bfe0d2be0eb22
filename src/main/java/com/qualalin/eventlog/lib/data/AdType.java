/*
 * A source-only annotation listing the string names of ad formats. INTER maps to interstitial and
 * OPEN maps to openAd.
 */
package com.qualalin.eventlog.lib.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdType {
    String BANNER = "banner";
    String INTER = "interstitial";
    String NATIVE = "native";
    String OPEN = "openAd";
    String REWARD = "rewarded";
}
