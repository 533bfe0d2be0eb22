/*
 * An event whose name comes from setImpressionName and also serves as its dedup key, unless
 * TrackingState.skipImpressionKey is set.
 */
package com.qualalin.eventlog.lib.data;

import config.TrackingState;

import strings.MathUtils;

public class ImpressionEvent extends BaseEvent {

    @Override
    public final String getDedupKey() {
        if (TrackingState.getInstance().skipImpressionKey) {
            return "";
        }

        return this.eventName;
    }


    public final void setImpressionName(String string) {
        // The name and _imp go to MathUtils.addSuffix, and the result becomes eventName.
        this.eventName = MathUtils.addSuffix(string, "_imp");
    }
}
