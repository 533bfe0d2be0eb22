/*
 * An event that stores the action name, screen and type in the inherited bundle. Its dedup key
 * joins screen and name, which lets BaseEvent.push flag the first occurrence.
 */
package com.qualalin.eventlog.lib.data;

import config.TrackingState;

public class ActionEvent extends BaseEvent {
    private static final String ACTION_NAME_PARAM = "action_name";
    private static final String ACTION_SCREEN_PARAM = "action_screen";
    private static final String ACTION_TYPE_PARAM = "action_type";

    @Override
    public final String getDedupKey() {
        // An empty key makes push skip first-event tracking for all actions.
        if (TrackingState.getInstance().skipActionKey) {
            return "";
        }
        // Missing values read as the text null. For example, screen home and name tap give
        // home|tap.
        return bundle.getString(ACTION_SCREEN_PARAM, "null") + "|" + bundle.getString(ACTION_NAME_PARAM, "null");
    }

    public final void setActionName(String string) {
        bundle.putString(ACTION_NAME_PARAM, string);
    }

    public final void setActionScreen(String string) {
        bundle.putString(ACTION_SCREEN_PARAM, string);
    }

    public final void setActionType(String string) {
        bundle.putString(ACTION_TYPE_PARAM, string);
    }
}
