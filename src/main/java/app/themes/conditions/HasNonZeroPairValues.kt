/*
 * Icon condition that passes only when the background stroke's width and opacity are both
 * non-zero; either one being zero fails it.
 */
package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class HasNonZeroPairValues : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        return model.background.strokeWidth != 0f
                && model.background.stroke.opacity != 0f
    }
}
