/*
 * Holds a theme record read from JSON by Gson, with every field nullable, and turns it into the
 * older theme_pack ThemeResponse or into a home-list ThemeItem2. The conversion fills defaults for
 * missing values. The display name and the thumbnail list are picked from pairs of fields that can
 * each be missing. The credit and discount getters read null as 0.
 */
package com.qualalin.themes.phase2.response

import app.home.model.HomeItem
import com.google.gson.annotations.SerializedName

data class ThemeResponse(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("name")
        val originalName: String?,
        @SerializedName("localize_name")
        val localizeName: String?,
        @SerializedName("weight")
        val weight: Int?,
        @SerializedName("is_new")
        val isNew: Boolean?,
        @SerializedName("is_hidden")
        val isHidden: Boolean?,
        @SerializedName("is_liked")
        val isLiked: Boolean?,
        @SerializedName("is_favorited")
        val isFavorited: Boolean?,
        @SerializedName("is_owned")
        val isOwned: Boolean?,
        @SerializedName("like_number")
        val likeNumber: Int?,
        @SerializedName("credit")
        val credit: Int?,
        @SerializedName("discount")
        val discount: Int?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("thumbs")
        val oldThumbs: List<String>?,
        @SerializedName("images")
        val images: List<String>?,
        @SerializedName("preview")
        val preview: String?,
        @SerializedName("category")
        val category: List<CategoryResponse>?,
        @SerializedName("icon_pack")
        val iconPack: IconResponse?,
        @SerializedName("wallpaper")
        val wallpaper: WallpaperResponse?
) : ResponseToItem<HomeItem.ThemeItem2> {

    /**
     * In the older model a null id becomes 0, null flags become false and null lists become empty
     * lists. Only the first category is kept. Credit, likeNumber, weight and discount stay
     * nullable.
     */
    fun toOldResponse(): com.qualalin.themes.theme_pack.data.model.ThemeResponse {
        return com.qualalin.themes.theme_pack.data.model.ThemeResponse(
                id = id ?: 0,
                name = getName(),
                localize = localizeName,
                iconPack = iconPack?.toOldResponse(),
                wallpaper = wallpaper?.toOldResponse(),
                credit = credit,
                isHidden = isHidden ?: false,
                isLike = isLiked ?: false,
                isFavorite = isFavorited ?: false,
                likeNumber = likeNumber,
                weight = weight,
                oldThumbs = oldThumbs?.toMutableList() ?: listOf(),
                images = images?.toMutableList() ?: listOf(),
                preview = preview,
                isOwned = isOwned ?: false,
                isNew = isNew ?: false,
                category = category?.firstOrNull()?.toOldResponse(),
                description = description,
                discountPercent = discount
        )
    }

    /**
     * Null credit reads as 0, so callers can compare or add it without a null check;
     * notNullDiscount does the same for discount.
     */
    val notNullCredit get() = credit ?: 0

    val notNullDiscount get() = discount ?: 0

    override fun toItem(): HomeItem.ThemeItem2 {
        return HomeItem.ThemeItem2(this, false)
    }

    /**
     * A null or empty localized name falls back to originalName, then to "". For example,
     * localizeName "" with originalName "Neon" gives "Neon".
     */
    override fun getName() = localizeName.takeIf { !it.isNullOrEmpty() } ?: originalName
    ?: ""

    /**
     * An empty images list counts as absent, so oldThumbs is returned, and oldThumbs may itself be
     * null.
     */
    val thumbs: List<String>?
        get() =
            if (!images.isNullOrEmpty()) images
            else oldThumbs
}
