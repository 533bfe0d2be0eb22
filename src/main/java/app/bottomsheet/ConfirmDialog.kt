/*
 * Builds the dialog's views in code each time the fragment creates its view. It shows a title, a
 * message, an optional caller-supplied view and one text button per DialogButton that has text.
 * The public fields and setContentView are read only in onCreateView, so they must be set before
 * the dialog is shown.
 */
package app.bottomsheet

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.view.ColorResources

/** One button of a [ConfirmDialog]; a button with no text keeps its slot empty. */
data class DialogButton(
    val text: String = "",
    val textColor: Int = Color.BLUE,
    val bold: Boolean = false,
    val hasCircleBackground: Boolean = false,
    val isSmallSize: Boolean = false,
    val dismiss: Boolean = true,
    val onClick: () -> Unit = {}
)

/** A dialog with a title, a message, an optional content view and up to three buttons. */
class ConfirmDialog : DialogFragment() {
    var title: String = ""
    var message: String = ""
    var backgroundColor: Int = Color.WHITE
    var buttons: List<DialogButton> = emptyList()
    private var contentView: View? = null

    fun setContentView(view: View) {
        contentView = view
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
        root.setBackgroundColor(backgroundColor)
        root.addView(TextView(ctx).apply { text = title; setTypeface(typeface, Typeface.BOLD); setTextColor(ctx.getColor(ColorResources.dialogText)) })
        root.addView(TextView(ctx).apply { text = message; setTextColor(ctx.getColor(ColorResources.dialogText)) })
        // A view can have only one parent and addView throws otherwise, so the content view is
        // first removed from wherever it sits, such as a root built by an earlier onCreateView.
        contentView?.let { (it.parent as? ViewGroup)?.removeView(it); root.addView(it) }
        buttons.filter { it.text.isNotEmpty() }.forEach { button ->
            root.addView(TextView(ctx).apply {
                text = button.text
                setTextColor(button.textColor)
                if (button.bold) setTypeface(typeface, Typeface.BOLD)
                // The action runs first, and the dialog closes only if dismiss is set;
                // dismissAllowingStateLoss closes it even after the host's state has been saved.
                setOnClickListener {
                    button.onClick()
                    if (button.dismiss) dismissAllowingStateLoss()
                }
            })
        }
        // dialog is null when the fragment is not shown as a dialog; otherwise the window
        // background turns transparent so only the root's own colour shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return root
    }
}
