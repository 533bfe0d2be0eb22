/*
 * Defines the icon editor's property groups and builds each group's pickers on demand. creator
 * maps a group to a list of pickers. Each picker gets a getter that reads one integer from an
 * IconModel, a setter that returns a copy with that value changed, and sometimes a condition for
 * when it is shown. Fractions are shown as whole percents: pct turns a stored 0.5 into 50, and
 * setters divide by 100f. Angles and counts are stored as the picker's integer.
 */
package app.picker

import android.view.ViewGroup
import app.themes.conditions.IconModel
import app.themes.conditions.IconModel.IconShape
import com.android.launcher3.R
import kotlin.math.roundToInt

/**
 * The icon editor's property groups, listed by EffectLayer under the panel's three layers; each
 * opens as its own page (IconGroupFragment) titled by titleRes.
 */
enum class IconGroup(private val title: Int) {
    /**
     * all() lists the groups in this order, so moving an entry reorders the editor's list.
     */
    Design(R.string.icon_group_design),
    Move(R.string.icon_group_move),
    Fill(R.string.icon_group_fill),
    LongShadow(R.string.icon_group_long_shadow),
    Shape(R.string.icon_group_shape),
    Resize(R.string.icon_group_resize),
    BackgroundFill(R.string.icon_group_background_fill),
    Stroke(R.string.icon_group_stroke),
    Shadow(R.string.icon_group_shadow),
    BACKGROUND_INNER_SHADOW(R.string.icon_group_inner_shadow),
    GLOSSY_LIGHT(R.string.icon_group_glossy_light),
    PERSPECTIVE(R.string.icon_group_perspective),
    AMBIENT(R.string.icon_group_ambient),
    OVERLAY(R.string.icon_group_overlay);

    /**
     * The string resource shown as the group's page title.
     */
    fun titleRes(): Int = title

    /** The group's pickers, each reading one property of the edited icon and giving a copy with it changed. */
    fun creator(container: ViewGroup): List<PickerBase> = when (this) {
        // Letters range from 1 to 3 and reset to 3. Size 50–150 % is stored as a scale, so 100
        // becomes 1.0. Rotation is in whole degrees from −180 to 180.
        Design -> listOf(
            seek(container, R.string.prop_letters, 3, 1, 3, { it.foreground.maxLetters }) { m, v -> m.copy(foreground = m.foreground.copy(maxLetters = v)) },
            seek(container, R.string.prop_size, 150, 50, 100, { pct(it.foreground.scale) }) { m, v -> m.copy(foreground = m.foreground.copy(scale = v / 100f)) },
            seek(container, R.string.prop_rotate, 180, -180, 0, { it.foreground.rotate }) { m, v -> m.copy(foreground = m.foreground.copy(rotate = v)) },
        )
        // Offsets of −50 to 50 are stored as −0.5 to 0.5 of the icon.
        Move -> listOf(
            seek(container, R.string.prop_offset_x, 50, -50, 0, { pct(it.foreground.offsetX) }) { m, v -> m.copy(foreground = m.foreground.copy(offsetX = v / 100f)) },
            seek(container, R.string.prop_offset_y, 50, -50, 0, { pct(it.foreground.offsetY) }) { m, v -> m.copy(foreground = m.foreground.copy(offsetY = v / 100f)) },
        )
        // Picking a colour also sets colorType to FIXED_COLOR, so the chosen colour replaces
        // whatever colouring was in use before.
        Fill -> listOf(
            ConstraintItem(container, R.string.prop_color, null, { it.foreground.fill.color1 }) { m, v -> m.copy(foreground = m.foreground.copy(fill = m.foreground.fill.copy(color1 = v, colorType = IconModel.ColorType.FIXED_COLOR))) },
            seek(container, R.string.prop_opacity, 100, 0, 100, { pct(it.foreground.fill.opacity) }) { m, v -> m.copy(foreground = m.foreground.copy(fill = m.foreground.fill.copy(opacity = v / 100f))) },
        )
        // The angle picker is hidden while the radius is 0, since with no long shadow the angle
        // has nothing to change.
        LongShadow -> listOf(
            seek(container, R.string.prop_radius, 100, 0, 0, { pct(it.foreground.longShadow.radius) }) { m, v -> m.copy(foreground = m.foreground.copy(longShadow = m.foreground.longShadow.copy(radius = v / 100f))) },
            seek(container, R.string.prop_angle, 180, -180, 0, { it.foreground.longShadow.angle }, { it.foreground.longShadow.radius > 0f }) { m, v -> m.copy(foreground = m.foreground.copy(longShadow = m.foreground.longShadow.copy(angle = v))) },
        )
        // The shape picker's index is the IconShape ordinal both ways, and its items are built
        // from IconShape.entries in that order. The radius picker appears only for ROUND_SQUARE.
        Shape -> listOf(
            TextPicker(container, R.string.prop_shape, IconShape.entries.map { SelectionItemFactory.createItem(it) }, null,
                { m: IconModel -> m.background.shape.ordinal }, { m: IconModel, v: Int -> m.copy(background = m.background.copy(shape = IconShape.entries[v])) }),
            seek(container, R.string.prop_radius, 100, 0, 100, { pct(it.background.radius) }, { it.background.shape == IconShape.ROUND_SQUARE }) { m, v -> m.copy(background = m.background.copy(radius = v / 100f)) },
        )
        // Scales and rotates the background on its own, apart from Design, which does this to the
        // foreground.
        Resize -> listOf(
            seek(container, R.string.prop_size, 150, 50, 100, { pct(it.background.scale) }) { m, v -> m.copy(background = m.background.copy(scale = v / 100f)) },
            seek(container, R.string.prop_rotate, 180, -180, 0, { it.background.rotate }) { m, v -> m.copy(background = m.background.copy(rotate = v)) },
        )
        BackgroundFill -> listOf(
            ConstraintItem(container, R.string.prop_color, null, { it.background.fill.color1 }) { m, v -> m.copy(background = m.background.copy(fill = m.background.fill.copy(color1 = v, colorType = IconModel.ColorType.FIXED_COLOR))) },
            seek(container, R.string.prop_opacity, 100, 0, 100, { pct(it.background.fill.opacity) }) { m, v -> m.copy(background = m.background.copy(fill = m.background.fill.copy(opacity = v / 100f))) },
        )
        // Width starts at 0. Stroke colour and opacity stay hidden until the width is above 0.
        Stroke -> listOf(
            seek(container, R.string.prop_width, 100, 0, 0, { pct(it.background.strokeWidth) }) { m, v -> m.copy(background = m.background.copy(strokeWidth = v / 100f)) },
            ConstraintItem(container, R.string.prop_color, { it.background.strokeWidth > 0f }, { it.background.stroke.color1 }) { m, v -> m.copy(background = m.background.copy(stroke = m.background.stroke.copy(color1 = v, colorType = IconModel.ColorType.FIXED_COLOR))) },
            seek(container, R.string.prop_opacity, 100, 0, 100, { pct(it.background.stroke.opacity) }, { it.background.strokeWidth > 0f }) { m, v -> m.copy(background = m.background.copy(stroke = m.background.stroke.copy(opacity = v / 100f))) },
        )
        // Shadow and inner shadow use the same five pickers from shadow(), each bound to its own
        // ShadowSpec.
        Shadow -> shadow(container, { it.background.shadow }) { m, s -> m.copy(background = m.background.copy(shadow = s)) }
        BACKGROUND_INNER_SHADOW -> shadow(container, { it.background.innerShadow }) { m, s -> m.copy(background = m.background.copy(innerShadow = s)) }
        // Angle and radius appear only while intensity isn't 0. Radius runs from −100 to 100 and
        // resets to −50, stored as −0.5.
        GLOSSY_LIGHT -> listOf(
            seek(container, R.string.prop_intensity, 100, 0, 0, { pct(it.glossyLight.intensity) }) { m, v -> m.copy(glossyLight = m.glossyLight.copy(intensity = v / 100f)) },
            seek(container, R.string.prop_angle, 180, -180, -45, { it.glossyLight.angle }, { it.glossyLight.intensity != 0f }) { m, v -> m.copy(glossyLight = m.glossyLight.copy(angle = v)) },
            seek(container, R.string.prop_radius, 100, -100, -50, { pct(it.glossyLight.radius) }, { it.glossyLight.intensity != 0f }) { m, v -> m.copy(glossyLight = m.glossyLight.copy(radius = v / 100f)) },
        )
        // Tilt in whole degrees from −45 to 45, stored without scaling.
        PERSPECTIVE -> listOf(
            seek(container, R.string.prop_horizontal, 45, -45, 0, { it.rotateHorizontally }) { m, v -> m.copy(rotateHorizontally = v) },
            seek(container, R.string.prop_vertical, 45, -45, 0, { it.rotateVertically }) { m, v -> m.copy(rotateVertically = v) },
        )
        // Unlike the other light effects, all three ambient pickers are shown at all times.
        AMBIENT -> listOf(
            seek(container, R.string.prop_intensity, 100, 0, 0, { pct(it.ambient.intensity) }) { m, v -> m.copy(ambient = m.ambient.copy(intensity = v / 100f)) },
            seek(container, R.string.prop_radius, 100, 0, 0, { pct(it.ambient.radius) }) { m, v -> m.copy(ambient = m.ambient.copy(radius = v / 100f)) },
            seek(container, R.string.prop_angle, 180, -180, -45, { it.ambient.angle }) { m, v -> m.copy(ambient = m.ambient.copy(angle = v)) },
        )
        // The texture picker counts from 1 so that it reads 1..N. Value v picks FontType.entries[v
        // − 1], and the getter adds 1 back, so the first texture shows as 1.
        OVERLAY -> listOf(
            seek(container, R.string.prop_texture, IconModel.FontType.entries.size, 1, 1, { it.overlay.texture.ordinal + 1 }) { m, v -> m.copy(overlay = m.overlay.copy(texture = IconModel.FontType.entries[v - 1])) },
            seek(container, R.string.prop_opacity, 100, 0, 0, { pct(it.overlay.opacity) }) { m, v -> m.copy(overlay = m.overlay.copy(opacity = v / 100f)) },
        )
    }

    companion object {
        /**
         * Declaration order; see the note on the first entry.
         */
        fun all(): List<IconGroup> = entries

        /**
         * Rounds, so a stored 0.335 shows as 34 instead of being cut to 33.
         */
        private fun pct(value: Float): Int = (value * 100).roundToInt()

        /**
         * Puts the setter last so each call can pass it as a trailing lambda, then reorders the
         * arguments into SeekbarItem's order: shown before getter. A null shown means the picker
         * is always visible.
         */
        private fun seek(
            container: ViewGroup, label: Int, max: Int, min: Int, reset: Int,
            getter: (IconModel) -> Int, shown: ((IconModel) -> Boolean)? = null,
            setter: (IconModel, Int) -> IconModel,
        ) = SeekbarItem(container, label, max, min, reset, shown, getter, setter)

        /**
         * Radius, offsets and colour are hidden while opacity is 0. Each setter reads the current
         * spec from the model it is given and copies it, so the other shadow fields keep their
         * values.
         */
        private fun shadow(
            container: ViewGroup,
            spec: (IconModel) -> IconModel.ShadowSpec,
            set: (IconModel, IconModel.ShadowSpec) -> IconModel,
        ): List<PickerBase> = listOf(
            seek(container, R.string.prop_opacity, 100, 0, 0, { pct(spec(it).opacity) }) { m, v -> set(m, spec(m).copy(opacity = v / 100f)) },
            seek(container, R.string.prop_radius, 100, 0, 0, { pct(spec(it).radius) }, { spec(it).opacity != 0f }) { m, v -> set(m, spec(m).copy(radius = v / 100f)) },
            seek(container, R.string.prop_offset_x, 50, -50, 0, { pct(spec(it).offsetX) }, { spec(it).opacity != 0f }) { m, v -> set(m, spec(m).copy(offsetX = v / 100f)) },
            seek(container, R.string.prop_offset_y, 50, -50, 0, { pct(spec(it).offsetY) }, { spec(it).opacity != 0f }) { m, v -> set(m, spec(m).copy(offsetY = v / 100f)) },
            ConstraintItem(container, R.string.prop_color, { spec(it).opacity != 0f }, { spec(it).color }) { m, v -> set(m, spec(m).copy(color = v)) },
        )
    }
}
