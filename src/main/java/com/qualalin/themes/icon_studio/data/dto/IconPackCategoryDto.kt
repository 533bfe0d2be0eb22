/*
 * Maps a server category record to the app's IconCategory, preferring the localized name.
 */
package com.qualalin.themes.icon_studio.data.dto

import app.category.IconCategory
import com.google.gson.annotations.SerializedName

data class IconPackCategoryDto(
    @SerializedName("id") val id: Int? = -1,
    @SerializedName("name") val name: String? = "",
    @SerializedName("localize_name") val localizeName: String?,
    @SerializedName("is_new") val isNew: Boolean? = false,
    @SerializedName("weight") val weight: Int? = 0,
){
    fun toIconCategory(): IconCategory{
        // A null or empty localizeName falls back to name; id, isNew and weight pass through as
        // nullable values.
        return IconCategory(
            id,
            localizeName.takeUnless { it.isNullOrEmpty() } ?: name,
            isNew, weight)
    }
}
