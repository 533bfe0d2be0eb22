/*
 * Source-retained ad lifecycle stages for the AdsEvent.setAdEvent argument, which stores the
 * chosen stage under ad_event.
 */
package com.qualalin.log.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef(
    value = {
      AdEvent.START_LOAD,
      AdEvent.LOAD_FAILED,
      AdEvent.LOAD_SUCCESS,
      AdEvent.SHOW,
      AdEvent.SHOW_FAILED,
      AdEvent.CLICK,
      AdEvent.PAID
    }
)
public @interface AdEvent {
  String START_LOAD = "ad_start_load";
  String LOAD_FAILED = "ad_load_failed";
  String LOAD_SUCCESS = "ad_load_success";
  String SHOW = "ad_show";
  String SHOW_FAILED = "ad_show_failed";
  String CLICK = "ad_click";
  // This is the only stage for which AdsEvent keeps ad_revenue and currency, and it can reroute
  // this stage to the name "ad_paid_event".
  String PAID = "ad_paid";
}
