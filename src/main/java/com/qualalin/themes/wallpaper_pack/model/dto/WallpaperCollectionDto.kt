/*
 * A Gson-mapped wallpaper collection with nullable, defaulted fields. It also derives two values:
 * a list of gradient color strings and a display name that prefers the localized name.
 */
package com.qualalin.themes.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName

data class WallpaperCollectionDto(
    // Core identification fields
    @SerializedName("name")
    val name: String? = "",
    
    @SerializedName("id")
    val id: Int? = -1,
    
    @SerializedName("localize_name")
    val localizeName: String? = "",
    
    // Media/Visual assets
    @SerializedName("preview_image")
    val previewImage: String? = "",
    
    @SerializedName("collection_icon")
    val collectionIcon: String? = "",
    
    // Ordering and metadata
    @SerializedName("weight")
    val weight: Int? = 100,
    
    // Content
    @SerializedName("wallpapers")
    val wallpapers: List<WallpaperDto>? = emptyList(),
    
    // Colors and theming
    @SerializedName("gradient_colors")
    val colors: String? = "",

    @SerializedName("landscape_image")
    val landscapeImage: String? = "",

    @SerializedName("count")
    val wallpaperCount: Int? = 0
) {
    /**
     * This is computed once, on first access. For example, "a,b" gives ["a","b"], a null value
     * gives an empty list, and "" gives [""].
     */
    val gradientColors: List<String> by lazy {
        try {
            colors?.split(",") ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }
    
    val localName: String
        get() {
        // An empty or null localized name falls back to name, then to "". For example,
        // localizeName "" with name null yields "".
        return localizeName?.ifEmpty { name } ?: name ?: ""
    }
    
}
