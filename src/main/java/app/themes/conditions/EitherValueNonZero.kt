package app.themes.conditions

import com.qualalin.themes.icon_studio.data.IconRepository

internal class EitherValueNonZero : suspend (IconModel, IconRepository) -> Boolean {

    override suspend fun invoke(
        model: IconModel,
        iconRepository: IconRepository
    ): Boolean {
        // Integer tilts; a turn on either axis alone is enough to pass.
        return model.rotateHorizontally != 0 || model.rotateVertically != 0
    }
}
