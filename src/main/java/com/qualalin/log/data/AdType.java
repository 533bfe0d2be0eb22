/*
 * Source-retained ad formats for the AdsEvent.setAdType argument, stored under ad_type; @StringDef
 * lets lint flag any other literal.
 */
package com.qualalin.log.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef(value = {AdType.INTER, AdType.REWARD, AdType.NATIVE, AdType.BANNER, AdType.OPEN})
public @interface AdType {
  String INTER = "interstitial";
  String REWARD = "rewarded";
  String NATIVE = "native";
  String BANNER = "banner";
  String OPEN = "openAd";
}
