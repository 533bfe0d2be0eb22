/*
 * Holds one icon category parsed by Gson, with each property read from its SerializedName JSON
 * key.
 */
package com.qualalin.themes.theme_pack.data.model

import com.google.gson.annotations.SerializedName

data class IconCategoryResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("is_new") val isNew: Boolean = false,
)
