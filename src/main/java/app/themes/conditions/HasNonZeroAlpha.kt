/*
 * Icon condition that passes only when the model's overlay opacity is not exactly zero; negative
 * values pass too.
 */
package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class HasNonZeroAlpha : suspend (IconModel, IconRepository) -> Boolean {


    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        return model.overlay.opacity != 0f
    }
}
