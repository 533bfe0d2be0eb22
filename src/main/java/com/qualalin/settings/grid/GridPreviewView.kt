/*
 * Keeps two copies of the home grid: the profile as given and a copy scaled by view height over
 * profile height, rebuilt whenever the profile or the view size changes. Each rebuild is passed to
 * the listener and triggers a redraw, which paints a rounded white square in every cell of the
 * scaled grid over the cropped background.
 */
package com.qualalin.settings.grid

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.layout.HomeScreenProfile

/**
 * The grid screen's home preview: the background picture with the profile's icon grid drawn over
 * it, scaled to the view's height. [scaledProfile] is that grid in preview pixels; the screen
 * moves its top padding while the scroll bar is dragged and then redraws.
 */
class GridPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private val iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(200, 255, 255, 255) }
    private val iconRect = RectF()
    private var scaledProfileListener: ((HomeScreenProfile?) -> Unit)? = null

    var homeScreenProfile: HomeScreenProfile? = null
        set(value) {
            field = value
            updateScaledProfile()
        }

    var scaledProfile: HomeScreenProfile? = null
        private set

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = GridOutlineProvider(this)
        // The outline from GridOutlineProvider clips both the picture and the drawn grid.
        clipToOutline = true
    }

    fun setOnScaledProfileChanged(listener: (HomeScreenProfile?) -> Unit) {
        scaledProfileListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateScaledProfile()
    }

    private fun updateScaledProfile() {
        val profile = homeScreenProfile
        // No profile, no view height yet or a zero-height profile leaves no scaled copy, and
        // onDraw then draws only the picture.
        scaledProfile = if (profile == null || height == 0 || profile.height == 0) null else {
            // Example: a 2400-pixel-high profile in an 800-pixel view gives a scale of one third,
            // so a 150-pixel icon becomes 50.
            val scale = height.toFloat() / profile.height
            // Truncation can lose up to a pixel per value.
            fun s(v: Int) = (v * scale).toInt()
            fun s(r: Rect) = Rect(s(r.left), s(r.top), s(r.right), s(r.bottom))
            // Counts and flags stay as they are, and dbFile is carried over; only sizes, paddings
            // and insets are scaled.
            HomeScreenProfile(
                s(profile.iconSize), s(profile.cellSize), profile.colCount, profile.rowCount,
                profile.hotSeatCount, s(profile.workspacePadding), s(profile.hotSeatPadding),
                profile.isVerticalBar, profile.isLandscape, profile.isSeascape,
                s(profile.width), s(profile.height), profile.dbFile, s(profile.insets)
            )
        }
        // The listener hears every rebuild, including a null one.
        scaledProfileListener?.invoke(scaledProfile)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val profile = scaledProfile ?: return
        val padding = profile.workspacePadding
        // Columns share the preview's own width, which may differ from the scaled screen's.
        val cellWidth = (width - padding.left - padding.right).toFloat() / profile.colCount
        // gap is the vertical margin above each icon inside its cell.
        val gap = (profile.cellSize - profile.iconSize) / 2f
        // Corners are rounded by a quarter of the icon size.
        val radius = profile.iconSize / 4f
        for (row in 0 until profile.rowCount) {
            for (col in 0 until profile.colCount) {
                // Icons are centred horizontally in their column and placed one gap down in their
                // row; rows stack at cellSize.
                val left = padding.left + col * cellWidth + (cellWidth - profile.iconSize) / 2f
                val top = padding.top + row * profile.cellSize + gap
                iconRect.set(left, top, left + profile.iconSize, top + profile.iconSize)
                canvas.drawRoundRect(iconRect, radius, radius, iconPaint)
            }
        }
    }
}
