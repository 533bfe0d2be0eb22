package events

/** The draw panel's five brush options, picked through PhotoEditorViewModel.setTool. */
sealed class Action {
    /** Plain pen. */
    object OptionOne : Action()

    /** Highlighter: the pen at half its alpha. */
    object OptionTwo : Action()

    /** Pen whose stroke is drawn dashed, [dash] pixels on and off. */
    class OptionThree(val dash: Float = 20f) : Action()

    /** Eraser: clears what the brush drew. */
    object OptionFour : Action()

    /** Straight line from where the touch starts to where it ends. */
    object OptionFive : Action()
}
