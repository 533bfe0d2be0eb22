/*
 * Shows a fixed palette of nine colours as 40dp round swatches in a horizontal row. A tap passes
 * the swatch's colour int to onClick.
 */
package adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The text colours in a row of dots; a tap hands the colour on. */
class TextColorAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<TextColorAdapter.Holder>() {

    private val colors = intArrayOf(
        Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, Color.YELLOW,
        Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
    )

    class Holder(val dot: View) : RecyclerView.ViewHolder(dot)

    /**
     * A layout manager is filled in only when the list has none.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // At a density of 3.0 each dot is 120 px square.
        val size = (parent.resources.displayMetrics.density * 40).toInt()
        return Holder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val color = colors[position]
        // Each bind makes a new oval drawable, filled with the colour and ringed with a 2-pixel
        // dark gray stroke. The stroke width is in pixels, so it does not scale with density.
        holder.dot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setStroke(2, Color.DKGRAY)
        }
        holder.dot.setOnClickListener { onClick(color) }
    }

    override fun getItemCount() = colors.size
}
