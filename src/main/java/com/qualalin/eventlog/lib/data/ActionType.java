/*
 * A source-only annotation holding the string values used as action types, such as click, open and
 * view.
 */
package com.qualalin.eventlog.lib.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    String CLICK = "click";
    String LONG_CLICK = "long_click";
    String OPEN = "open";
    String SELECT = "select";
    String VIEW = "view";
}
