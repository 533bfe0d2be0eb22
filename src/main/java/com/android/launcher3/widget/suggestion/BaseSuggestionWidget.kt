/*
 * Shows app suggestions as an icon grid of two rows by colCount columns, over a blurred wallpaper
 * layer. On attach it collects the search suggestion flow, keeps the app items, trims them to the
 * grid size and rebuilds the grid only when the list differs. Which listeners it registers depends
 * on container: 0 uses wallpaper and workspace page events, other values use scrim and zero-page
 * scroll events. Both routes post a blurred bitmap to applyBlurWallpaper and redraw it through
 * invalidateBlur. Subclasses supply the column count, and layout reads the view's own size, so the
 * grid is also rebuilt from onLayout.
 */
package com.android.launcher3.widget.suggestion

import androidx.core.graphics.ColorUtils
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import com.android.launcher3.AppItem
import com.android.launcher3.BubbleTextView
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.Workspace
import com.android.launcher3.touch.ItemClickHandler
import com.android.launcher3.views.BlurWallpaperView
import com.android.launcher3.views.ScrimView
import com.android.launcher3.widget.WidgetHostView
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.zeropage.ZeroPageContainerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import search.SearchManager
import app.themes.conditions.IconModel
import app.wallpaper5.WallpaperHelper

abstract class BaseSuggestionWidget(context: Context, attrs: AttributeSet?) :
    CustomWidgetView(context, attrs),
    WallpaperHelper.WallpaperListener,
    Workspace.PageListener,
    WidgetHostView.Callbacks,
    ScrimView.ScrimListener,
    ZeroPageContainerView.ScrollListener {
    private val launcher = Launcher.getLauncher(context)
    /**
     * Last list placed in the grid; it starts empty, so the first non-empty emission always counts
     * as a change.
     */
    private var apps = emptyList<AppItem>()
    private val gridView: GridLayout by lazy {
        findViewById(R.id.gridView)
    }
    private val blurBackground: BlurWallpaperView by lazy {
        findViewById(R.id.blurBackground)
    }

    /**
     * Inflating into this view in init means the lazy gridView and blurBackground lookups find
     * their children on first use.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.suggestion_widget, this, true)
    }

    private val rowCount: Int
        get() = 2

    protected abstract val colCount: Int

    private fun collectApps() {
        // collectLatest cancels an unfinished block when a new list arrives; with colCount 4, at
        // most 4 * 2 = 8 app items are kept.
        scope.launch {
            SearchManager.getInstance().suggestionFlow().collectLatest {
                val appItems = it.filterIsInstance<AppItem>().take(colCount * rowCount)
                Log.d("BaseSuggestionWidget", "updateApps: ${appItems.size} ${apps.size}")
                // Rebuilding only on a real change avoids re-inflating every icon when the flow
                // repeats the same suggestions.
                if (isDifferentFrom(appItems)) {
                    apps = appItems
                    relayout()
                }
            }
        }
    }

    /**
     * Compares by position on component string and title, so a reordered list counts as different;
     * the size check first keeps list[it] in range.
     */
    private fun isDifferentFrom(list: List<AppItem>): Boolean {
        if (list.size != apps.size) return true
        apps.indices.forEach {
            if (apps[it].intent.component?.toString() != list[it].intent.component?.toString() ||
                apps[it].title != list[it].title
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Defers the work to the view's message queue, so listener callbacks never change the blur
     * layer directly.
     */
    private fun postBlurWallpaper(wallpaper: Bitmap?) {
        post { applyBlurWallpaper(wallpaper) }
    }

    /**
     * Preview or a null bitmap hides the blur layer and clears its bitmap; updateShadow runs last
     * because getNeedShadow reads that bitmap.
     */
    private fun applyBlurWallpaper(wallpaper: Bitmap?) {
        if (!isPreview && wallpaper != null) {
            blurBackground.visibility = VISIBLE
            blurBackground.blurWallpaper = wallpaper
        } else {
            blurBackground.visibility = GONE
            blurBackground.blurWallpaper = null
        }
        updateShadow()
    }

    private fun relayout() {
        Log.d("BaseSuggestionWidget", "updateLayout: ")
        // An empty list returns before removeAllViews, so the icons already shown stay in place.
        if (apps.isEmpty()) return
        val iconSize = launcher.getDeviceProfile().iconSizePx
        val cellWidth = width / colCount
        var cellHeight = height / rowCount
        val verticalGap = (cellHeight - iconSize) / 2f
        val horizontalGap = (cellWidth - iconSize) / 2f
        // Cells wider than tall give icons extra side space; e.g. width 480, height 200, 4
        // columns, icon 60 gives horizontal gap 30 and vertical gap 20, so adjustedGap is 20 and
        // cellHeight drops from 100 to 80.
        val adjustedGap = if (horizontalGap > verticalGap) {
            cellHeight -= ((horizontalGap - verticalGap) * 2).toInt()
            (horizontalGap - verticalGap) * 2
        } else {
            0f
        }
        gridView.removeAllViews()
        // The grid is sized to the widget's current size so that the cell sizes above fill it
        // exactly.
        gridView.layoutParams = gridView.layoutParams.apply {
            width = this@BaseSuggestionWidget.width
            height = this@BaseSuggestionWidget.height
        }
        apps.forEachIndexed { i, appItem ->
            val itemView = launcher.layoutInflater.inflate(
                R.layout.custom_widget_app_item,
                gridView,
                false
            ) as BubbleTextView
            itemView.setIconSize(iconSize)
            itemView.layoutParams = GridLayout.LayoutParams().apply {
                width = cellWidth
                height = cellHeight
                // The first row gets a top margin and the second row a bottom margin; in the
                // example 20 + 80 + 80 + 20 fills the 200 pixels.
                if (adjustedGap > 0) {
                    // Indices below colCount are the first row because onFinishInflate set the
                    // grid's columnCount to colCount.
                    if (i < colCount) {
                        topMargin = adjustedGap.toInt()
                    } else {
                        bottomMargin = adjustedGap.toInt()
                    }
                }
            }
            itemView.reset()
            // The icon is shown with no label and no badge.
            itemView.setTextVisibility(false)
            itemView.setNeverShowText(true)
            itemView.setNeverShowBadge(true)
            itemView.applyFromItemInfo(appItem)
            itemView.setOnClickListener {
                onItemClick(it)
            }
            itemView.setOnLongClickListener {
                onItemLongClick(it)
            }
            gridView.addView(itemView)
        }
    }

    private fun onItemClick(view: View) {
        // In preview, or while clicks are blocked, the tap goes to the widget itself instead of
        // the launcher's item click handler.
        if (isPreview || isClickBlocked()) {
            performClick()
        } else {
            ItemClickHandler.INSTANCE.onClick(view)
        }
    }

    /**
     * Long presses on an icon are handed to the widget's own long-click handling.
     */
    private fun onItemLongClick(view: View): Boolean {
        return performLongClick()
    }

    override fun onScroll(progress: Float) {
        // The blur layer's shift follows the zero-page scroll progress, but only while a blur
        // bitmap is shown outside preview.
        if (container == 1) {
            if (!isPreview && blurBackground.blurWallpaper != null) {
                blurBackground.shift = progress
            }
        }
    }

    override fun onPageScrollChanged(visible: Boolean, page: Int, x: Int, y: Int, absoluteScroll: Int) {
        // The blur redraw runs on a later message-loop pass, not inside the page scroll callback.
        post {
            if (container == 0) {
                invalidateBlur()
            }
        }
    }

    override fun onWidgetLayout(hasLaidOut: Boolean, x: Int, y: Int, width: Int, height: Int) {
        if (hasLaidOut && container == 0) {
            invalidateBlur()
        }
    }

    override fun onTranslate(translate: Float) {
        if (container == 1) {
            invalidateBlur()
        }
    }

    /**
     * A shadow is drawn whenever the blur layer holds a bitmap, or in preview.
     */
    override fun getNeedShadow(): Boolean =
        blurBackground.blurWallpaper != null || isPreview

    /**
     * Workspace widgets take their blurred bitmap from the wallpaper helper, while other
     * containers receive theirs through onScrimChanged.
     */
    override fun onBlurredWallpaperChanged(blurredWallpaper: Bitmap?) {
        if (container == 0) {
            postBlurWallpaper(blurredWallpaper)
        }
    }

    override fun onWallpaperChanged(wallpaper: Bitmap?) {

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.d("BaseSuggestionWidget", "onAttachedToWindow: ")
        // Collection starts again on every attach.
        collectApps()
        // Container 0 is the workspace, otherwise the widget sits on the zero page
        if (container == 0) {
            launcher.wallpaperHelper.addListener(this)
            launcher.getWorkspace().addPageListener(this)
            postBlurWallpaper(launcher.wallpaperHelper.blurredBitmap)
        } else {
            launcher.scrimView.addListener(this)
            launcher.getZeroPageContainer().recyclerView.addOnScrollListener(zeroPageScrollListener)
            launcher.getZeroPageContainer().addScrollListener(this)
            postBlurWallpaper(launcher.wallpaperHelper.blurredBitmap)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every listener from both branches is removed, whichever container the widget was
        // attached in.
        launcher.wallpaperHelper.removeListener(this)
        launcher.getWorkspace().removePageListener(this)
        launcher.scrimView.removeListener(this)
        launcher.getZeroPageContainer().removeScrollListener(this)
        launcher.getZeroPageContainer().recyclerView.removeOnScrollListener(zeroPageScrollListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // This must be set before relayout, because the first-row margin test depends on it.
        gridView.columnCount = colCount
        setStaticWidgetBackgroundColor(
            if (isPreview) {
                context.getColor(R.color.previewBackground)
            } else {
                launcher.getWidgetBackgroundColor()
            }
        )
        val blurRadius = CustomWidgetUtils.getCornerRadius(launcher)
        blurBackground.radius = blurRadius
        val dimColor = CustomWidgetUtils.getIconColor(iconModel)
        // An icon color is used at alpha 127; without one, the launcher's default widget dim color
        // applies.
        blurBackground.dimColorFilter = dimColor
            ?.let { ColorUtils.setAlphaComponent(it, 127) }
            ?: launcher.getWidgetDimColor()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // While resizing, changed bounds do not rebuild the grid.
        if (changed && !resizing) {
            relayout()
        }
    }

    override fun setIsPreview(isPreview: Boolean) {
        // This is read before super updates isPreview, so it records whether the mode really
        // changes; getBackgroundColor depends on that mode.
        val needUpdate = isPreview != this.isPreview
        super.setIsPreview(isPreview)
        if (needUpdate) {
            iconModel?.let { iconModel ->
                getBackgroundColor(iconModel)?.let {
                    setWidgetBackgroundColor(it)
                }
                updateBackground()
            }
        }
        setStaticWidgetBackgroundColor(
            if (isPreview) {
                context.getColor(R.color.previewBackground)
            } else {
                launcher.getWidgetBackgroundColor()
            }
        )
        updateShadow()
    }

    override fun onScrimChanged(wallpaper: Bitmap?, blurredWallpaper: Bitmap?) {
        if (container == 1) {
            postBlurWallpaper(blurredWallpaper)
        }
    }

    override fun invalidateBlur() {
        // Without a bitmap there is nothing to redraw, so invalidation is skipped.
        if (!isPreview && blurBackground.blurWallpaper != null) {
            blurBackground.invalidate()
        }
    }

    override fun getBackgroundColor(iconModel: IconModel): Int? {
        return super.getBackgroundColor(iconModel)?.let {
            if (isPreview) {
                it
            } else {
                // Outside preview, the icon color goes through the same ColorUtils.setAlphaComponent(…, 127) step as the
                // dim color.
                ColorUtils.setAlphaComponent(it, 127)
            }
        }
    }

    companion object
}
