/*
 * Gives each kind of theme-list row a fixed type code (0 theme, 1 native, 2 banner), an id and an
 * isSame test that returns false for any other kind.
 */
package com.qualalin.themes.theme_pack.data.model

import banner.BannerSize
import com.qualalin.themes.base.model.BaseItem

/**
 * Represents an item in the theme list: a theme, a native item or a banner.
 */
sealed interface ThemeItem : BaseItem {
    data class MyTheme(
        val theme: ThemeResponse? = null,
        val isPremium: Boolean = false,
        val page: Int = -1,
    ) : ThemeItem {
        override fun getType(): Int = 0
        /**
         * Returns -1 when the theme or its id is null.
         */
        override fun getId(): Int =
            theme?.id ?: -1

        override fun isSame(other: BaseItem): Boolean {
            val theme = other as? MyTheme ?: return false
            // Besides id and preview, this also compares isPremium and the theme's credit, so a
            // change in price or premium status makes the rows differ.
            return theme.theme?.id == this.theme?.id
                    && theme.theme?.preview == this.theme?.preview
                    && theme.isPremium == this.isPremium
                    && theme.theme?.credit == this.theme?.credit
        }
    }

    data class Native(
        val cachedKey: String = "",
        val nativeType: BannerSize = BannerSize.SMALL,
    ) : ThemeItem {
        /**
         * Every native row reports 0, so isSame relies on cachedKey alone to tell them apart.
         */
        override fun getId(): Int =
            0

        override fun isSame(other: BaseItem): Boolean {
            return other is Native && other.cachedKey == this.cachedKey
        }

        override fun getType(): Int = 1

    }

    data object Banner : ThemeItem {
        override fun getId(): Int =
            0

        override fun isSame(other: BaseItem): Boolean {
            // Banner is a single object, so this is true only when other is that same object.
            return other == Banner
        }

        override fun getType(): Int = 2
    }
}
