/*
 * Builds a widget of four small clock faces from an inflated layout and hands their face and hand
 * views to the ClockWidgetView base through clockFaces, hourImages, minImages and secImages. On
 * each background update it renders one bitmap per city preview on Dispatchers.Default, showing
 * the first three letters of that clock's city name, and sets it on the matching preview view.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.android.launcher3.R
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.widget.custom.CustomWidgetUtils
import app.view.FontManager
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FourClocksSmallWidgetView(
    context: Context, attrs: AttributeSet?
) : ClockWidgetView(context, attrs) {

    /**
     * Centre alignment makes textX at half the bitmap width centre the city name horizontally.
     */
    private val textPaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        typeface = FontManager.getInstance().getTypeface(context, R.font.play_regular)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_four_clocks_small, this, true)
        clockFaces.addAll(listOf(
            findViewById<ImageView>(R.id.clock_face_1),
            findViewById(R.id.clock_face_2),
            findViewById(R.id.clock_face_3),
            findViewById(R.id.clock_face_4)
        ))

        hourImages = (listOf(
            findViewById(R.id.hour_hand_1),
            findViewById(R.id.hour_hand_2),
            findViewById(R.id.hour_hand_3),
            findViewById(R.id.hour_hand_4)
        ))

        minImages = (listOf(
            findViewById(R.id.minute_hand_1),
            findViewById(R.id.minute_hand_2),
            findViewById(R.id.minute_hand_3),
            findViewById(R.id.minute_hand_4)
        ))

        secImages = (listOf(
            findViewById(R.id.second_hand_1),
            findViewById(R.id.second_hand_2),
            findViewById(R.id.second_hand_3),
            findViewById(R.id.second_hand_4)
        ))
    }

    /**
     * Declared after the init block so these lookups run after the layout is inflated.
     */
    private val previewImages = listOf(
        findViewById<ImageView>(R.id.city_preview_1),
        findViewById<ImageView>(R.id.city_preview_2),
        findViewById<ImageView>(R.id.city_preview_3),
        findViewById<ImageView>(R.id.city_preview_4)
    )

    private suspend fun renderClock(size: Float, item: ClockItem): Bitmap {

        return withContext(Dispatchers.Default) {
            // Worked example for size 100: a 100x100 bitmap, text size 35*100/338 ≈ 10.36,
            // baseline y = 0.24*100 + 0.2*100/2 = 34, and "London" is drawn as "LON".
            val bitmap = Bitmap.createBitmap(size.toInt(), size.toInt(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)

            // Themed icon models get one fixed text colour, and all others get a second fixed
            // colour.
            val textColor = if (CustomWidgetUtils.isThemed(iconModel)) Color.parseColor("#90ffffff")
                else Color.parseColor("#9f9fa2")
            textPaint.color = textColor
            textPaint.textSize = 35 * size / 338f
            val cityName = item.cityName.take(3).uppercase(Locale.ROOT)
            val textX = size / 2f
            val textY = 0.24f * size + 0.2f * size / 2

            canvas.drawText(cityName, textX, textY, textPaint)
            bitmap
        }
    }

    override fun updateBackground(iconSize: Int, backgroundColorWithAlpha: Int) {
        // While resizing, the whole update is skipped, including the base class update.
        if (resizing) return

        super.updateBackground(iconSize, backgroundColorWithAlpha)
        // Stops before rendering, because Bitmap.createBitmap throws for a non-positive size.
        if (iconSize <= 0) return

        scope.launch {
            // Previews whose index is beyond clockItems keep their current image; each remaining
            // preview renders in its own child coroutine.
            previewImages.forEachIndexed { index, image ->
                if (index in clockItems.indices) {
                    launch {
                        // For example, an icon size of 200 gives a 90-pixel preview bitmap.
                        val cityPreviewSize = iconSize * 0.45f
                        val clockItem = clockItems[index]
                        val bitmap = renderClock(cityPreviewSize, clockItem)
                        image.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }
}
