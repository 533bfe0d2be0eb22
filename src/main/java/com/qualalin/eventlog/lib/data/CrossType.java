/*
 * A source-only annotation naming banner interaction outcomes as strings prefixed banner_: cancel,
 * click, dismiss and download.
 */
package com.qualalin.eventlog.lib.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CrossType {
    String CANCEL = "banner_cancel";
    String CLICK = "banner_click";
    String DISMISS = "banner_dismiss";
    String DOWNLOAD = "banner_download";
}
