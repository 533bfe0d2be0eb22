package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.res2.StringRes

/**
 * Leave-or-save question: confirm (leave) closes the dialog and runs its callback; the action
 * (save) runs first and closes the dialog only when it returns true.
 */
class ConfirmDialog : DialogFragment() {

    private var onConfirm: () -> Unit = {}
    private var onAction: () -> Boolean = { true }

    fun setOnConfirm(callback: () -> Unit) {
        onConfirm = callback
    }

    fun setOnAction(callback: () -> Boolean) {
        onAction = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            addView(Button(ctx).apply {
                setText(StringRes.save)
                setOnClickListener { if (onAction()) dismissAllowingStateLoss() }
            })
            addView(Button(ctx).apply {
                setText(android.R.string.cancel)
                setOnClickListener { dismissAllowingStateLoss(); onConfirm() }
            })
        }
    }
}
