/*
 * Lets the user pick a colour with three sliders over a live preview. setInitialColor and
 * setOnColorSelected must be called before the dialog is created, because onCreateDialog reads
 * color only once, to seed the sliders. After that, every slider move rewrites the shared hsv
 * array and the color field. OK passes the current color to the listener; Cancel leaves the
 * listener uncalled.
 */
package dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Picks a custom colour for the icon editor's colour row: hue, saturation and brightness sliders
 * over a preview; OK hands the colour to the listener.
 */
class ColorPickerDialog : DialogFragment() {
    private var listener: ((Int) -> Unit)? = null
    /**
     * Starting colour when setInitialColor is not called.
     */
    private var color: Int = Color.WHITE

    fun setOnColorSelected(listener: (Int) -> Unit) {
        this.listener = listener
    }

    fun setInitialColor(color: Int) {
        this.color = color
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // hsv is shared by all three slider listeners, so moving one slider keeps the other two
        // components as they are.
        val hsv = FloatArray(3).also { Color.colorToHSV(color, it) }
        val preview = View(context).apply { setBackgroundColor(color) }
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // This is 16 dp in pixels. At density 2, pad is 32 px and the preview is 6 * 32 = 192
            // px tall.
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(preview, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6 * pad))
        }
        // Slider i edits hsv[i]: hue 0..360, saturation and value 0..1.
        for (i in 0..2) {
            val max = if (i == 0) 360 else 100
            layout.addView(SeekBar(context).apply {
                this.max = max
                // Progress is set before the listener, so seeding does not fire onProgressChanged.
                // Saturation 0.5 gives progress 50, and toInt truncates, so hue 120.7 becomes 120.
                progress = if (i == 0) hsv[0].toInt() else (hsv[i] * 100).toInt()
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                        hsv[i] = if (i == 0) value.toFloat() else value / 100f
                        // HSVToColor yields an opaque colour, so any alpha in the initial colour
                        // is lost once a slider moves.
                        color = Color.HSVToColor(hsv)
                        preview.setBackgroundColor(color)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
                })
            })
        }
        return AlertDialog.Builder(context)
            .setView(layout)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.invoke(color) }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
