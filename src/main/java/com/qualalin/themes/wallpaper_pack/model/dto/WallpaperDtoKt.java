package com.qualalin.themes.wallpaper_pack.model.dto;

import cache.CachedWallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperDtoKt {
    public static final WallpaperDto toWallpaperData(CachedWallpaper cachedWallpaper) {
        Intrinsics.checkNotNullParameter(cachedWallpaper, "<this>");
        // 7852 is Kotlin's default-argument mask, so passing a different set of fields means
        // recomputing it.
        return new WallpaperDto(cachedWallpaper.getUrl(), Integer.valueOf(cachedWallpaper.getId()), null, null, cachedWallpaper.getName(), null, Integer.valueOf(cachedWallpaper.getType()), null, Integer.valueOf(cachedWallpaper.getCategoryId()), null, null, null, null, 7852, null);
    }
}
