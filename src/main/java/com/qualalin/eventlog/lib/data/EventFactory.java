/*
 * Creates action and ads events with their fixed event names already set, since push drops any
 * event whose name is empty.
 */
package com.qualalin.eventlog.lib.data;

public class EventFactory {
    public static ActionEvent createActionEvent() {
        ActionEvent actionEvent = new ActionEvent();
        actionEvent.eventName = "user_action_event";

        return actionEvent;
    }

    public static AdsEvent createAdsEvent() {
        AdsEvent adsEvent  = new AdsEvent();
        adsEvent.eventName = "user_ads_event";

        return adsEvent;
    }

}
