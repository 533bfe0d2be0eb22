/*
 * Gson TypeToken subclass that keeps the parameterized BaseResponse<List<WallpaperDto>> type
 * available at runtime for deserialization.
 */
package com.qualalin.themes.wallpaper_pack.model.repository;

import com.google.gson.reflect.TypeToken;
import com.qualalin.themes.base.model.BaseResponse;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto;

import java.util.List;

public final class WallpaperListType extends TypeToken<BaseResponse<List<? extends WallpaperDto>>> {
    WallpaperListType() {
    }
}
