package editor.focus

/** The shape of the sharp area in focal mode. */
sealed class FocusShape {
    /** A circle around the focus centre. */
    object Default : FocusShape()
}
