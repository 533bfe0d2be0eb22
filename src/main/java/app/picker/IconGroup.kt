package app.picker

import com.android.launcher3.R

/**
 * The icon editor's property groups, listed by EffectLayer under the panel's three layers; each
 * opens as its own page (IconGroupFragment) titled by titleRes.
 */
enum class IconGroup(private val title: Int) {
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

    fun titleRes(): Int = title

    companion object {
        fun all(): List<IconGroup> = entries
    }
}
