/*
 * Holds one icon pack as the server returns it and converts it into two app forms: a CachedIcon
 * row for storage and an IconModel for rendering. toIconModel parses the pack's JSON config into a
 * base model and may replace its background and foreground fills with server-supplied colors. It
 * then stamps the server id, name and thumbnail onto the result, or builds a bare model when there
 * is no config.
 */
package com.qualalin.themes.icon_studio.data.dto

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import app.icon.IconModelKt
import app.icon3.IconRenderer
import app.icon3.IconRendererFactory
import app.themes.conditions.IconModel
import com.google.gson.annotations.SerializedName
import org.json.JSONObject
import app.cache.entity.CachedIcon

data class IconPackDto(
    @SerializedName("name") val name: String? = "",
    @SerializedName("id") val id: Int? = -1,
    @SerializedName("config")
    val config: String? = null,
    @SerializedName("credit")
    val credit: Int? = 0,
    @SerializedName("is_hidden")
    val isHidden: Boolean? = false,
    @SerializedName("is_liked")
    val isLiked: Boolean? = false,
    @SerializedName("is_favorited")
    val isFavorited: Boolean? = false,
    @SerializedName("is_new")
    val isNew: Boolean? = false,
    @SerializedName("category")
    val category: IconPackCategoryDto? = null,
    @SerializedName("localize_name")
    val localizeName: String?,
    @SerializedName("weight")
    val weight: Int? = 0,
    @SerializedName("like_number")
    val likeNumber: Int? = 0,
    @SerializedName("is_owned")
    val isOwned: Boolean? = false,
    @SerializedName("thumb")
    val thumb: String? = null,
    @SerializedName("discount")
    val discount: Int? = 0,
    val iconZipUrl: String? = null,
    val iconZipName: String? = null,
    val backgroundColor: String? = null,
    val foregroundColor: String? = null,
){
    /**
     * Null fields get fixed fallbacks (-1 id, empty strings, zero, false).
     */
    fun toIconCache(): CachedIcon
             = CachedIcon(
        serverId = id ?: -1,
        thumb = thumb ?: "",
        weight = weight ?: 0,
        name = name ?: "",
        isNew = isNew ?: false,
        credit = credit ?: 0,
        discount = discount ?: 0,
        config = config,
        configId = 0,
    )

    fun toIconModel(): IconModel{
        // A malformed config string makes the JSONObject constructor throw, and toIconModel does
        // not catch that exception.
        val parentIconPack = config.let {
            if (it != null) {
                IconModelKt.iconFromJson(JSONObject(it), -1L)
            } else {
                null
            }
        }
        // Server colors only override the tint of icons that have a path
        val adjusted = if (!parentIconPack?.iconZipUrl.isNullOrEmpty()) {
            // A null color string, or one that Color.parseColor rejects, becomes null, which skips
            // the override instead of failing.
            val bg = try {
                backgroundColor?.let { Color.parseColor(it) }
            }catch (e: Exception){
                null
            }
            // Strings without an alpha part, such as #336699, parse with alpha 255, so they count
            // as opaque.
            val bgAlpha = bg?.let { Color.alpha(it) }
            val fg = try {
                foregroundColor?.let { Color.parseColor(it) }
            }catch (e: Exception){
                null
            }
            val fgAlpha = fg?.let { Color.alpha(it) }
            // Both colors must parse and be non-transparent.
            if (bg != null && fg != null && bgAlpha != null && fgAlpha != null
                && bgAlpha > 0 && fgAlpha > 0) {
                // The tint color is forced opaque and its alpha becomes the opacity: #80FF0000
                // gives tint FF0000 with opacity 128/255 ≈ 0.5. The renderer also switches to
                // SIMPLE.
                parentIconPack?.copy(
                    background = parentIconPack.background.copy(
                        fill = parentIconPack.background.fill.copy(
                            color1 = ColorUtils.setAlphaComponent(bg, 255),
                            opacity = bgAlpha / 255f,
                            colorType = IconModel.ColorType.FIXED_COLOR
                        ),
                    ),
                    foreground = parentIconPack.foreground.copy(
                        fill = parentIconPack.foreground.fill.copy(
                            color1 = ColorUtils.setAlphaComponent(fg, 255),
                            opacity = fgAlpha / 255f,
                            colorType = IconModel.ColorType.FIXED_COLOR
                        ),
                    ),
                    style = IconRendererFactory.INSTANCE.create(IconRenderer.Style.SIMPLE)
                )
            }else{
                // Missing, unparseable or fully transparent colors leave the parsed config
                // untouched.
                parentIconPack
            }
        } else {
            // Also reached when config was null: parentIconPack is null, so the isNullOrEmpty
            // check is true and adjusted stays null.
            parentIconPack
        }
        // Server id and name replace whatever the config carried; serverId always equals id.
        val finalIcon = adjusted?.copy(
            id = id ?: -1,
            name = name ?: "",
            thumbUrl = thumb,
            type = IconModel.IconSource.SERVER,
            serverId = id ?: -1
        )
        // Without a config only the server fields are set, and every other IconModel property
        // keeps its constructor default.
        return finalIcon ?: IconModel(
            id = id ?: -1,
            name = name ?: "",
            thumbUrl = thumb,
            type = IconModel.IconSource.SERVER,
            serverId = id ?: -1
        )
    }
}
