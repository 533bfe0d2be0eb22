/*
 * Draws a home screen preview on top of the view's own image. When it is given a
 * TransitionDrawable whose second layer is a BitmapDrawable, it shrinks that bitmap off the main
 * thread, passes it to NativeBlur, stores the result and redraws. onDraw stretches that stored
 * bitmap over the profile's full width and height. It first clips it to a rounded hotseat bar
 * tinted with the secondary color, then to one rounded rectangle per CellInfo tinted with the
 * primary color. Nothing extra is drawn until both homeScreenProfile and the processed bitmap
 * exist, and coroutines run in a main-thread scope whose children are cancelled on detach.
 */
package com.qualalin.common.view.home_screen

import app.layout.HomeScreenProfile
import app.view.ColorResources

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.launcherios.blur.NativeBlur

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * A four-column layout: two 2x2 blocks fill rows 0–1, single cells fill rows 2–4, and four
         * hotseat cells carry their slot index 0–3 in screen, which onDraw uses as the offset
         * along the bar.
         */
        fun defaultCellInfos(): List<CellInfo> = listOf(
            CellInfo(0, 0, 2, 2, 0, CellContainer.WORKSPACE),
            CellInfo(2, 0, 2, 2, 0, CellContainer.WORKSPACE),
            CellInfo(0, 2, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(1, 2, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(2, 2, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(3, 2, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(0, 3, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(1, 3, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(2, 3, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(3, 3, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(0, 4, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(1, 4, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(2, 4, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(3, 4, 1, 1, 0, CellContainer.WORKSPACE),
            CellInfo(0, 0, 1, 1, 0, CellContainer.HOTSEAT),
            CellInfo(1, 0, 1, 1, 1, CellContainer.HOTSEAT),
            CellInfo(2, 0, 1, 1, 2, CellContainer.HOTSEAT),
            CellInfo(3, 0, 1, 1, 3, CellContainer.HOTSEAT),
        )
    }

    enum class CellContainer { HOTSEAT, WORKSPACE }

    /**
     * Positions and spans are in cell units. For HOTSEAT cells onDraw ignores cellX and cellY and
     * places them by screen alone, and for WORKSPACE cells screen is not read.
     */
    data class CellInfo(
        val cellX: Int,
        val cellY: Int,
        val spanX: Int,
        val spanY: Int,
        val screen: Int,
        val container: CellContainer
    )

    var homeScreenProfile: HomeScreenProfile? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stays null until the first background job finishes, and onDraw skips all custom drawing
     * while it is null.
     */
    private var blurWallpaper: Bitmap? = null

    /**
     * The color is resolved once from the theme at construction, so a later theme change does not
     * reach an existing view.
     */
    private val primaryTintFilter: PorterDuffColorFilter =
        PorterDuffColorFilter(
            resources.getColor(
                ColorResources.tintPrimary,
                context.theme
            ), PorterDuff.Mode.SRC_ATOP
        )

    private val secondaryTintFilter: PorterDuffColorFilter =
        PorterDuffColorFilter(
            resources.getColor(
                ColorResources.tintSecondary,
                context.theme
            ), PorterDuff.Mode.SRC_ATOP
        )

    /**
     * Paint, path and rectangles are reused on every draw so onDraw allocates nothing, and
     * clipBounds is overwritten for the bar and then for each cell.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()
    private val clipBounds = RectF()
    private val sourceRect = Rect()

    /**
     * Main dispatcher, so the result of each job is stored and invalidated on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private var blurJob: Job? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren rather than cancel leaves the scope usable if the view is attached again.
        scope.coroutineContext.cancelChildren()
    }

    var cellInfos: List<CellInfo> = defaultCellInfos()
        set(value) {
            field = value; invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val profile = homeScreenProfile ?: return
        val blurred = blurWallpaper ?: return

        // Used as the destination of drawBitmap, so the small bitmap is stretched to the full
        // profile size and each clipped shape shows the part of it at its own screen position.
        sourceRect.set(0, 0, profile.width, profile.height)

        val padding = profile.hotSeatPadding
        val cellSize = profile.cellSize
        // Inset that centers the icon inside its cell, e.g. cellSize 200 and iconSize 150 give 25.
        val padding2 = (cellSize - profile.iconSize) / 2

        // With cellSize 200, single cells get radius 30 and larger widgets get radius 50.
        val radius = cellSize * 0.15f
        val bgRadiu = cellSize * 0.25f

        // Bounds of the hotseat background
        if (profile.isVerticalBar) {
            // A vertical bar sits at the left edge in seascape and at the right edge otherwise,
            // one cell wide, between the top and bottom padding.
            if (profile.isSeascape) {
                clipBounds.set(
                    padding.left.toFloat(),
                    padding.top.toFloat(),
                    padding.left.toFloat() + cellSize,
                    profile.height.toFloat() - padding.bottom
                )
            } else {
                clipBounds.set(
                    profile.width.toFloat() - padding.right - cellSize,
                    padding.top.toFloat(),
                    profile.width.toFloat() - padding.right,
                    profile.height.toFloat() - padding.bottom
                )
            }
        } else {
            // A horizontal bar is a strip one cell tall, resting on the bottom padding.
            clipBounds.set(
                padding.left.toFloat(),
                profile.height.toFloat() - padding.bottom - cellSize,
                profile.width.toFloat() - padding.right,
                profile.height.toFloat() - padding.bottom
            )
        }

        // e.g. cellSize 200 gives a 60 corner radius for the bar.
        val backgroundCornerRadius = cellSize * 0.3f

        // Saving and restoring keeps this clip from limiting the cell drawing that follows.
        val saveCount = canvas.save()
        try {
            clipPath.reset()
            clipPath.addRoundRect(
                clipBounds, backgroundCornerRadius, backgroundCornerRadius, Path.Direction.CW
            )
            canvas.clipPath(clipPath)
            paint.colorFilter = secondaryTintFilter
            canvas.drawBitmap(blurred, null, sourceRect, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }

        // Read before the loop, because the loop overwrites clipBounds for each cell.
        val baseLeftOffset = clipBounds.left
        val baseTopOffset = clipBounds.top
        val workspaceTopPadding = profile.workspacePadding.top.toFloat()

        for (cell in cellInfos) {
            val x: Float
            val y: Float

            when (cell.container) {
                // Slot offset along the bar, e.g. horizontal, slot 2, cellSize 200: left is x +
                // 400.
                CellContainer.HOTSEAT -> {
                    x = baseLeftOffset + padding2.toFloat()
                    y = baseTopOffset + padding2.toFloat()
                    if (profile.isVerticalBar) {
                        clipBounds.left = x
                        clipBounds.top = (y) + (cell.screen * cellSize)
                    } else {
                        clipBounds.left = (x) + (cell.screen * cellSize)
                        clipBounds.top = y
                    }
                }

                CellContainer.WORKSPACE -> {
                    // With a vertical bar, the columns are centered between the padded insets.
                    // E.g. width 2000, left padding plus inset 100, right 300, 4 columns of 200:
                    // start 100, end 1700, remaining 800, dx 500.
                    val dx: Float = if (profile.isVerticalBar) {
                        val columnWidth = profile.cellSize * profile.colCount
                        val drawerStart =
                            profile.workspacePadding.left + profile.insets.left
                        val drawerEnd =
                            profile.width - profile.workspacePadding.right - profile.insets.right
                        val containerWidth = drawerEnd - drawerStart
                        val remainingWidth = containerWidth - columnWidth
                        drawerStart + (remainingWidth / 2f)
                    } else {
                        padding.left.toFloat()
                    }

                    x = dx + padding2.toFloat() + (cell.cellX * cellSize)
                    // Rows start below workspacePadding.top only; no inset is added vertically.
                    y = padding2.toFloat() + workspaceTopPadding + (cell.cellY * cellSize)

                    clipBounds.left = x
                    clipBounds.top = y
                }
            }

            // Spans shrink by the inset on both sides, e.g. span 2, cellSize 200, inset 25 gives
            // 350.
            val spanWidth = (cellSize * cell.spanX) - (padding2 * 2)
            val spanHeight = (cellSize * cell.spanY) - (padding2 * 2)

            clipBounds.right = clipBounds.left + spanWidth
            clipBounds.bottom = clipBounds.top + spanHeight

            // Any cell spanning more than one cell in either direction gets the larger radius.
            val widgetCornerRadius = if (cell.spanX > 1 || cell.spanY > 1) {
                bgRadiu
            } else {
                radius
            }

            val anotherSaveCount = canvas.save()
            try {
                clipPath.reset()
                clipPath.addRoundRect(
                    clipBounds,
                    widgetCornerRadius,
                    widgetCornerRadius,
                    Path.Direction.CW
                )
                canvas.clipPath(clipPath)
                paint.colorFilter = primaryTintFilter
                canvas.drawBitmap(blurred, null, sourceRect, paint)
            } finally {
                canvas.restoreToCount(anotherSaveCount)
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        // Processing starts only when the drawable is a TransitionDrawable with at least two
        // layers whose second layer is a BitmapDrawable. Any other drawable keeps the previous
        // blurWallpaper.
        val transitionDrawable = drawable as? TransitionDrawable

        val layer1 = if (transitionDrawable != null && transitionDrawable.numberOfLayers > 1) {
            transitionDrawable.getDrawable(1) as? BitmapDrawable
        } else {
            null
        }

        if (layer1 != null) {
            // Only the newest job survives, so a stale result cannot overwrite a newer one.
            blurJob?.cancel()
            blurJob = scope.launch {
                // Computed on Default and resumed on Main, since scope uses the main dispatcher.
                val blurWallpaper = blurWallpaperAsync(layer1)
                setBlurWallpaper(blurWallpaper)
            }
        }
    }

    // Blurs a copy of the bitmap scaled down to an eighth of its size
    private suspend fun blurWallpaperAsync(
        drawable: BitmapDrawable
    ): Bitmap = withContext(Dispatchers.Default) {
        val original = drawable.bitmap
        // Integer division, e.g. 1080x2340 gives 135x292.
        val blurSize = original.getWidth() / 8
        val blurHeight = original.getHeight() / 8

        // filter false samples the nearest pixel instead of smoothing while scaling.
        val blurBitmap: Bitmap = Bitmap.createScaledBitmap(original, blurSize, blurHeight, false)
        NativeBlur.b(blurBitmap, 10, blurBitmap.height)
        blurBitmap
    }

    private fun setBlurWallpaper(bitmap: Bitmap) {
        // Runs on the main thread, and invalidate makes onDraw pick up the new bitmap.
        blurWallpaper = bitmap
        invalidate()
    }
}
