package com.qualalin.ads.nativead;

import json.JsonKey;

/**
 * Each JsonKey gives the JSON field name. All fields are public, mutable and may be null.
 */
public class NativeAdInfo {
    @JsonKey("packageName")
    public String packageName;

    @JsonKey("appName")
    public String appName;

    @JsonKey("appBody")
    public String appBody;

    @JsonKey("iconLink")
    public String iconLink;

    @JsonKey("mediaLink")
    public String mediaLink;

    public NativeAdInfo(String packageName, String appName, String appBody, String iconLink, String mediaLink) {
        this.packageName = packageName;
        this.appName = appName;
        this.appBody = appBody;
        this.iconLink = iconLink;
        this.mediaLink = mediaLink;
    }


}
