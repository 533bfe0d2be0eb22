/*
 * An image view that blurs a shrunken copy of a wallpaper bitmap and paints a home-screen preview
 * with it: a rounded dock strip and one rounded tile per cell. Each shape shows the blurred
 * wallpaper stretched over the whole profile area under a tint. setImageDrawable takes the second
 * layer of a TransitionDrawable and starts the blur through startBlur. setBlurWallpaper then
 * stores the result, and onDraw reads it together with homeScreenProfile and cellInfos. Nothing
 * beyond the base image is drawn until both a profile and a blurred bitmap exist. clipRect,
 * clipPath and paint are shared, reused objects that onDraw changes in place.
 */
package com.qualalin.themes.wallpaper_pack.view.view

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
import app.homescreen.layout.HomeScreenProfile
import app.res2.ColorRes
import com.launcherios.blur.NativeBlur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeScreenView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int = 0
) : AppCompatImageView(context, attributeSet, defStyle) {

    /**
     * For HOTSEAT cells, onDraw uses screen as the slot index along the dock and ignores cellX and
     * cellY; spanX and spanY still set the tile size.
     */
    data class CellInfo(
        val cellX: Int,
        val cellY: Int,
        val spanX: Int,
        val spanY: Int,
        val screen: Int,
        val container: CellContainer
    )

    enum class CellContainer {
        HOTSEAT,
        WORKSPACE
    }


    /**
     * Setting this redraws the view; null makes onDraw stop after the base image.
     */
    var homeScreenProfile: HomeScreenProfile? = null
        set(value) {
            field = value
            invalidate()
        }

    private var blurredWallpaper: Bitmap? = null

    /**
     * Two 2x2 tiles across the top, three rows of four 1x1 cells at cellY 2 to 4, and four dock
     * slots numbered by screen 0 to 3.
     */
    var cellInfos: List<CellInfo> = listOf(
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
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Holds the dock strip bounds first, then each cell's bounds in turn during onDraw.
     */
    private val clipRect = RectF()
    private val screenRect = Rect()

    /**
     * SRC_ATOP puts the color only over the bitmap's drawn pixels and keeps their alpha.
     */
    private val cellFilter: PorterDuffColorFilter = PorterDuffColorFilter(
        resources.getColor(ColorRes.cellFilter, context.theme), PorterDuff.Mode.SRC_ATOP
    )

    private val backgroundFilter: PorterDuffColorFilter = PorterDuffColorFilter(
        resources.getColor(ColorRes.backgroundFilter, context.theme), PorterDuff.Mode.SRC_ATOP
    )

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath: Path = Path()
    /**
     * Runs on the main dispatcher, so setBlurWallpaper touches the view on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var blurJob: Job? = null
    private var blurSource: BitmapDrawable? = null

    /**
     * Cancels the running blur first so an older wallpaper's work does not carry on beside the new
     * one.
     */
    private fun startBlur(wallpaper: BitmapDrawable) {
        blurJob?.cancel()
        blurJob = scope.launch {
            setBlurWallpaper(blurBitmapAsync(wallpaper))
        }
    }

    private suspend fun blurBitmapAsync(drawable: BitmapDrawable): Bitmap {
        return withContext(Dispatchers.Default) {
            val source = drawable.bitmap
            // Downscale to 1/8 and blur the copy in place.
            val scaledWidth = source.width / 8
            val scaledHeight = source.height / 8
            // filter false picks nearest-neighbour sampling; for example, a 1080x2340 source
            // becomes 135x292.
            val bitmap = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false)
            NativeBlur.b(bitmap, 10, bitmap.height)
            // The small copy is kept as is, and onDraw stretches it back over screenRect.
            bitmap
        }
    }

    private fun setBlurWallpaper(bitmap: Bitmap?) {
        blurredWallpaper = bitmap
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val source = blurSource
        // A restart happens only when the last job was cancelled, as detaching does; a job that
        // finished has already stored its result.
        if (blurJob?.isCancelled == true && source != null) {
            startBlur(source)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // cancelChildren leaves the scope itself usable, so a later attach can launch again.
        scope.coroutineContext.cancelChildren()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val profile = homeScreenProfile ?: return

        val wallpaper = blurredWallpaper ?: return

        // Every draw targets this full-profile rectangle, so each clipped tile shows the part of
        // the wallpaper that lies behind it.
        screenRect.set(0, 0, profile.width, profile.height)

        // Despite the name, this is the hotseat padding and places only the dock strip.
        val workspacePadding = profile.hotSeatPadding

        // For example, cellSize 100 and iconSize 60 give 20, so a 1x1 tile is 60 wide and a 2x2
        // tile is 160.
        val iconPadding = (profile.cellSize - profile.iconSize) / 2

        val cellRadius = profile.cellSize * 0.15f
        val cornerRadius = profile.cellSize * 0.25f

        // With a vertical bar, the dock is one cellSize-wide column: on the left in seascape,
        // otherwise on the right. Without one, it is a row cellSize high resting on the bottom
        // padding.
        if (profile.isVerticalBar) {
            if (profile.isSeascape) {
                clipRect.set(
                    workspacePadding.left.toFloat(),
                    workspacePadding.top.toFloat(),
                    workspacePadding.left.toFloat() + profile.cellSize,
                    profile.height.toFloat() - workspacePadding.bottom
                )
            } else {
                clipRect.set(
                    profile.width.toFloat() - workspacePadding.right - profile.cellSize,
                    workspacePadding.top.toFloat(),
                    profile.width.toFloat() - workspacePadding.right,
                    profile.height.toFloat() - workspacePadding.bottom
                )
            }
        } else {
            clipRect.set(
                workspacePadding.left.toFloat(),
                profile.height - workspacePadding.bottom.toFloat() - profile.cellSize,
                profile.width.toFloat() - workspacePadding.right,
                profile.height.toFloat() - workspacePadding.bottom
            )
        }


        val wallpaperRadius = profile.cellSize * 0.3f

        // restoreToCount in finally keeps the dock clip from leaking into the cell drawing below.
        val save = canvas.save()
        try {
            clipPath.reset()
            clipPath.addRoundRect(
                clipRect,
                wallpaperRadius,
                wallpaperRadius,
                Path.Direction.CW
            )
            canvas.clipPath(clipPath)
            paint.colorFilter = backgroundFilter
            canvas.drawBitmap(wallpaper, null, screenRect, paint)
        } finally {
            canvas.restoreToCount(save)
        }

        // rect is the same object as clipRect, so startX and startY must be read here, before the
        // loop overwrites it.
        val rect = clipRect
        val startX = rect.left
        val startY = rect.top
        val topPadding = profile.workspacePadding.top.toFloat()

        for (cell in cellInfos) {
            val rectWidth = cell.spanX * profile.cellSize - iconPadding * 2
            val rectHeight = cell.spanY * profile.cellSize - iconPadding * 2


            var x: Float
            var y: Float

            if (cell.container == CellContainer.HOTSEAT) {
                x = startX.toFloat() + iconPadding.toFloat()
                y = startY.toFloat() + iconPadding.toFloat()

                // Slots run down the column or across the row. For example, screen 2 with cellSize
                // 100, iconPadding 20 and a dock left of 16 gives x = 236.
                if (profile.isVerticalBar) {
                    y += (cell.screen * profile.cellSize).toFloat()
                } else {
                    x += (cell.screen * profile.cellSize).toFloat()
                }
            } else {

                val startLeft: Float
                // Centres the grid between the padded, inset edges. For example, width 2000, left
                // inset 100, other paddings 0, four columns of 100 give startLeft 100 + 1500/2 =
                // 850.
                if (profile.isVerticalBar) {
                    val workspaceWidth = profile.cellSize * profile.colCount
                    val safeInsetLeft = profile.workspacePadding.left + profile.insets.left
                    startLeft =
                        safeInsetLeft + (profile.width - profile.workspacePadding.right - profile.insets.right - safeInsetLeft - workspaceWidth) / 2f
                } else {
                    startLeft = startX.toFloat()
                }

                x = startLeft + iconPadding.toFloat()
                // Workspace rows start from the top workspace padding rather than the dock strip.
                y = iconPadding.toFloat() + topPadding
                x += cell.cellX * profile.cellSize
                y += cell.cellY * profile.cellSize
            }

            clipRect.set(x, y, x + rectWidth, y + rectHeight)
            // Any tile spanning more than one row or column gets the larger corner radius.
            val radius =
                if (cell.spanX > 1 || cell.spanY > 1) cornerRadius else cellRadius

            val cellSaveState = canvas.save()
            try {
                clipPath.reset()
                clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW)
                canvas.clipPath(clipPath)
                paint.colorFilter = cellFilter
                canvas.drawBitmap(wallpaper, null, screenRect, paint)
            } finally {
                canvas.restoreToCount(cellSaveState)
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        // Only layer 1 of a TransitionDrawable with two or more layers counts, and only if it is a
        // BitmapDrawable.
        val wallpaper = if (drawable is TransitionDrawable && drawable.numberOfLayers > 1) {
            (drawable.getDrawable(1) as? BitmapDrawable)
        } else {
            null
        }

        // Other drawables leave blurSource and blurredWallpaper unchanged, so the previous preview
        // stays.
        if (wallpaper != null) {
            blurSource = wallpaper
            startBlur(wallpaper)
        }

    }
}
