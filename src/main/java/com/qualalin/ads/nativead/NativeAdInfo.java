package com.qualalin.ads.nativead;

import com.google.gson.annotations.SerializedName;

/**
 * Each SerializedName gives the JSON field name. All fields are public, mutable and may be null.
 */
public class NativeAdInfo {
    @SerializedName("packageName")
    public String packageName;

    @SerializedName("appName")
    public String appName;

    @SerializedName("appBody")
    public String appBody;

    @SerializedName("iconLink")
    public String iconLink;

    @SerializedName("mediaLink")
    public String mediaLink;

    public NativeAdInfo(String packageName, String appName, String appBody, String iconLink, String mediaLink) {
        this.packageName = packageName;
        this.appName = appName;
        this.appBody = appBody;
        this.iconLink = iconLink;
        this.mediaLink = mediaLink;
    }


}
