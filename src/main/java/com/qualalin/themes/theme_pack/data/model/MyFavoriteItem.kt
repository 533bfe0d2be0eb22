/*
 * Models the rows of a favorites list as four variants (wallpaper, theme, icon, native), each
 * reporting a fixed type code (0, 1, 2 or 4), an integer id and an isSame check against another
 * BaseItem. Each isSame returns false for any other variant and then compares only selected
 * fields, so two items can count as the same while differing in fields that are not checked.
 */
package com.qualalin.themes.theme_pack.data.model

import android.graphics.Bitmap
import app.themes.conditions.IconModel
import banner.BannerSize
import com.qualalin.themes.base.model.BaseItem
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto

sealed interface MyFavoriteItem: BaseItem {
    data class Wallpaper(val wallpaper: WallpaperDto = WallpaperDto()) : MyFavoriteItem {
        override fun getType(): Int = 0
        /**
         * Falls back to -1 when the wallpaper has no id, so every wallpaper without an id reports
         * the same id.
         */
        override fun getId(): Int =
            wallpaper.id ?: -1

        override fun isSame(other: BaseItem): Boolean {
           return if (other is Wallpaper) {
                // Only id and url are compared, so two wallpapers that both have a null id and the
                // same url count as the same.
                other.wallpaper.id == wallpaper.id && other.wallpaper.url == wallpaper.url
            } else {
                false
            }
        }
    }

    data class Theme(
        val theme: ThemeResponse? = null,
    ) : MyFavoriteItem {
        override fun getType(): Int = 1
        /**
         * Returns -1 when either the theme or its id is null.
         */
        override fun getId(): Int =
            theme?.id ?: -1

        override fun isSame(other: BaseItem): Boolean {
            if (other is Theme) {
                // The safe calls mean two Theme items whose theme is null both compare as the
                // same.
                return other.theme?.id == theme?.id && other.theme?.preview == theme?.preview
            } else {
                return false
            }
        }
    }

    data class Icon(
        val iconModel: IconModel = IconModel(),
        val iconBitmaps: List<Bitmap> = emptyList(),
        val credit: Int = 0,
        val discount: Int = 0,
        val isNew: Boolean = false,
        val isPremium: Boolean = false,
    ) : MyFavoriteItem {
        override fun getType(): Int = 2
        override fun getId(): Int =
            iconModel.id

        override fun isSame(other: BaseItem): Boolean {
            when (other) {
                is Icon -> {
                    // Bitmaps are compared by count only and the icon model by id only, so
                    // swapping one bitmap for another of a list of equal size leaves the items the
                    // same.
                    return other.iconModel.id == iconModel.id &&
                            other.iconBitmaps.size == iconBitmaps.size &&
                            other.credit == credit &&
                            other.discount == discount &&
                            other.isNew == isNew &&
                            other.isPremium == isPremium
                }

                else -> return false
            }
        }
    }

    data class Native(
        val cachedKey: String = "",
        val nativeType: BannerSize = BannerSize.SMALL,
    ) : MyFavoriteItem {
        /**
         * Every Native returns 0, so cachedKey in isSame is the only thing that tells two native
         * rows apart.
         */
        override fun getId(): Int =
            0

        override fun isSame(other: BaseItem): Boolean {
            return if (other is Native) {
                other.cachedKey == cachedKey
            } else {
                false
            }
        }

        override fun getType(): Int = 4
    }
}
