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
     * A category whose name is empty falls back to title, then to "".
     */
    override fun getName() = categoryResponse?.getName()?.takeIf { it.isNotEmpty() }
            ?: title ?: ""

    override fun toItem(): SubItem {
        // Types 1 and 2 show the raw title. Type 3 and any other value, including null, fall to
        // getName and the category item.
        return when (type) {
            1 -> SubItem.SectionItem(id = id ?: 0, icon = icon ?: "", title = title ?: "")
            2 -> SubItem.TextItem(id = id ?: 0, icon = icon ?: "", content = title ?: "")
            3 -> SubItem.CategoryItem(id = id ?: 0, icon = icon ?: "", title = getName(), categoryResponse.toItemOrEmpty())
            else -> SubItem.CategoryListItem(id = id ?: 0, icon = icon ?: "", title = getName(), categoryResponse.toItemOrEmpty())
        }
    }
}
