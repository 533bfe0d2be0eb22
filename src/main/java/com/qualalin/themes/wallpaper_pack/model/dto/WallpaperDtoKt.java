/*
 * Converts a cached wallpaper entry into a WallpaperDto by copying its name, server id, thumbnail,
 * weight and credit, so cached items have the same type the wallpaper API returns.
 */
package com.qualalin.themes.wallpaper_pack.model.dto;

import app.cache.entity.CachedWallpaper;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperDtoKt {
    public static final WallpaperDto toWallpaperData(CachedWallpaper cachedWallpaper) {
        // A null receiver fails here, before any getter runs.
        Intrinsics.checkNotNullParameter(cachedWallpaper, "<this>");
        // The fields the cache does not keep get WallpaperDto's defaults.
        return new WallpaperDto(cachedWallpaper.getName(), Integer.valueOf(cachedWallpaper.getServerId()), null, null, cachedWallpaper.getThumb(), Integer.valueOf(-1), Integer.valueOf(cachedWallpaper.getWeight()), Integer.valueOf(0), Integer.valueOf(cachedWallpaper.getCredit()), Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE);
    }
}
