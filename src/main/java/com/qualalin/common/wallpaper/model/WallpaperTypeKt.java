package com.qualalin.common.wallpaper.model;

import zc.n_2;

public final class WallpaperTypeKt {

    public static final WallpaperType getWallpaperType(LockScreenItem item) {
        n_2.f(item, "<this>");
        // These case numbers are written out rather than taken from getValue, so they must follow
        // WallpaperType. Any unrecognised value reads as IMAGE.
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
        n_2.f(item, "<this>");
        n_2.f(value, "value");
        item.setType(value.getValue());
    }
}
