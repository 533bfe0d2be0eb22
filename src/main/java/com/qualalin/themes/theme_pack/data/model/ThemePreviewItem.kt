/*
 * Models each row of the theme preview list as one case of a sealed interface, so a when over
 * ThemePreviewItem must handle every case. getType gives each case its own view type: Header 0,
 * ThumbsPreview 1, ThemeDetail 2, Native 3, ThemeSuggest 4. getId gives an id, and isSame says
 * whether another item stands for the same row.
 */
package com.qualalin.themes.theme_pack.data.model

import banner.BannerSize
import com.qualalin.themes.base.model.BaseItem

/**
 * The rows of the theme preview list (ThemePreviewAdapter): the thumbnails, the theme's detail,
 * a native ad, the "more themes" header and the suggested themes.
 */
sealed interface ThemePreviewItem : BaseItem {
    /**
     * There is only one thumbnail strip, so any other ThumbsPreview counts as the same row
     * whatever thumbs it holds.
     */
    data class ThumbsPreview(val thumbs: List<ThumbPreview>? = null) : ThemePreviewItem {
        override fun getId(): Int = 0
        override fun getType(): Int = 1
        override fun isSame(baseItem: BaseItem): Boolean = baseItem is ThumbsPreview
    }

    data class ThemeDetail(val theme: ThemeResponse? = null, val isPremium: Boolean = false) : ThemePreviewItem {
        override fun getId(): Int = theme?.id ?: -1
        override fun getType(): Int = 2
        /**
         * Uses full data-class equality, so a change to theme or isPremium makes it a different
         * item.
         */
        override fun isSame(baseItem: BaseItem): Boolean = baseItem == this
    }

    data class Native(val cachedKey: String? = null, val nativeType: BannerSize? = null) : ThemePreviewItem {
        override fun getId(): Int = 0
        override fun getType(): Int = 3
        override fun isSame(baseItem: BaseItem): Boolean = baseItem is Native && baseItem.cachedKey == cachedKey
    }

    data class Header(val textRes: Int = 0) : ThemePreviewItem {
        override fun getId(): Int = textRes
        override fun getType(): Int = 0
        override fun isSame(baseItem: BaseItem): Boolean = baseItem is Header && baseItem.textRes == textRes
    }

    data class ThemeSuggest(val theme: ThemeResponse? = null, val isPremium: Boolean = false) : ThemePreviewItem {
        /**
         * A suggestion with no theme gets id -1, so two theme-less suggestions count as the same
         * row.
         */
        override fun getId(): Int = theme?.id ?: -1
        override fun getType(): Int = 4
        override fun isSame(baseItem: BaseItem): Boolean = baseItem is ThemeSuggest && baseItem.getId() == getId()
    }
}
