/*
 * Maps a LockScreenItem's integer type to a WallpaperType and back.
 */
package com.qualalin.common.wallpaper.model;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperTypeKt {

    /**
     * Codes 1 and 2 give EMOJI and COLOR, and any other code, such as 0 or 7, reads as IMAGE.
     */
    public static final WallpaperType getWallpaperType(LockScreenItem item) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        switch (item.getType()) {
            case 1:
                return WallpaperType.EMOJI;
            case 2:
                return WallpaperType.COLOR;
            default:
                return WallpaperType.IMAGE;
        }
    }

    public static final void setWallpaperType(LockScreenItem item, WallpaperType value) {
        Intrinsics.checkNotNullParameter(item, "<this>");
        Intrinsics.checkNotNullParameter(value, "value");
        // Stores the enum's code, so writing COLOR and reading it back returns COLOR.
        item.setType(value.getValue());
    }
}
