/*
 * Holds one featured wallpaper collection read from JSON, including its nested WallpaperDto list,
 * gradient color text and images. It splits the color text into a list, picks a display name, and
 * copies its fields into a WallpaperCollectionDto.
 */
package com.qualalin.themes.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName

data class WallpaperFeaturedDto(
    @SerializedName("id")
    val id: Int? = -1,
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("localize_name")
    val localizedName: String? = "",
    @SerializedName("wallpapers")
    val wallpapers: List<WallpaperDto>? = emptyList(),
    @SerializedName("weight")
    val weight: Int? = 100,
    @SerializedName("gradient_colors")
    val colors: String? = "",
    @SerializedName("preview_image")
    val previewImage: String? = "",
    @SerializedName("landscape_image")
    val landscapeImage: String? = "",
) {
    /**
     * Split once, on first access, with later reads reusing the cached list; "a,b" gives
     * ["a","b"], null colors gives an empty list, and the parts are not trimmed.
     */
    val gradientColors: List<String> by lazy {
        try {
            colors?.split(",") ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * A null or empty localized name falls through to name, and if that is also null or empty the
     * result is "".
     */
    fun getLocalName(): String {
        return localizedName.takeIf { !it.isNullOrEmpty() }
            ?: name.takeIf { !it.isNullOrEmpty() }
            ?: ""
    }

    /**
     * Fields are copied as-is, nulls included; collectionIcon is set to null because this class
     * has no icon field.
     */
    fun toCollection(): WallpaperCollectionDto {
        return WallpaperCollectionDto(
            name = name,
            id = id,
            localizeName = localizedName,
            previewImage = previewImage,
            collectionIcon = null,
            weight = weight,
            wallpapers = wallpapers,
            colors = colors,
            landscapeImage = landscapeImage
        )
    }
}
