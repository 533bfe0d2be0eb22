/*
 * Builds a row of equally weighted text tabs, one per MenuItem, each showing a tinted drawable
 * above its title. Assigning listItems rebuilds every child. A tap goes through onItemClick, which
 * calls onTabSelected or onTabReselected and may then assign selectedIndex, whose setter restyles
 * the tabs and calls that item's onClick. Child i stands for listItems[i].
 */
package com.qualalin.common.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.view.ColorResources
import app.view.DimenResources
import com.qualalin.common.TextViewCustomFont

class BottomNavView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        /**
         * The tab callback runs while selectedIndex still holds the old index. Example: with item
         * 1 selected, tapping it calls only onTabReselected(1), unless allowClickMultiTime is
         * true, in which case the setter also restyles the tabs and calls item 1's onClick.
         */
        private fun onItemClick(i: Int, view: BottomNavView, view1: View) {
            if (i == view.selectedIndex) view.onTabReselected(i) else view.onTabSelected(i)
            if (i != view.selectedIndex || view.allowClickMultiTime)
                view.selectedIndex = i
        }
    }

    data class MenuItem(
        val title: String,
        val drawable: Drawable,
        val onClick: (MenuItem, Int) -> Unit
    )

    var listItems = listOf<MenuItem>()
        set(value) {
            field = value
            buildItems()
        }
    /**
     * Index 0 is the unselected color and index 1 the selected one, matching the state order of
     * the ColorStateList in createItemView.
     */
    val colors = intArrayOf(
        Color.parseColor("#919191"),
        ResourcesCompat.getColor(resources, ColorResources.selectedColor, null)
    )
    /**
     * The size settings are read only while items are built, so changes apply on the next
     * listItems assignment.
     */
    var drawableSize = resources.getDimensionPixelSize(DimenResources.drawableSize)
    var textSize = resources.getDimension(DimenResources.textSize)
    var itemPadding =
        intArrayOf(
            0,
            resources.getDimensionPixelSize(DimenResources.itemPadding),
            0, 0
        )
    var allowClickMultiTime = false
    /** Told of a tap on another item than the selected one, with its index. */
    var onTabSelected: (Int) -> Unit = {}
    /** Told of a tap on the selected item again. */
    var onTabReselected: (Int) -> Unit = {}
    /**
     * Values at or above listItems.size are stored without effect; assigning the current index
     * again repeats the restyle and the onClick.
     */
    var selectedIndex = 0
        set(value) {
            field = value
            if (value < listItems.size) {
                updateSelection()
                listItems[value].onClick(listItems[value], value)
            }
        }

    /**
     * removeAllViews keeps child indices aligned with listItems; rebuilding calls no item's
     * onClick.
     */
    private fun buildItems() {
        removeAllViews()
        listItems.forEachIndexed { i, item ->
            createItemView(item).apply {
                setOnClickListener {
                    onItemClick(i, this@BottomNavView, it)
                }
            }
        }
        updateSelection()
    }

    private fun updateSelection() {
        for (i in 0 until childCount) {
            val v = getChildAt(i) as TextView
            val item = listItems[i]
            val selected = i == selectedIndex
            v.isSelected = selected
            if (selected) {
                val filter = PorterDuffColorFilter(colors[1], PorterDuff.Mode.SRC_ATOP)
                item.drawable.colorFilter = filter
            } else {
                val filter = PorterDuffColorFilter(colors[0], PorterDuff.Mode.SRC_ATOP)
                item.drawable.colorFilter = filter
            }
        }
    }

    private fun createItemView(item: MenuItem): View {
        // Bounds are needed because setCompoundDrawablesRelative draws at the drawable's current
        // bounds. The MenuItem's own drawable is tinted in place, so items sharing one drawable
        // share its tint.
        item.drawable.setBounds(0, 0, drawableSize, drawableSize)
        //colorFilter color when in released state.
        val filter = PorterDuffColorFilter(colors[0], PorterDuff.Mode.SRC_ATOP)
        item.drawable.colorFilter = filter

        val tv = TextViewCustomFont(context)
        tv.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        ).apply { weight = 1f }
        tv.text = item.title
        tv.gravity = Gravity.CENTER
        //set color for selected version and not selected version.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_selected)
            ), colors
        )
        tv.setTextColor(colorStateList)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        tv.setCompoundDrawablesRelative(null, item.drawable, null, null)
        tv.setPadding(itemPadding[0], itemPadding[1], itemPadding[2], itemPadding[3])
        addView(tv)
        return tv
    }
}
