/*
 * Icon condition that passes only when the model's background shape equals IconShape.SAMSUNG; the
 * device itself is never inspected.
 */
package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class IsSamsungDevice : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        return model.background.shape == IconModel.IconShape.SAMSUNG
    }
}
