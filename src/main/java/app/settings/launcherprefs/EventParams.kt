package app.settings.launcherprefs

/** Event names the settings screens log with a click: a switch's name with its new state, or a plain name. */
object EventParams {
    @JvmStatic
    fun switchState(checked: Boolean, name: String): String = name + if (checked) "_on" else "_off"

    @JvmStatic
    fun of(name: String): String = name
}

/** The switch event name under the name GeneralActivity calls. */
fun toggleLabel(checked: Boolean, name: String): String = EventParams.switchState(checked, name)
