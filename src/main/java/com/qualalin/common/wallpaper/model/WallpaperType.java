package com.qualalin.common.wallpaper.model;

import rc.a_2;
import rc.b_2;

/**
 * setWallpaperType stores this int on the item, so the numbers must stay stable.
 */
public enum WallpaperType {
    IMAGE(0),
    EMOJI(1),
    COLOR(2);

    public final int getValue() {
        return this.value;
    }

    WallpaperType(int value) {
        this.value = value;
    }

    private final int value;

    public static a_2 getEntries() {
        return entries;
    }

    private static final a_2 entries = b_2.a(values());
}
