package com.qualalin.themes.wallpaper_pack.model.dto;

import app.cache.entity.CachedWallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperDtoKt {
    public static final WallpaperDto toWallpaperData(CachedWallpaper cachedWallpaper) {
        Intrinsics.checkNotNullParameter(cachedWallpaper, "<this>");
        // 7852 is Kotlin's default-argument mask, so passing a different set of fields means
        // recomputing it.
        return new WallpaperDto(cachedWallpaper.getName(), Integer.valueOf(cachedWallpaper.getServerId()), null, null, cachedWallpaper.getThumb(), null, Integer.valueOf(cachedWallpaper.getWeight()), null, Integer.valueOf(cachedWallpaper.getCredit()), null, null, null, null, 7852, null);
    }
}
