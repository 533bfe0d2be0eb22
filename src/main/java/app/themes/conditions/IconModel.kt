/*
 * Holds every setting of one icon style as nested data classes whose properties are all val, so a
 * change means building a copy with new values. drawIcon hands the whole model to its
 * IconRenderer, which reads these settings while it paints, and IconBackground.buildPath turns the
 * background shape into an outline path. Every property has a default, so a bare IconModel() is a
 * LOCAL style with serverId -1, an ADAPTIVE renderer and updatedTime set to the moment it was
 * built.
 */
package app.themes.conditions

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.icon3.IconRenderer
import app.icon3.IconRendererFactory
import com.android.launcher3.R

/**
 * One icon style (an icon pack): how each app icon is drawn (renderer style, background shape and
 * tints, foreground, lights, overlay texture), plus where it came from (local, or a server pack
 * with its zip). Stored in the icon_studio table and as JSON (IconModelKt).
 */
data class IconModel(
    val id: Int = 0,
    val name: String = "",
    val style: IconRenderer = IconRendererFactory.INSTANCE.create(IconRenderer.Style.ADAPTIVE),
    val rotateHorizontally: Int = 0,
    val rotateVertically: Int = 0,
    val background: IconBackground = IconBackground(),
    val foreground: IconForeground = IconForeground(),
    val ambient: AmbientLight = AmbientLight(),
    val glossyLight: GlossyLight = GlossyLight(),
    val updatedTime: Long = System.currentTimeMillis(),
    val overlay: Glyph = Glyph(),
    val wallpaper: String? = null,
    val thumbUrl: String? = null,
    val serverId: Int = -1,
    val type: IconSource = IconSource.LOCAL,
    val iconZipUrl: String? = null,
    val iconZipName: String? = null,
) {
    /** The downloaded pack's folder name and zip address under the names the preview reads. */
    val packName: String? get() = iconZipName
    /**
     * Both getters only read the zip fields, so they stay null wherever iconZipUrl and iconZipName
     * are null, as in the default LOCAL style.
     */
    val packUrl: String? get() = iconZipUrl

    /**
     * copy() with no arguments gives a new IconModel that refers to the same nested objects; none
     * of them can change, because every nested class here holds only val properties. updatedTime
     * keeps the old value, since copy does not rerun defaults.
     */
    fun deepCopy(): IconModel = copy()

    /** Draws one app icon in this style at (x, y) in a size x size cell. */
    fun drawIcon(
        context: Context, canvas: Canvas, icon: Drawable?, label: String?,
        x: Float, y: Float, size: Int, appColor: Int, componentName: String
    ) {
        // Passes this model along, so the renderer reads the background, foreground, lights and
        // overlay from it; the renderer takes label before canvas, unlike this method.
        style.drawIcon(context, this, icon, label, canvas, x, y, size, appColor, componentName)
    }

    /**
     * The default fills of IconBackground and IconForeground differ only in colorType: APP_COLOR
     * for the background, FIXED_COLOR for the foreground. Both strokes default to the same tint.
     */
    data class ColorTint(
        val color1: Int = -1,
        val color2: Int? = null,
        val opacity: Float = 1f,
        val colorType: ColorType = ColorType.APP_COLOR,
    )

    /**
     * IconBackground keeps two of these, shadow and innerShadow, and IconForeground keeps one; all
     * start with radius, offsets and opacity at zero.
     */
    data class ShadowSpec(
        val radius: Float = 0f,
        val offsetX: Float = 0f,
        val offsetY: Float = 0f,
        val color: Int = -7829368,
        val opacity: Float = 0f,
    )

    data class LongShadowStyle(
        val radius: Float = 0f,
        val angle: Int = 0,
        val color: Int = -16777216,
        val opacity: Float = 1f,
    )

    /**
     * buildPath reads radius only for ROUND_SQUARE; IOS and SAMSUNG use fixed fractions of the
     * cell size.
     */
    data class IconBackground(
        val fill: ColorTint = ColorTint(-1, null, 1f, ColorType.APP_COLOR),
        val stroke: ColorTint = ColorTint(-16777216, null, 1f, ColorType.APP_COLOR),
        val shadow: ShadowSpec = ShadowSpec(),
        val innerShadow: ShadowSpec = ShadowSpec(),
        val scale: Float = 1f,
        val strokeWidth: Float = 0f,
        val radius: Float = 1f,
        val shape: IconShape = IconShape.IOS,
        val rotate: Int = 0,
    ) {
        /** Adds this background's outline, for a size x size cell at (x, y), to path. */
        fun buildPath(path: Path, x: Float, y: Float, size: Float) {
            // The outline always spans the whole size x size square; scale, rotate and strokeWidth
            // are not applied here.
            val rect = RectF(x, y, x + size, y + size)
            // The outline is appended to path, which is not reset, so two calls on one path add
            // two outlines.
            when (shape) {
                IconShape.SQUARE -> path.addRect(rect, Path.Direction.CW)
                IconShape.OVAL -> path.addOval(rect, Path.Direction.CW)
                IconShape.ROUND_SQUARE -> {
                    // radius is a fraction of half the side, clamped to 0..1. For size 100 and
                    // radius 0.5, r = 50 * 0.5 = 25. A radius of 2 is clamped to 1, giving r = 50,
                    // a circle; a radius of -1 gives 0, a plain square.
                    val r = size / 2f * radius.coerceIn(0f, 1f)
                    path.addRoundRect(rect, r, r, Path.Direction.CW)
                }
                // Fixed corner of 0.225 of the side, 22.5 for size 100, whatever radius holds.
                IconShape.IOS -> path.addRoundRect(rect, size * 0.225f, size * 0.225f, Path.Direction.CW)
                // Fixed corner of 0.4 of the side, 40 for size 100: rounder than IOS, but short of
                // the 50 that would make a circle.
                IconShape.SAMSUNG -> path.addRoundRect(rect, size * 0.4f, size * 0.4f, Path.Direction.CW)
            }
        }
    }

    /**
     * Offsets default to 0 and scale to 1; how the renderer applies them is up to the renderer.
     */
    data class IconForeground(
        val fill: ColorTint = ColorTint(-1, null, 1f, ColorType.FIXED_COLOR),
        val stroke: ColorTint = ColorTint(-16777216, null, 1f, ColorType.APP_COLOR),
        val shadow: ShadowSpec = ShadowSpec(),
        val strokeWidth: Float = 0f,
        val offsetX: Float = 0f,
        val offsetY: Float = 0f,
        val scale: Float = 1f,
        val rotate: Int = 0,
        val maxLetters: Int = 3,
        val longShadow: LongShadowStyle = LongShadowStyle(),
    )

    /**
     * AmbientLight and GlossyLight share a default angle of -45 and a default intensity of 0; only
     * GlossyLight starts with a nonzero radius, -0.5.
     */
    data class AmbientLight(
        val angle: Int = -45,
        val radius: Float = 0f,
        val intensity: Float = 0f,
        val type: LayoutType = LayoutType.RADIO,
    )

    data class GlossyLight(
        val angle: Int = -45,
        val radius: Float = -0.5f,
        val intensity: Float = 0f,
    )

    /**
     * The overlay defaults to texture T1 with opacity 0.
     */
    data class Glyph(
        val texture: FontType = FontType.T1,
        val scale: Float = 1f,
        val rotation: Int = 0,
        val opacity: Float = 0f,
        val color: Int = -1,
    )

    enum class ColorType { APP_COLOR, FIXED_COLOR }

    enum class IconSource { LOCAL, SERVER }

    enum class LayoutType { RADIO, LINEAR }

    /**
     * buildPath has a branch for each of these five shapes; IOS is the default of
     * IconBackground.shape.
     */
    enum class IconShape { IOS, SQUARE, ROUND_SQUARE, OVAL, SAMSUNG }

    /** The overlay textures; each draws the texture drawable. */
    enum class FontType {
        /**
         * Fifty entries, T1 to T50, that differ in the code shown only by name and ordinal.
         */
        T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, T17, T18, T19, T20,
        T21, T22, T23, T24, T25, T26, T27, T28, T29, T30, T31, T32, T33, T34, T35, T36, T37, T38, T39,
        T40, T41, T42, T43, T44, T45, T46, T47, T48, T49, T50;

        val resId: Int get() = R.drawable.icon_overlay_texture
    }
}
