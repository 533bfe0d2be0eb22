package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Asks whether an icon pack is applied with its wallpaper: one row per button added, in order. */
class AskForWallpaperDialog : DialogFragment() {
    private class Button(val text: String, val color: Int, val action: () -> Unit)

    private val buttons = mutableListOf<Button>()

    fun clearButtons() = buttons.clear()

    fun addButton(text: String, color: Int, action: () -> Unit) {
        buttons += Button(text, color, action)
    }

    /** Kept for the callers' order of calls; the rows are laid out when the dialog is created. */
    fun build() = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Button actions cannot be kept across re-creation; close instead of showing an empty list.
        if (savedInstanceState != null && buttons.isEmpty()) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        buttons.forEach { button ->
            list.addView(TextView(context).apply {
                text = button.text
                setTextColor(button.color)
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    dismissAllowingStateLoss()
                    button.action()
                }
            })
        }
        return AlertDialog.Builder(context).setView(list).create()
    }
}
