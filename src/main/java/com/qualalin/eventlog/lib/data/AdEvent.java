/*
 * A source-only annotation whose string constants name ad lifecycle stages, from start of load
 * through show, click and paid, each prefixed ad_.
 */
package com.qualalin.eventlog.lib.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdEvent {
    String CLICK = "ad_click";
    String LOAD_FAILED = "ad_load_failed";
    String LOAD_SUCCESS = "ad_load_success";
    String PAID = "ad_paid";
    String SHOW = "ad_show";
    String SHOW_FAILED = "ad_show_failed";
    String START_LOAD = "ad_start_load";
}
