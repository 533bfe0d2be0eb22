/*
 * Holds one theme as Gson reads it from JSON, each field bound to its serialized key. Derived
 * properties pick display values, and toThemeCache copies a subset into a CachedTheme with nulls
 * replaced by zero or an empty string.
 */
package com.qualalin.themes.theme_pack.data.model

import com.google.gson.annotations.SerializedName

import app.cache.entity.CachedTheme

import com.qualalin.themes.icon_studio.data.dto.IconPackDto
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto

data class ThemeResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("localize_name") val localize: String? = null,
    @SerializedName("icon_pack") val iconPack: IconPackDto? = null,
    @SerializedName("wallpaper") val wallpaper: WallpaperDto? = null,
    @SerializedName("credit") val credit: Int? = null,
    @SerializedName("is_hidden") val isHidden: Boolean = false,
    @SerializedName("is_liked") val isLike: Boolean = false,
    @SerializedName("is_favorited") val isFavorite: Boolean = false,
    @SerializedName("like_number") val likeNumber: Int? = null,
    @SerializedName("weight") val weight: Int? = null,
    @SerializedName("thumbs") val oldThumbs: List<String>? = emptyList(),
    @SerializedName("images") val images: List<String>? = emptyList(),
    @SerializedName("preview") val preview: String? = null,
    @SerializedName("is_owned") val isOwned: Boolean = false,
    @SerializedName("is_new") val isNew: Boolean = false,
    @SerializedName("category") val category: ThemeCategoryResponse? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("discount") val discountPercent: Int? = null,
) {
    /**
     * Uses images whenever it has at least one entry; an empty or null images list falls back to
     * oldThumbs, which may itself be null.
     */
    val thumbs: List<String>? get() {
        return if(!images.isNullOrEmpty())
            images
        else
            oldThumbs
    }

    /**
     * configId is always set to 0 here, and each nullable field copied maps to 0 or an empty
     * string, so none of these cache values is null.
     */
    fun toThemeCache(): CachedTheme {
        return CachedTheme(
            serverId = id,
            configId = 0,
            preview = preview ?: "",
            weight = weight ?: 0,
            name = name ?: "",
            isNew = isNew,
            credit = credit ?: 0,
            discount = discountPercent ?: 0,
        )
    }

    /**
     * An empty localize counts as absent: localize "" with name "Ocean" gives "Ocean", and both
     * null give "".
     */
    val localName: String
        get() {
        return localize?.let {
            if (it.isEmpty()) name
            else it
        } ?: name ?: ""
    }

    val notNullCredit: Int get() {
        return credit ?: 0
    }
}
