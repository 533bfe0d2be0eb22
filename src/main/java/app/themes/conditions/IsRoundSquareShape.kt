/*
 * Icon condition that passes only when the background shape equals ROUND_SQUARE; every other
 * IconShape value fails it.
 */
package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class IsRoundSquareShape : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        return model.background.shape == IconModel.IconShape.ROUND_SQUARE
    }
}
