/*
 * A Gson model of one tracked event. It holds the device and app fields it shares with
 * AppDeviceInfo, followed by experiment, event, screen, action and ad fields, a hash and a note.
 * The annotations fix each JSON key independently of the Java field names.
 */
package com.qualalin.eventlog.lib.models;

import com.google.gson.annotations.SerializedName;

public class TrackingEvent {
    @SerializedName("advertising_id") public String advertisingId;
    @SerializedName("user_id") public String userId;
    @SerializedName("bundle_id") public String bundleId;
    @SerializedName("app_version_code") public int appVersionCode;
    @SerializedName("app_version") public String appVersion;
    @SerializedName("platform") public String platform;
    @SerializedName("device_name") public String deviceName;
    @SerializedName("device_id") public String deviceId;
    @SerializedName("device_type") public String deviceType;
    @SerializedName("device_model") public String deviceModel;
    @SerializedName("device_brand") public String deviceBrand;
    @SerializedName("os_version") public String osVersion;
    @SerializedName("locale") public String locale;
    @SerializedName("experiment_id") public int experimentId;
    @SerializedName("variant") public int variant;
    @SerializedName("event_name") public String eventName;
    /**
     * The event parameters travel as a single string rather than as a nested JSON object.
     */
    @SerializedName("event_params") public String eventParams;
    @SerializedName("event_time") public long eventTime;
    @SerializedName("screen") public String screen;
    @SerializedName("screen_name") public String screenName;
    @SerializedName("action_type") public String actionType;
    /**
     * Gson reads and writes this field under the key action_day.
     */
    @SerializedName("action_day") public int activeDay;
    @SerializedName("ad_place") public String adPlace;
    @SerializedName("ad_type") public String adType;
    @SerializedName("ad_unit_id") public String adUnitId;
    @SerializedName("ad_event") public String adEvent;
    @SerializedName("action_name") public String actionName;
    @SerializedName("action_screen") public String actionScreen;
    @SerializedName("hash") public String hash;
    @SerializedName("note") public String note;

    /**
     * This field has no SerializedName, so its JSON key follows Gson's naming policy rather than
     * an annotation.
     */
    public int eid;

    /**
     * A nested static class holding a private TrackingEvent reference.
     */
    public static class Builder {
        private TrackingEvent trackingEvent;
    }
}
