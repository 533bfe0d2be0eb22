package editor.focus

import events.Action

/**
 * The drawing and focal settings the editor renders with: brush alpha, intensity (0..100, the
 * brush width or the focal blur strength), the focal centre and scale, the focus shape and the
 * draw panel's brush option.
 */
class FocusController {
    var alpha = 255
        private set
    var intensity = 50f
    /** Horizontal focus centre, 0..100 of the photo width. */
    var center = 50f
    /** Radius of the sharp area, 0..100 of half the photo's shorter side. */
    var scale = 50f
    var shape: FocusShape = FocusShape.Default
        private set
    var action: Action = Action.OptionOne
    var onUpdate: (Float) -> Unit = {}

    /** Sets the intensity from a slider and tells the value display. */
    fun update(value: Float) {
        intensity = value
        onUpdate(value)
    }

    fun withAlpha(alpha: Int): FocusController {
        this.alpha = alpha
        return this
    }

    fun setShape(shape: FocusShape) {
        this.shape = shape
    }
}
