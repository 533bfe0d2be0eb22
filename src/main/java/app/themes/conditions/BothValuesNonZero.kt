package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class BothValuesNonZero : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        // Both scale axes must be non-zero, so one zero axis fails the check.
        return model.shapeStyle().scale().horizontal() != 0f
                && model.shapeStyle().scale().vertical() != 0f
    }
}
