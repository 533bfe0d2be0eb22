/*
 * Source-retained banner interaction strings; @StringDef lets lint flag any other literal wherever
 * this annotation is applied.
 */
package com.qualalin.log.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef(
    value = {
      CrossType.CLICK,
      CrossType.DISMISS,
      CrossType.CANCEL,
      CrossType.DOWNLOAD,
    }
)
public @interface CrossType {
  String CLICK = "banner_click";
  String DISMISS = "banner_dismiss";
  String CANCEL = "banner_cancel";
  String DOWNLOAD = "banner_download";
}
