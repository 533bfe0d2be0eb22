/*
 * Icon condition that passes only when the background shadow's opacity is not exactly zero;
 * negative values pass too.
 */
package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class HasNonZeroShadow : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        return model.background.shadow.opacity != 0f
    }
}
