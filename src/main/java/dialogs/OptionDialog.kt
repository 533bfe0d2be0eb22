/*
 * Callers fill a list of text, colour and action entries with clearOptions and addOption, then
 * buildOptions turns them into centred text rows inside the vertical layout that onCreateView
 * creates. Options added before the view exists are laid out when onCreateView calls buildOptions.
 * After onDestroyView the layout reference is null, so buildOptions does nothing until the view is
 * created again.
 */
package dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/** A list of coloured choices; tapping one closes the dialog and runs its action. */
class OptionDialog : DialogFragment() {

    private class Option(val text: String, val color: Int, val action: () -> Unit)

    private val options = ArrayList<Option>()
    private var container: LinearLayout? = null

    fun clearOptions() {
        options.clear()
    }

    fun addOption(text: String, color: Int, action: () -> Unit) {
        options.add(Option(text, color, action))
    }

    /** Lays the added options out (again, when the dialog is already showing). */
    fun buildOptions() {
        val layout = container ?: return
        // Old rows are removed first, so calling buildOptions again does not duplicate entries.
        layout.removeAllViews()
        for (option in options) {
            layout.addView(TextView(layout.context).apply {
                text = option.text
                setTextColor(option.color)
                gravity = Gravity.CENTER
                // The padding is in raw pixels, so the row height does not scale with screen
                // density.
                setPadding(0, 40, 0, 40)
                setOnClickListener {
                    // The dialog closes before the action runs; allowing state loss lets a tap
                    // close it even after the host has saved its state.
                    dismissAllowingStateLoss()
                    option.action()
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        this.container = layout
        buildOptions()
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the layout keeps the fragment from holding a destroyed view.
        container = null
    }
}
