/*
 * Lists the ad formats that a config value can select, each with a numeric code and a flag for
 * whether it uses a native layout. SplashAdTypes matches remote codes against getCode to pick one.
 */
package com.android.launcher3.ads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AdType {
    NONE(0,
         false),
    BANNER(1,
           false),
    NATIVE_SMALL(2,
                 true),
    NATIVE_MEDIUM(3,
                  true),
    NATIVE_LARGE(4,
                 true);

    private final int code;
    private final boolean nativeStyle;
    /**
     * Holds every constant in declaration order. The lookup by code in SplashAdTypes scans
     * values() instead.
     */
    private static final EnumEntries byCode = EnumEntriesKt.enumEntries(values());

    public final int getCode() {
        return code;
    }

    public final boolean isNativeStyle() {
        return nativeStyle;
    }

    AdType(int code, boolean nativeStyle) {
        this.code = code;
        this.nativeStyle = nativeStyle;
    }

    /**
     * When bit 2 of mask is set, nativeStyle is forced to false whatever value was passed.
     */
    AdType(int code, boolean nativeStyle, int mask, DefaultConstructorMarker marker) {
        this(code,
             (mask & 2) != 0 ? false : nativeStyle);
    }
}
