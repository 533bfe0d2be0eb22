/*
 * Lists the main wallpaper kinds with their integer codes, IMAGE 0, EMOJI 1 and COLOR 2, which
 * WallpaperTypeKt reads from and writes to LockScreenItem.
 */
package com.qualalin.common.wallpaper.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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

    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
