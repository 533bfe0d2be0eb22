/*
 * Defines the entries a banner list can hold: a wallpaper, a theme, an icon pack with its preview
 * bitmaps, or a native ad slot. Each variant reports an id, a fixed type code (0, 1, 2 or 4) and
 * an isSame check that compares only the fields that variant names.
 */
package com.qualalin.themes.theme_pack.data.model

import android.graphics.Bitmap
import app.themes.conditions.IconModel
import banner.BannerSize
import com.qualalin.themes.base.model.BaseItem
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto

sealed interface MyBannerItem : BaseItem {
    data class Wallpaper(
        val wallpaper: WallpaperDto = WallpaperDto(),
        val isPremium: Boolean = false
    ) : MyBannerItem {
        /**
         * A wallpaper with a null id gets -1, so every id-less wallpaper shares the same id.
         */
        override fun getId(): Int =
            wallpaper.id ?: -1

        override fun getType(): Int =
            0

        override fun isSame(other: BaseItem): Boolean {
            // Other WallpaperDto fields are ignored, so a change in them alone does not make two
            // items differ.
            return other is Wallpaper && other.wallpaper.id == this.wallpaper.id && other.wallpaper.url == this.wallpaper.url && other.isPremium == this.isPremium
        }
    }

    data class Theme(val theme: ThemeResponse? = null, val isPremium: Boolean = false) :
        MyBannerItem {
        /**
         * Both a null theme and a theme with a null id give -1.
         */
        override fun getId(): Int =
            theme?.id ?: -1

        override fun getType(): Int =
            1

        override fun isSame(other: BaseItem): Boolean {
            // Safe calls make two items with null themes equal whenever their isPremium flags
            // match.
            return other is Theme && other.theme?.id == this.theme?.id && other.theme?.preview == this.theme?.preview && other.isPremium == this.isPremium
        }
    }

    data class Icon(
        val iconModel: IconModel = IconModel(),
        val iconBitmaps: List<Bitmap> = emptyList(),
        val credit: Int = 0,
        val discount: Int = 0,
        val isNew: Boolean = false,
        val isPremium: Boolean = false
    ) : MyBannerItem {
        override fun getId(): Int =
            iconModel.id

        override fun getType(): Int =
            2

        // Bitmaps are compared by count only, not by content
        override fun isSame(other: BaseItem): Boolean {
            return other is Icon && other.iconModel.id == this.iconModel.id
                    && other.iconBitmaps.size == this.iconBitmaps.size
                    && other.credit == this.credit
                    && other.discount == this.discount
                    && other.isNew == this.isNew
                    && other.isPremium == this.isPremium
        }
    }

    data class Native(
        val cachedKey: String = "",
        val nativeType: BannerSize = BannerSize.SMALL
    ) : MyBannerItem {
        /**
         * Every Native item shares id 0, so only cachedKey tells them apart in isSame; nativeType
         * is not compared.
         */
        override fun getId(): Int =
            0

        override fun getType(): Int =
            4

        override fun isSame(other: BaseItem): Boolean {
            return other is Native && other.cachedKey == this.cachedKey
        }
    }
}
