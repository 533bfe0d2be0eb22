/*
 * Each entry pairs a string resource for its label with a suspending check that tests an IconModel
 * against an IconRepository. A style counts as using the property when that check returns true.
 */
package app.themes.conditions

import com.android.launcher3.R
import com.qualalin.themes.icon_studio.data.IconRepository

/**
 * The Pro-only properties of an icon style. IconRepository.filterModels lists those a style uses;
 * ProNoticeDialog shows each with its icon and label.
 */
enum class ThemeCondition(
    val label: Int,
    private val check: suspend (IconModel, IconRepository) -> Boolean,
) {
    TILT(R.string.pro_prop_tilt, EitherValueNonZero()),
    AMBIENT_LIGHT(R.string.pro_prop_ambient_light, BothValuesNonZero()),
    OVERLAY(R.string.pro_prop_overlay, HasNonZeroAlpha()),
    GLOSSY_LIGHT(R.string.pro_prop_glossy_light, HasNonZeroEffect()),
    STROKE(R.string.pro_prop_stroke, HasNonZeroPairValues()),
    SHADOW(R.string.pro_prop_shadow, HasNonZeroShadow()),
    LONG_SHADOW(R.string.pro_prop_long_shadow, HasPositiveValue()),
    ROUND_SQUARE(R.string.pro_prop_round_square, IsRoundSquareShape()),
    SAMSUNG_SHAPE(R.string.pro_prop_samsung_shape, IsSamsungDevice());

    /**
     * Every entry returns the same drawable id.
     */
    val iconRes: Int get() = R.drawable.pro_prop_icon

    /**
     * Returns the stored check unchanged; a suspend function type can only be invoked from a
     * coroutine, which is why IconValidator runs its loop inside runBlocking.
     */
    fun predicate(): suspend (IconModel, IconRepository) -> Boolean = check

    companion object {
        /**
         * entries keeps declaration order, so IconValidator's any() tests TILT first and stops at
         * the first check that returns true.
         */
        fun all(): List<ThemeCondition> = entries
    }
}
