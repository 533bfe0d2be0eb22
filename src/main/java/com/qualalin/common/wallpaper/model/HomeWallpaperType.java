/*
 * Lists the home-screen wallpaper kinds, each with a fixed integer code from 0 to 3 and a flag
 * telling whether blur applies.
 */
package com.qualalin.common.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HomeWallpaperType {
        PAIR(0),
        COLOR(1),
        GRADIENT(2),
        PHOTO(3);

        private final int value;

    public final int getValue() {
        return this.value;
    }

    HomeWallpaperType(int value) {
        this.value = value;
    }

    /**
     * Blur applies only to PAIR and PHOTO, while COLOR and GRADIENT return false.
     */
    public final boolean getCanBlur() {
        switch (this) {
            case PAIR:
            case PHOTO:
                return true;
            default:
                // Other than the mapping in block above, all other branches map to false
                return false;
        }

    }

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * Built from values(), so it is in declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
