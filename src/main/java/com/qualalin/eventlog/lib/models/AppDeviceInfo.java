/*
 * A plain Gson model of app and device identity. Each public field maps to the snake_case JSON key
 * in its SerializedName annotation. A key missing from the JSON leaves the field null, or 0 for
 * appVersionCode.
 */
package com.qualalin.eventlog.lib.models;

import com.google.gson.annotations.SerializedName;

public class AppDeviceInfo {
    private static final String TAG = "AppDeviceInfo";

    /**
     * These thirteen keys match the first thirteen of TrackingEvent, so both models serialize
     * device data the same way.
     */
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
}
