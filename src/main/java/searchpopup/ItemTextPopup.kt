/*
 * Draws a pill-shaped label over a RecyclerView while it is being scrolled. The label names the
 * item at the top of the visible list. RecyclerView calls onDrawOver after drawing the children,
 * so the bubble stays on top of the items. textProvider maps an adapter position to the label, and
 * returning an empty string for a position suppresses the bubble.
 */
package searchpopup

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher

/**
 * While the list scrolls, shows the name of the section at its top in a bubble at the top right.
 */
class ItemTextPopup(
    launcher: Launcher,
    private val textProvider: (Int) -> String,
) : RecyclerView.ItemDecoration() {
    /**
     * All sizes below are in dp multiplied by this density. With a density of 2, the 14dp text is
     * 28px tall and the 8dp padding is 16px.
     */
    private val density = launcher.resources.displayMetrics.density
    private val bubble = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(200, 40, 40, 40) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 14 * density
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn when the list is idle, so the bubble shows only during a drag or a
        // fling. An empty list also draws nothing.
        if (parent.scrollState == RecyclerView.SCROLL_STATE_IDLE || parent.childCount == 0) return
        // Child 0 is the topmost laid-out row, even if part of it is scrolled off. A row that is
        // being removed reports NO_POSITION and is skipped.
        val position = parent.getChildAdapterPosition(parent.getChildAt(0))
        if (position == RecyclerView.NO_POSITION) return
        val label = textProvider(position)
        if (label.isEmpty()) return
        val pad = 8 * density
        // Worked example: a label measuring 40px at density 2 gives a width of 40 + 32 = 72px and
        // a height of 28 + 32 = 60px.
        val width = text.measureText(label) + 2 * pad
        val height = text.textSize + 2 * pad
        // The bubble sits one pad in from the list's right and top padding. Its right edge is
        // width minus paddingRight minus pad.
        val rect = RectF(parent.width - parent.paddingRight - width - pad, parent.paddingTop + pad,
            parent.width - parent.paddingRight - pad, parent.paddingTop + pad + height)
        // A corner radius of half the height rounds both ends fully, which gives the pill shape.
        c.drawRoundRect(rect, height / 2, height / 2, bubble)
        // The baseline is raised by the padding and by the font descent, so letters with
        // descenders stay inside the bubble.
        c.drawText(label, rect.left + pad, rect.bottom - pad - text.descent(), text)
    }
}
