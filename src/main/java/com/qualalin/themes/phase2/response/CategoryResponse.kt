/*
 * Holds one category as read from JSON by Gson and converts it for other parts of the app. toItem
 * wraps the whole response in a home-screen category item. The two old-response converters copy
 * its fields into the icon-pack and theme category models, replacing a missing id with 0 and a
 * missing isNew with false. The gradient colour list is parsed again on every read.
 */
package com.qualalin.themes.phase2.response

import app.home.model.HomeItem
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.qualalin.themes.icon_studio.data.dto.IconPackCategoryDto
import com.qualalin.themes.theme_pack.data.model.ThemeCategoryResponse

data class CategoryResponse(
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
    @SerializedName("preview_image")
    val thumb: String? = "",
    @SerializedName("gradient_colors")
    val colors: String? = "",
    @SerializedName("landscape_image")
    val landscapeImage: String? = "",
) : ResponseToItem<HomeItem.CategoryItem> {
    /**
     * A string like "#FF0000,oops" gives one colour, because entries that parseColor rejects are
     * dropped. Entries are not trimmed, so "#FF0000, #00FF00" also keeps only the first colour. A
     * null string gives an empty list.
     */
    val gradientColors: List<Int>
        get() {
            return try {
                colors?.split(",")
                    ?.mapNotNull {
                        try {
                            Color.parseColor(it)
                        } catch (e: Exception) {
                            null
                        }
                    } ?: listOf()
            } catch (e: Exception) {
                listOf()
            }
        }

    override fun getName(): String {
            // A non-empty localized name wins. Otherwise the original name is used, and if both
            // are null or empty the result is "".
            return when {
                !localizeName.isNullOrEmpty() -> localizeName
                !originalName.isNullOrEmpty() -> originalName
                else -> ""
            }
    }

    override fun toItem(): HomeItem.CategoryItem {
        return HomeItem.CategoryItem(this)
    }

    fun toOldIconResponse(): IconPackCategoryDto {
        return IconPackCategoryDto(
            id = id ?: 0,
            name = name,
            localizeName = localizeName,
            isNew = isNew ?: false,
            weight = weight,
        )
    }

    fun toOldResponse(): ThemeCategoryResponse {
        return ThemeCategoryResponse(
            id = id ?: 0,
            name = name,
            localize = localizeName,
            weight = weight,
            isNew = isNew ?: false,
        )
    }
}
