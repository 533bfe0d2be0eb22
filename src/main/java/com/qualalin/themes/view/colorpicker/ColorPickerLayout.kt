/*
 * A LinearLayout that lets the user pick a color, either from a row of swatch views or from a
 * ColorPickerDialog opened by tapping the preview image. After inflation it binds its children,
 * paints the preview with the current value and registers itself as the click listener of each
 * swatch and of the preview. Every assignment to value first notifies onChange and then repaints
 * the preview's fill and stroke.
 */
package com.qualalin.themes.view.colorpicker

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.binding.ColorPickerBinding
import com.qualalin.themes.view.getViewDimensionSize
import dialog.ColorPickerDialog
import app.res2.ColorRes
import app.res2.DimenRes
import app.res2.IdRes

class ColorPickerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    private val strokeWidth = getViewDimensionSize(DimenRes.colorPickerStrokeWidth)
    private val borderColor = context.getColor(ColorRes.colorPickerBorder)

    /**
     * Stays null until onFinishInflate, so any repaint before then does nothing.
     */
    private var binding: ColorPickerBinding? = null

    /**
     * The setter calls onChange before repainting, and it fires even when the same color is
     * assigned again.
     */
    var value: Int = context.getColor(ColorRes.colorPickerDefault)
        set(b) {
            field = b
            onChange?.invoke(b)
            updateColor(b)
        }

    var onChange: ((Int) -> Unit)? = null

    private fun updateColor(b: Int) {
        (binding?.pickerImage?.background as? GradientDrawable)?.apply {
            setColor(b)
            // The border color is composited over the chosen color, so a translucent border
            // produces a stroke that follows the fill.
            setStroke(strokeWidth, androidx.core.graphics.ColorUtils.compositeColors(borderColor, b))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            IdRes.color_1, IdRes.color_3, IdRes.color_4, IdRes.color_5,
            IdRes.color_6, IdRes.color_7, IdRes.color_8, IdRes.color_9,
            IdRes.color_10, IdRes.color_2 -> {
                // Each swatch carries its color in its background tint; the !! throws if a swatch
                // has no tint list.
                value = v?.backgroundTintList!!.defaultColor
            }

            IdRes.color_11 -> {
                // This is a fixed ARGB int assigned directly rather than read from the view.
                value = -1
            }

            IdRes.color_12 -> {
                value = -16777216
            }

            IdRes.picker_image -> {
                // The dialog needs an activity's fragment manager, so a tap in any other host
                // context is ignored.
                if (context !is AppCompatActivity) return
                val picker = ColorPickerDialog()
                picker.setOnColorSelected {
                    value = it
                }
                // The dialog opens at the current value, and because it is not cancelable, back
                // presses and outside taps cannot dismiss it.
                picker.setInitialColor(value)
                picker.setCancelable(false)
                picker.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "colorPickerDialog"
                )
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding happens after super so the inflated children exist before listeners are
        // attached.
        binding = ColorPickerBinding.bind(this)
        updateColor(value)
        binding?.pickerImage?.setOnClickListener(this)
        binding?.color1?.setOnClickListener(this)
        binding?.color3?.setOnClickListener(this)
        binding?.color4?.setOnClickListener(this)
        binding?.color5?.setOnClickListener(this)
        binding?.color6?.setOnClickListener(this)
        binding?.color7?.setOnClickListener(this)
        binding?.color8?.setOnClickListener(this)
        binding?.color9?.setOnClickListener(this)
        binding?.color10?.setOnClickListener(this)
        binding?.color2?.setOnClickListener(this)
        binding?.color12?.setOnClickListener(this)
        binding?.color11?.setOnClickListener(this)
    }

}
