/*
 * Turns an integer code back into a HomeWallpaperType.
 */
package com.qualalin.common.wallpaper.model;

public final class HomeWallpaperTypeKt {
    /**
     * Compares the code against PAIR, COLOR, GRADIENT and PHOTO in turn, and any unmatched code
     * falls back to PAIR. For example, 2 gives GRADIENT, while 5 or -1 gives PAIR.
     */
    public static final HomeWallpaperType toHomeType(int value) {
        HomeWallpaperType homeWallpaperType = HomeWallpaperType.PAIR;
        if (value != homeWallpaperType.getValue()) {
            if (value == (homeWallpaperType = HomeWallpaperType.COLOR).getValue()) {
                return homeWallpaperType;
            } else if (value == (homeWallpaperType = HomeWallpaperType.GRADIENT).getValue()) {
                return homeWallpaperType;
            } else {
                return value == (homeWallpaperType = HomeWallpaperType.PHOTO).getValue() ? homeWallpaperType : HomeWallpaperType.PAIR;
            }
        } else {
            return homeWallpaperType;
        }
    }
}
