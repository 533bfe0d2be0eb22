/*
 * Holds one icon pack record from the server, read through Gson's serialized names, and turns it
 * into three forms. toIconModel parses the JSON in config into an IconModel, may recolor it with
 * the server's background and foreground colors, and then stamps the server id, name and thumbnail
 * on it. toOldResponse maps the same fields to the older IconPackDto, and toItem wraps the record
 * for the home list.
 */
package com.qualalin.themes.phase2.response

import com.google.gson.annotations.SerializedName
import android.graphics.Color
import com.qualalin.themes.icon_studio.data.dto.IconPackDto
import app.home.model.HomeItem
import app.icon.IconModelKt
import app.themes.conditions.IconModel
import org.json.JSONObject
import app.icon3.IconRenderer
import app.icon3.IconRendererFactory

data class IconResponse(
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
    @SerializedName("is_hidden")
    val isHidden: Boolean?,
    @SerializedName("is_liked")
    val isLiked: Boolean?,
    @SerializedName("is_favorited")
    val isFavorited: Boolean?,
    @SerializedName("is_owned")
    val isOwned: Boolean?,
    @SerializedName("like_number")
    val likeNumber: Int?,
    @SerializedName("credit")
    val credit: Int?,
    @SerializedName("discount")
    val discount: Int?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("config")
    val config: String?,
    @SerializedName("thumb")
    val thumb: String?,
    @SerializedName("background_color")
    val backgroundColor: String?,
    @SerializedName("foreground_color")
    val foregroundColor: String?,
    @SerializedName("category")
    val category: List<CategoryResponse>?
) : ResponseToItem<HomeItem.IconPackItem> {
    /**
     * Uses the localized name unless it is null or empty, then the original name; with
     * localizeName "" and originalName null the result is "".
     */
    override fun getName(): String = localizeName?.takeIf { it.isNotEmpty() } ?: originalName.orEmpty()

    /**
     * Reads a null credit as 0.
     */
    val notNullCredit: Int
        get() = credit ?: 0

    /**
     * Reads a null discount as 0.
     */
    val notNullDiscount: Int
        get() = discount ?: 0

    fun toIconModel(): IconModel {
        // With no config there is no parsed icon. Config text that is not valid JSON makes the
        // JSONObject constructor throw JSONException, and this method does not catch it.
        val iconJson = config?.let { JSONObject(it) }
        val rawIcon = iconJson?.let { IconModelKt.iconFromJson(it, -1L) }

        // An icon with a null or empty iconZipUrl keeps its parsed styling, so the server colors
        // only restyle icons that have a zip URL.
        val iconBase: IconModel? = if (rawIcon == null || rawIcon.iconZipUrl.isNullOrEmpty()) {
            rawIcon
        } else {
            // Unparsable colors are treated as missing
            val backgroundColorInt = try {
                backgroundColor?.let { Color.parseColor(it) }
            } catch (e: Exception) {
                null
            }
            // The alpha is read from the parsed color because it becomes the fill opacity further
            // down.
            val backgroundAlpha = backgroundColorInt?.let { Color.alpha(it) }
            val foregroundColorInt = try {
                foregroundColor?.let { Color.parseColor(it) }
            } catch (e: Exception) {
                null
            }
            val foregroundAlpha = foregroundColorInt?.let { Color.alpha(it) }
            // Server colors replace the icon's tints only when both are set and not fully transparent
            if (backgroundColorInt == null || foregroundColorInt == null ||
                backgroundAlpha == null || foregroundAlpha == null ||
                backgroundAlpha <= 0 || foregroundAlpha <= 0) {
                rawIcon
            } else {
                // The tint opacity is alpha / 255. For "#80FF0000" the alpha is 128, so the tint
                // alpha becomes 128 / 255 ≈ 0.5; an opaque color gives
                // exactly 1.0.
                rawIcon.copy(
                    style = IconRendererFactory.INSTANCE.create(IconRenderer.Style.SIMPLE),
                    background = rawIcon.background.copy(
                        fill = rawIcon.background.fill.copy(
                            color1 = androidx.core.graphics.ColorUtils.setAlphaComponent(backgroundColorInt, 255),
                            opacity = backgroundAlpha / 255f,
                            colorType = IconModel.ColorType.FIXED_COLOR
                        ),
                    ),
                    foreground = rawIcon.foreground.copy(
                        fill = rawIcon.foreground.fill.copy(
                            color1 = androidx.core.graphics.ColorUtils.setAlphaComponent(foregroundColorInt, 255),
                            opacity = foregroundAlpha / 255f,
                            colorType = IconModel.ColorType.FIXED_COLOR
                        ),
                    ),
                )
            }
        }

        // The server id, name, thumbnail and SERVER source replace whatever the config supplied,
        // and a null id becomes -1. When no icon could be parsed, a new IconModel is built that
        // carries only these fields.
        return iconBase?.copy(
            id = id ?: -1,
            name = name,
            thumbUrl = thumb,
            serverId = id ?: -1,
            type = IconModel.IconSource.SERVER
        ) ?: IconModel(
            id = id ?: -1,
            name = name,
            thumbUrl = thumb,
            serverId = id ?: -1,
            type = IconModel.IconSource.SERVER
        )
    }

    /**
     * A null id becomes 0 here, not the -1 used by toIconModel. Null flags become false, and only
     * the first category is kept.
     */
    fun toOldResponse(): IconPackDto {
        val oldResponse = IconPackDto(
            id = id ?: 0,
            name = name,
            config = config,
            credit = credit,
            isHidden = isHidden ?: false,
            isLiked = isLiked ?: false,
            isFavorited = isFavorited ?: false,
            isNew = isNew ?: false,
            category = category?.firstOrNull()?.toOldIconResponse(),
            localizeName = localizeName,
            weight = weight,
            likeNumber = likeNumber,
            isOwned = isOwned ?: false,
            thumb = thumb,
            discount = discount,
            backgroundColor = backgroundColor,
            foregroundColor = foregroundColor,
        )
        return oldResponse
    }

    override fun toItem(): HomeItem.IconPackItem {
        // Passes this record and false to HomeItem.IconPackItem.
        return HomeItem.IconPackItem(this, false)
    }
}
