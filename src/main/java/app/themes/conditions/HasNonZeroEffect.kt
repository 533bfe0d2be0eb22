/*
 * Icon condition that passes only when the glossy light's intensity is not exactly zero; negative
 * values pass too.
 */
package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class HasNonZeroEffect : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        return model.glossyLight.intensity != 0f
    }
}
