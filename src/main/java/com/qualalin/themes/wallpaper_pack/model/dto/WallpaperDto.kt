/*
 * Holds one wallpaper as read from JSON through Gson's field-name mapping, with every field
 * nullable and given a default. Its methods pick the price to show and build a CachedWallpaper
 * from this object, replacing nulls with fixed fallbacks.
 */
package com.qualalin.themes.wallpaper_pack.model.dto

import com.google.gson.annotations.SerializedName
import app.cache.entity.CachedWallpaper

data class WallpaperDto(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("id")
    val id: Int? = -1,
    @SerializedName("localize_name")
    val localizeName: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("thumb")
    val thumb: String? = null,
    @SerializedName("collection_id")
    val collectionId: Int? = -1,
    @SerializedName("weight")
    val weight: Int? = 100,
    @SerializedName("price")
    val _price: Int? = 0,
    @SerializedName("credit")
    val _credit: Int? = 0,
    @SerializedName("is_liked")
    val isLiked: Boolean? = false,
    @SerializedName("is_favorited")
    val isFavorite: Boolean? = false,
    @SerializedName("is_hidden")
    val isHidden: Boolean? = false,
    @SerializedName("is_owned")
    val isOwned: Boolean? = false,
) {

    /**
     * A positive credit takes precedence over price: credit 5 and price 20 gives 5, while a credit
     * of 0 or null falls back to price, which may itself be null.
     */
    fun getPrice(): Int? {
        return if ((_credit ?: 0) > 0) _credit else _price
    }

    /**
     * Same choice as getPrice, with a null result turned into 0.
     */
    fun getNotNullPrice(): Int {
        return getPrice() ?: 0
    }

    /**
     * Only a few fields are copied, and configId is always 0; a null id becomes -1 and a null
     * weight becomes 0, not the constructor default of 100.
     */
    fun toWallpaperCache(): CachedWallpaper {
        return CachedWallpaper(
            serverId = id ?: -1,
            configId = 0,
            thumb = thumb ?: "",
            weight = weight ?: 0,
            name = name ?: "",
            credit = _credit ?: 0
        )
    }
}
