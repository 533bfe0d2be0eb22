/*
 * Draws a calendar-page icon sized from its bounds: a white rounded page, a red band cut from the
 * same rounded shape, the month in white on the band and the day in black below it. Every size
 * derives from the bounds.
 */
package app.search.icons

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A calendar page: the month on a red band at the top, the day of the month large below it. */
class CalendarIconDrawable(context: Context, val month: String, val day: String) : Drawable() {
    private val page = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val band = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(229, 57, 53) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val density = context.resources.displayMetrics.density

    override fun draw(canvas: Canvas) {
        val r = RectF(bounds)
        val corner = r.width() / 4f
        canvas.drawRoundRect(r, corner, corner, page)
        val bandBottom = r.top + r.height() * 0.3f
        canvas.save()
        // Clipping to the top 30% and drawing the whole rounded rect in red gives a band with
        // rounded top corners and a straight lower edge. restore drops the clip before the text is
        // drawn. For 96 px bounds the band ends at 28.8 px.
        canvas.clipRect(r.left, r.top, r.right, bandBottom)
        canvas.drawRoundRect(r, corner, corner, band)
        canvas.restore()
        text.color = Color.WHITE
        // Setting color also resets the paint's alpha, so the alpha from setAlpha is copied back
        // from page after each color change.
        text.alpha = page.alpha
        text.textSize = r.height() * 0.2f
        canvas.drawText(month, r.centerX(), bandBottom - r.height() * 0.06f, text)
        text.color = Color.BLACK
        text.alpha = page.alpha
        text.textSize = r.height() * 0.45f
        // At 96 px the day text is 43.2 px tall, with its baseline at 81.6 px.
        canvas.drawText(day, r.centerX(), r.bottom - r.height() * 0.15f, text)
    }

    override fun getIntrinsicWidth() = (48 * density).toInt()

    override fun getIntrinsicHeight() = (48 * density).toInt()

    override fun setAlpha(alpha: Int) {
        page.alpha = alpha
        band.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // Only the page paint takes the filter; the band and the text keep their own colors.
        page.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
