/*
 * Holds one icon pack parsed by Gson from JSON, with each property read from its SerializedName
 * key. The nested localize_name and category objects are parsed into LocalizeNameResponse and
 * IconCategoryResponse.
 */
package com.qualalin.themes.theme_pack.data.model

import com.google.gson.annotations.SerializedName

data class IconPackResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("config") val config: String?,
    @SerializedName("credit") val credit: Int?,
    @SerializedName("is_hidden") val isHidden: Boolean = false,
    @SerializedName("is_liked") val isLike: Boolean = false,
    @SerializedName("like_number") val likeNumber: Int?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_owned") val isOwned: Boolean = false,
    @SerializedName("is_new") val isNew: Boolean = false,
    @SerializedName("localize_name") val localize: LocalizeNameResponse?,
    @SerializedName("category") val category: IconCategoryResponse?,
)
