/*
 * Holds one category as parsed by Gson from the JSON keys in the annotations, and turns it into
 * either a cache entity or a ThemeCategory, using a resolved display name for the latter.
 */
package com.qualalin.themes.theme_pack.data.model

import com.google.gson.annotations.SerializedName
import app.cache.entity.CachedCategory
import android.content.Context
import category.ThemeCategory

data class ThemeCategoryResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("localize_name") val localize: String?,
    @SerializedName("weight") val weight: Int?,
    @field:SerializedName("is_new") val isNew: Boolean = false,
) {
    /**
     * Uses localize unless it is null or empty, then name, then an empty string; for example,
     * localize "" with name "Cute" gives "Cute".
     */
    val localName: String
        get() = localize?.ifEmpty { name } ?: name ?: ""

    fun toCategoryCache(): CachedCategory {
        // Only id, name, weight and isNew come from the response, with null name becoming "" and
        // null weight becoming 0; the other columns get fixed defaults.
        return CachedCategory(
            serverId = id, name = name ?: "", weight = weight ?: 0, isNew = isNew,
            configId = 0, gradientColors = null, previewImage = null, landscapeImage = null, type = 0, count = 0
        )
    }

    fun toThemeCategory(context: Context): ThemeCategory {
        // Passes weight on as nullable, unlike toCategoryCache, which replaces null with 0.
        return ThemeCategory(id, localName, isNew, weight)
    }
}
