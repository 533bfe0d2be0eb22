package com.android.launcher3.widget.custom

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import app.themes.conditions.IconModel

/**
 * Colours of the launcher's own widgets. Without an icon theme (or with one whose icon background
 * keeps the apps' colours) a widget uses its colour resources; a theme whose icon background has
 * a fixed colour tints the card with it, and the text takes the variant that reads on that tint.
 */
object CustomWidgetUtils {
    @JvmStatic
    fun isThemed(iconModel: IconModel?): Boolean =
        iconModel != null && iconModel.background.fill.colorType == IconModel.ColorType.FIXED_COLOR

    private fun tintOf(iconModel: IconModel): Int = iconModel.background.fill.color1

    @JvmStatic
    fun isIconTintEnabled(iconModel: IconModel?): Boolean = isThemed(iconModel)

    @JvmStatic
    fun isDarkColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) < 0.5

    @JvmStatic
    fun getThemedColor(context: Context, iconModel: IconModel?, colorRes: Int): Int =
        if (isThemed(iconModel)) tintOf(iconModel!!) else context.getColor(colorRes)

    @JvmStatic
    fun getAccentColor(context: Context, iconModel: IconModel?, colorRes: Int): Int =
        getThemedColor(context, iconModel, colorRes)

    /** darkRes is the text colour on a dark tint, lightRes on a light one. */
    @JvmStatic
    @JvmOverloads
    fun getTextColor(context: Context, iconModel: IconModel?, colorRes: Int, darkRes: Int = colorRes, lightRes: Int = Color.BLACK): Int {
        if (!isThemed(iconModel)) return context.getColor(colorRes)
        return if (isDarkColor(tintOf(iconModel!!))) context.getColor(darkRes)
        else if (lightRes == Color.BLACK) Color.BLACK else context.getColor(lightRes)
    }

    /** The card colour a theme sets, or null to keep the widget's own. */
    @JvmStatic
    fun getBackgroundColor(context: Context, iconModel: IconModel?, fallback: Int): Int? =
        if (isThemed(iconModel)) tintOf(iconModel!!) else null

    /** The theme's tint, or null without a themed icon background. */
    @JvmStatic
    fun getIconColor(iconModel: IconModel?): Int? = if (isThemed(iconModel)) tintOf(iconModel!!) else null

    /** Event colours follow the theme's tint rather than the calendar's own colours. */
    @JvmStatic
    fun usesDynamicColors(iconModel: IconModel?): Boolean = isThemed(iconModel)

    /** Lighter text (weekends, subtitles): the themed text colour, or the plain one, at 60%. */
    @JvmStatic
    fun getSecondaryColor(iconModel: IconModel?, color: Int, themedColor: Int): Int =
        ColorUtils.setAlphaComponent(if (isThemed(iconModel)) themedColor else color, 0x99)

    /** What reads on the accent colour: on a themed tint white or black by its darkness. */
    @JvmStatic
    fun getOnAccentColor(iconModel: IconModel?, color: Int): Int {
        if (!isThemed(iconModel)) return color
        return if (isDarkColor(tintOf(iconModel!!))) Color.WHITE else Color.BLACK
    }

    /** Tints the drawable toward the colour by the intensity (0 keeps it, 1 is the colour). */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, matrix: ColorMatrix, color: Int, intensity: Float) {
        drawable.colorFilter = tintFilter(matrix, color, intensity)
    }

    @JvmStatic
    fun tintPaint(paint: Paint, matrix: ColorMatrix, color: Int, intensity: Float) {
        paint.colorFilter = tintFilter(matrix, color, intensity)
    }

    private fun tintFilter(matrix: ColorMatrix, color: Int, intensity: Float): ColorMatrixColorFilter {
        val keep = 1f - intensity
        matrix.set(floatArrayOf(
            keep, 0f, 0f, 0f, Color.red(color) * intensity,
            0f, keep, 0f, 0f, Color.green(color) * intensity,
            0f, 0f, keep, 0f, Color.blue(color) * intensity,
            0f, 0f, 0f, 1f, 0f))
        return ColorMatrixColorFilter(matrix)
    }

    @JvmStatic
    fun getCornerRadius(context: Context): Float = 20f * context.resources.displayMetrics.density

    /** The widget a configure screen was opened for, from its intent; INVALID_APPWIDGET_ID if none. */
    @JvmStatic
    fun getAppWidgetId(activity: Activity): Int =
        activity.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
}

fun isThemed(iconModel: IconModel?): Boolean = CustomWidgetUtils.isThemed(iconModel)

fun Context.getThemedColor(iconModel: IconModel?, colorRes: Int): Int =
    CustomWidgetUtils.getThemedColor(this, iconModel, colorRes)
