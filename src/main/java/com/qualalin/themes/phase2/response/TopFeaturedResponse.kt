/*
 * Holds a featured entry from the server and maps it to a SubItem whose kind depends on type. Null
 * id and type become 0, and a null icon becomes an empty string.
 */
package com.qualalin.themes.phase2.response

import app.home.model.SubItem
import com.google.gson.annotations.SerializedName

data class TopFeaturedResponse(@SerializedName("id")
                               val id: Int?,
                               @SerializedName("type")
                               val type: Int?,
                               @SerializedName("icon")
                               val icon: String?,
                               @SerializedName("title")
                               val title: String?,
                               @SerializedName("category")
                               val categoryResponse: CategoryResponse?) : ResponseToItem<SubItem> {
    /**
     * The category's name wins only when it is non-empty. For example, a category name of "" with
     * title "Cars" gives "Cars". With both missing the result is "".
     */
    override fun getName() = categoryResponse?.getName()?.takeIf { it.isNotEmpty() }
            ?: title ?: ""

    override fun toItem(): SubItem {
        // Types 1 and 2 show the raw title. Any other type, including null, falls to getName and
        // the category item.
        return when (type) {
            1 -> SubItem.AllThemesItem(id = id ?: 0, iconUrl = icon ?: "", label = title ?: "")
            2 -> SubItem.FavoritesItem(id = id ?: 0, iconUrl = icon ?: "", label = title ?: "")
            else -> SubItem.SubCategoryItem(id = id ?: 0, type = type ?: 0, iconUrl = icon ?: "", label = getName(), CategoryResponseKt.toItemOrEmpty(categoryResponse))
        }
    }
}
