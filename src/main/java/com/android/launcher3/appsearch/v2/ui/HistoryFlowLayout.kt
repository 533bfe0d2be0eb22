/*
 * Shows search history entries as rows that flow left to right and wrap onto at most two rows.
 * setHistoryItems stores the list and posts a rebuild, which inflates one row per non-null item
 * and adds it as a child. onMeasure and onLayout then place the children with the same wrapping
 * rule, and each child is limited to half the width. Component items show the matching launcher
 * app's title and a circular icon, while other items show their stored text with a history icon.
 * Taps go to the listener set with setOnHistoryItemClickListener, and a width change posts another
 * rebuild.
 */
package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.binding2.RelativeRowBinding
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.touch.ItemLongClickListener
import com.qualalin.finder.utils.HistoryItem
import com.qualalin.finder.utils.HistoryType
import tags.HistoryTag
import util.PickerFactory.dpToPx

class HistoryFlowLayout constructor(
    context: Context, attrs: AttributeSet?
) : ViewGroup(context, attrs) {

    /**
     * Receives the HistoryItem of the tapped row, passed on through dispatchItemClick.
     */
    interface OnHistoryItemClickListener {
        fun onHistoryItemClick(item: HistoryItem)
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the data the children are rebuilt from. Null entries are kept but produce no row.
     */
    private val historyItems = mutableListOf<HistoryItem?>()
    private val launcher = Launcher.getLauncher(context)
    private var onItemClickListener: OnHistoryItemClickListener? = null

    private var TAG = "HistoryFlowLayout"

    /**
     * Clears at once instead of posting. A rebuild posted earlier still runs, but it finds the
     * list empty and adds nothing.
     */
    fun clearHistoryItems() {
        historyItems.clear()
        removeAllViews()
        requestLayout()
    }

    /**
     * Row limit shared by onMeasure and onLayout. Children past it are measured up to the break
     * and are never placed.
     */
    private val maxRows = 2

    /**
     * The items are copied into historyItems, so later changes to the caller's list don't reach
     * the rows.
     */
    fun setHistoryItems(newItems: List<HistoryItem>) {
        Log.d(TAG, "setHistoryItems: $newItems")
        historyItems.clear()
        historyItems.addAll(newItems)
        scheduleRebuild()
    }

    /**
     * Each call posts its own rebuild. Every rebuild replaces all children, so the last one to run
     * decides what is shown.
     */
    fun scheduleRebuild() {
        post { rebuildChildren() }
    }

    private fun rebuildChildren() {
        removeAllViews()
        for (item in historyItems) {
            if (item != null) {
                // Not attached here, but given this view as parent. The inflater then builds the
                // row's params with generateLayoutParams(attrs), which makes the
                // MarginLayoutParams that onMeasure and onLayout cast to.
                val b = RelativeRowBinding.inflate(inflater, this@HistoryFlowLayout, false)
                if (item.type == HistoryType.COMPONENT) {
                    val componentName = item.toComponentName()
                    try {
                        // The launcher's apps are looked up by component. With no match, the row
                        // keeps its inflated defaults. Any exception gives the plain history row
                        // instead.
                        launcher.apps.filter { it.componentName == componentName }.forEach { appItem ->
                            b.titleText.text = appItem.title
                            // The icon is cropped to the overview_image_size dimension. A null
                            // result from makeCircularIcon leaves the image view empty.
                            b.imageView.setImageDrawable(
                                makeCircularIcon(
                                    BitmapDrawable(launcher.resources, appItem.bitmap),
                                    launcher.resources
                                        .getDimensionPixelSize(R.dimen.overview_image_size)
                                )
                            )
                            b.imageView.visibility = View.VISIBLE
                        }

                    } catch (e: Exception) {
                        Log.e(TAG, "rebuildChildren:", e)
                        // Same appearance as a non-component item.
                        b.titleText.text = item.valueHistory
                        b.imageView.setImageResource(R.drawable.ic_history)
                        // Insets the history icon by 4 dp on each side.
                        val padding = dpToPx(4, context)
                        b.imageView.setPadding(padding, padding, padding, padding)
                    }
                } else {
                    b.titleText.text = item.valueHistory
                    b.imageView.setImageResource(R.drawable.ic_history)
                    val padding = dpToPx(4, context)
                    b.imageView.setPadding(padding, padding, padding, padding)
                }
                // The row view carries its item in a HistoryTag.
                b.root.tag = HistoryTag(item)
                b.root.apply {
                    // Each listener captures its own item, so a tap reports the item of that row.
                    setOnClickListener { dispatchItemClick(item, it) }
                    setOnLongClickListener(ItemLongClickListener.INSTANCE_ALL_APPS)
                }
                addView(b.root)
            }

        }
        requestLayout()
    }


    /**
     * Returns a size-by-size bitmap drawable with the icon clipped to a circle of radius size/2
     * centred in it. Returns null when the drawable is null or reports no intrinsic width or
     * height.
     */
    private fun makeCircularIcon(drawable: Drawable?, size: Int): Drawable? {
        if (drawable == null) return null
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) return null

        // ARGB_8888 keeps alpha, so the area outside the circle stays transparent.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val path = android.graphics.Path().apply {
            addCircle(
                canvas.width / 2f,
                canvas.height / 2f,
                canvas.width / 2f,
                android.graphics.Path.Direction.CW
            )
        }
        // The clip must be set before drawing so nothing outside the circle reaches the bitmap.
        canvas.clipPath(path)

        // A copy, so the original bounds can be restored after drawing
        val bounds = drawable.copyBounds()
        // The icon is drawn an eighth larger on each side. For example, size 100 gives bounds
        // from -12 to 112.
        val adaptiveRadius = size / 8

        // Draw the icon enlarged so its edges fall outside the circular clip
        drawable.setBounds(
            -adaptiveRadius,
            -adaptiveRadius,
            size + adaptiveRadius,
            size + adaptiveRadius
        )

        drawable.draw(canvas)
        // Puts back the bounds saved above so the drawable is left as it was passed in.
        drawable.bounds = bounds

        return BitmapDrawable(bitmap)
    }


    fun setOnHistoryItemClickListener(listener: OnHistoryItemClickListener) {
        this.onItemClickListener = listener
    }

    /**
     * Does nothing when no listener has been set.
     */
    private fun dispatchItemClick(item: HistoryItem, v: View) {
        onItemClickListener?.onHistoryItemClick(item)
    }

    /**
     * -2 is WRAP_CONTENT for both width and height.
     */
    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(-2, -2)
    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams): LayoutParams =
        MarginLayoutParams(p)

    /**
     * Walks the visible children in order, starting a new row when the next child would overflow
     * the width. The height is the sum of each row's tallest child, including margins, plus
     * vertical padding.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var totalHeight = paddingTop + paddingBottom
        var maxLineWidth = 0
        var currentWidth = 0
        var currentHeight = 0
        var currentRow = 1

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val params = child.layoutParams as MarginLayoutParams
            // With an UNSPECIFIED width nothing ever wraps, so all children stay on one row.
            val availableWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE else widthSize
            // Each child may take at most half of the available width
            val itemMaxWidth = availableWidth / 2
            // AT_MOST caps the child inside its half share. For example, width 1000 with margins 8
            // and 8 limits the child to 484 px.
            val childWidthSpec = getChildMeasureSpec(
                MeasureSpec.makeMeasureSpec(
                    itemMaxWidth - (params.leftMargin + params.rightMargin),
                    MeasureSpec.AT_MOST
                ), 0, params.width
            )
            val childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, params.height)
            child.measure(childWidthSpec, childHeightSpec)

            val childWidth = child.measuredWidth + params.leftMargin + params.rightMargin
            val childHeight = child.measuredHeight + params.topMargin + params.bottomMargin
            // For example, width 1000, two children of 400 on the row and a third of 300: 800 +
            // 300 > 1000, so the third child starts row 2.
            if (currentWidth + childWidth > availableWidth) {
                totalHeight += currentHeight
                maxLineWidth = maxOf(maxLineWidth, currentWidth)
                currentWidth = 0
                currentHeight = 0
                currentRow++
                if (currentRow > maxRows) break
            }

            currentWidth += childWidth
            currentHeight = maxOf(currentHeight, childHeight)
        }

        // The last row counts only when the loop did not stop past the row limit.
        if (currentRow <= maxRows) {
            totalHeight += currentHeight
            maxLineWidth = maxOf(maxLineWidth, currentWidth)
        }

        // An exact width is kept as given. Otherwise the widest row is reported.
        val measuredWidth =
            if (widthMode == MeasureSpec.EXACTLY) widthSize else maxLineWidth
        // resolveSize keeps an EXACTLY height and caps the total at an AT_MOST height.
        val measuredHeight = resolveSize(totalHeight, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wrapping uses the measured width, so an AT_MOST parent wraps at the widest row found in
        // onMeasure.
        val maxWidth = measuredWidth
        var x = 0
        var y = 0
        var rowHeight = 0
        var currentRow = 1

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val params = child.layoutParams as MarginLayoutParams
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val totalWidth = childWidth + params.leftMargin + params.rightMargin
            val totalHeight = childHeight + params.topMargin + params.bottomMargin

            // Same overflow test as onMeasure, so rows break at the same children when the width
            // matches.
            if (x + totalWidth > maxWidth) {
                x = 0
                y += rowHeight
                rowHeight = 0
                currentRow++
                if (currentRow > maxRows) break
            }

            val left = x + params.leftMargin
            val top = y + params.topMargin
            child.layout(left, top, left + childWidth, top + childHeight)
            x += totalWidth
            rowHeight = maxOf(rowHeight, totalHeight)
        }
        // Children beyond the row limit were never placed; collapse them
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // A bottom of 0 is taken as a child that the loop above did not place.
            if (child.bottom == 0) {
                child.layout(0,0,0,0)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a width change rebuilds the rows. A height change alone does not.
        if (w != oldw) {
            scheduleRebuild()
        }
    }


}
