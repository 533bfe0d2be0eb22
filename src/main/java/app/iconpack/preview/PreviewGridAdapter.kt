/*
 * Shows pages of icon previews, one RecyclerView item per entry of the state's defaultIcons, where
 * each entry is a list of bitmaps drawn as cells of a GridLayout. setPreviewData swaps in a new
 * PreviewUiState and redraws every item. onBindViewHolder copies the layout inputs onto the holder
 * and returns early when none has changed; otherwise bindIcons clears the grid and adds one
 * DefaultIconView per bitmap. The adaptive mask is used only while the state has no icon model.
 */
package app.iconpack.preview

import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import app.themes.conditions.IconModel

class PreviewGridAdapter : RecyclerView.Adapter<PreviewGridAdapter.PreviewGridHolder>() {

    /**
     * Starts as a default PreviewUiState until setPreviewData is called, and every value read
     * during binding comes from the state set last.
     */
    private var previewData: PreviewUiState = PreviewUiState()

    init {
        setHasStableIds(true)
    }

    fun setPreviewData(uiState: PreviewUiState) {
        this.previewData = uiState
        // Every item is rebound, but the cache check in onBindViewHolder keeps unchanged pages
        // from being rebuilt.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = previewData.defaultIcons.size

    /**
     * Ids follow the index, so a page keeps its id even when its icons change; the cache check in
     * binding handles changed content.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Returns 0 for a position outside defaultIcons instead of throwing, otherwise the size of
     * that page's list, e.g. 12 for a page of 12 bitmaps.
     */
    private fun getIconCountAt(position: Int): Int {
        return if (position < 0 || position >= previewData.defaultIcons.size) 0
        else (previewData.defaultIcons[position] as List<*>).size
    }

    override fun onBindViewHolder(holder: PreviewGridHolder, position: Int) {
        // The grid is rebuilt only when one of these cached inputs differs from the current state
        // or the position; the page's icons count too, as drawn icons replace the empty cells.
        if (holder.iconSize == previewData.itemSize &&
            holder.pageOffset == previewData.rowCount &&
            holder.columnCount == previewData.colCount &&
            holder.iconPack == previewData.iconModel &&
            holder.boundPosition == position &&
            holder.iconCount == getIconCountAt(position) &&
            holder.icons == previewData.defaultIcons[position]) {
            return
        }

        holder.iconSize = previewData.itemSize
        holder.pageOffset = previewData.rowCount
        holder.columnCount = previewData.colCount
        holder.iconPack = previewData.iconModel
        holder.boundPosition = position
        holder.iconCount = getIconCountAt(position)
        holder.icons = previewData.defaultIcons[position] as List<*>

        // A null iconModel turns the adaptive mask on for every cell of this page.
        val use8AdaptiveMask = previewData.iconModel == null

        holder.bindIcons(
            previewData.defaultIcons[position] as List<Bitmap?>,
            previewData.gap,
            use8AdaptiveMask
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewGridHolder {
        val grid = GridLayout(parent.context)
        grid.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        return PreviewGridHolder(grid)
    }

    class PreviewGridHolder(
        private val grid: GridLayout,
        var iconSize: Int = 0,
        var pageOffset: Int = 0,
        var columnCount: Int = 0,
        var iconPack: IconModel? = null,
        var boundPosition: Int = -1,
        var iconCount: Int = 0,
        var icons: List<*>? = null,
    ) : RecyclerView.ViewHolder(grid) {

        fun bindIcons(iconBitmaps: List<Bitmap?>, gap: Int, adaptiveMask: Boolean) {
            grid.removeAllViews()
            grid.columnCount = columnCount

            // The cast holds because onCreateViewHolder gives the grid RecyclerView.LayoutParams,
            // a MarginLayoutParams subclass; assigning lp back makes the new margins take effect.
            val lp = grid.layoutParams as ViewGroup.MarginLayoutParams
            lp.marginStart = gap
            lp.marginEnd = gap
            grid.layoutParams = lp

            // A null bitmap still gets a cell, so the grid keeps one cell per list entry.
            for (bitmap in iconBitmaps) {
                val iconView = DefaultIconView(itemView.context)
                iconView.defaultIcon = bitmap
                iconView.setDefault(adaptiveMask)
                iconView.invalidate()
                // Each cell is a square of iconSize by iconSize, centred in one of the columns that
                // share the page's width.
                grid.addView(iconView, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, GridLayout.CENTER, 1f)).apply { width = iconSize; height = iconSize })
            }
        }
    }
}
