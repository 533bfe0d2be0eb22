/*
 * Source-retained action kinds for the ActionEvent.setActionType argument; @StringDef lets lint
 * flag other literals, and the chosen value is stored as action_type.
 */
package com.qualalin.log.data;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef(
    value = {
      ActionType.OPEN,
      ActionType.CLICK,
      ActionType.VIEW,
      ActionType.LONG_CLICK,
      ActionType.SELECT
    }
)
public @interface ActionType {
  String OPEN = "open";
  String CLICK = "click";
  String VIEW = "view";
  String LONG_CLICK = "long_click";
  String SELECT = "select";
}
