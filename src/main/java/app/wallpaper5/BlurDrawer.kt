package app.wallpaper5

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.view.View
import com.android.launcher3.Launcher
import nordetec.NordeTecDrawer
import nordetec.NordeTecView

/**
 * Paints a glass view's background: the part of the blurred wallpaper (the helper's bitmap, 12%
 * of the screen) that lies behind the view on screen, dimmed and clipped to rounded corners, or a
 * plain rounded rect in the paint's colour when there is no bitmap; then the view's edge.
 */
class BlurDrawer(private val launcher: Launcher, private val view: NordeTecView) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = launcher.defaultBlurColor }
    val nordeTecDrawer = NordeTecDrawer(launcher)
    var radius = 0f
        private set
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = PorterDuffColorFilter(launcher.blurDimColor, PorterDuff.Mode.SRC_ATOP)
    }
    private val location = IntArray(2)
    private val src = Rect()
    private val dst = Rect()
    private val clip = Path()
    private var backgroundBitmap: Bitmap? = null

    /** Off: only the plain colour is painted, never the wallpaper. */
    var isEnabled = true
        set(value) {
            field = value
            view.invalidateOnAnyThread()
        }

    fun getBitmap(): Bitmap? = backgroundBitmap

    /** The colour painted where no blurred wallpaper shows. */
    fun setBaseColor(color: Int) {
        paint.color = color
        view.invalidateOnAnyThread()
    }

    fun setStrokeColor(color: Int) {
        nordeTecDrawer.setColor(color)
        view.invalidateOnAnyThread()
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        backgroundBitmap = bitmap
        view.invalidateOnAnyThread()
    }

    fun setCornerRadius(cornerRadius: Float) {
        radius = cornerRadius
        nordeTecDrawer.setCornerRadius(cornerRadius)
        view.invalidateOnAnyThread()
    }

    fun configure(width: Int, height: Int, cornerRadius: Float, offsetX: Float, offsetY: Float) {
        radius = cornerRadius
        nordeTecDrawer.configure(width.toFloat(), height.toFloat(), cornerRadius, offsetX, offsetY)
    }

    fun draw(canvas: Canvas, width: Int, height: Int) {
        val bitmap = backgroundBitmap
        if (isEnabled && bitmap != null && !bitmap.isRecycled && view is View) {
            view.getLocationOnScreen(location)
            val scale = bitmap.width / launcher.deviceProfile.widthPx.toFloat()
            src.set((location[0] * scale).toInt(), (location[1] * scale).toInt(),
                ((location[0] + width) * scale).toInt(), ((location[1] + height) * scale).toInt())
            dst.set(0, 0, width, height)
            val save = canvas.save()
            clip.reset()
            clip.addRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, Path.Direction.CW)
            canvas.clipPath(clip)
            canvas.drawBitmap(bitmap, src, dst, dimPaint)
            canvas.restoreToCount(save)
        } else {
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        }
        nordeTecDrawer.draw(canvas)
    }
}
