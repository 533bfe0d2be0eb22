/*
 * Holds one wallpaper record read by Gson, with every field nullable so missing JSON keys leave
 * nulls rather than failing. Callers either get a display name, turn the record into the older
 * WallpaperDto shape, or wrap it as a home-screen list item.
 */
package com.qualalin.themes.phase2.response

import com.google.gson.annotations.SerializedName
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import app.home.model.HomeItem

/**
 * The collection and feature lists map to CategoryResponse, and only collection is read below.
 */
data class WallpaperResponse(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val originalName: String?,
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_new") val isNew: Boolean?,
    @SerializedName("is_hidden") val isHidden: Boolean?,
    @SerializedName("is_liked") val isLiked: Boolean?,
    @SerializedName("is_favorited") val isFavorited: Boolean?,
    @SerializedName("is_owned") val isOwned: Boolean?,
    @SerializedName("like_number") val likeNumber: Int?,
    @SerializedName("credit") val credit: Int?,
    @SerializedName("discount") val discount: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("thumb") val thumb: String?,
    @SerializedName("collection") val collection: List<CategoryResponse>?,
    @SerializedName("feature") val featured: List<CategoryResponse>?,
) : ResponseToItem<HomeItem.WallpaperItem> {
    /**
     * An empty localized name falls back just like a null one: localizeName "" and originalName
     * "Sky" gives "Sky", and both null gives "".
     */
    override fun getName(): String {
        var n = localizeName
        if (n.isNullOrEmpty()) {
            n = originalName
        }
        return n ?: ""
    }
    /**
     * Null flags become false and a null id becomes id 0. Only the first collection entry
     * sets collectionId, and credit fills both price and credit.
     */
    fun toOldResponse(): WallpaperDto {
        // The name is resolved through getName, while localizeName is still passed through raw and
        // may be null.
        return WallpaperDto(
            name = getName(),
            id = id ?: 0,
            localizeName = localizeName,
            url = url,
            thumb = thumb,
            collectionId = collection?.firstOrNull()?.id,
            weight = weight,
            _price = credit,
            _credit = credit,
            isLiked = isLiked ?: false,
            isFavorite = isFavorited ?: false,
            isHidden = isHidden ?: false,
            isOwned = isOwned ?: false,
        )
    }

    /**
     * Passes this response object itself, plus a constant false, to the item.
     */
    override fun toItem(): HomeItem.WallpaperItem {
        return HomeItem.WallpaperItem(this, false)
    }
}
