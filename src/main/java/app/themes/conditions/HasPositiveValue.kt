/*
 * Icon condition that passes only when the foreground long shadow's radius is strictly above zero;
 * zero or negative fails.
 */
package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class HasPositiveValue : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        return model.foreground.longShadow.radius > 0f
    }
}
