package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class BothValuesNonZero : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        // Both the ambient light's radius and intensity must be non-zero.
        return model.ambient.radius != 0f
                && model.ambient.intensity != 0f
    }
}
