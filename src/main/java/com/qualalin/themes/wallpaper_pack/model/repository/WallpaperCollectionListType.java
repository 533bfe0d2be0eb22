/*
 * Gson TypeToken subclass that captures BaseResponse<List<WallpaperCollectionDto>>, so the full
 * parameterized type survives erasure during deserialization.
 */
package com.qualalin.themes.wallpaper_pack.model.repository;

import com.google.gson.reflect.TypeToken;
import com.qualalin.themes.base.model.BaseResponse;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperCollectionDto;

import java.util.List;

public final class WallpaperCollectionListType extends TypeToken<BaseResponse<List<? extends WallpaperCollectionDto>>> {
    WallpaperCollectionListType() {
    }
}
