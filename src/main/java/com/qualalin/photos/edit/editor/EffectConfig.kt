/*
 * Builder gathers named parameters in insertion order, and build pairs them with the effect name.
 * colorMatrix picks a transform by the part of the name after its last dot. It reads parameters
 * through float and int, which fall back to a default when a value is missing or not a Number, and
 * it returns null for names it does not handle. applyTo draws the source onto a new ARGB_8888
 * bitmap through that matrix. It then adds the radial darkening for vignette or lomoish, or runs
 * the sharpen or grain pass on the new bitmap's pixels. The source bitmap is read, never written.
 */
package com.qualalin.photos.edit.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader

/**
 * One effect of the editor's list: the effect's name (the android.media.effect name the
 * properties carry) and its parameters. [applyTo] draws it on a bitmap through a ColorMatrix,
 * or for sharpen, vignette and grain through their own pixel passes.
 */
class EffectConfig private constructor(val effectName: String, val params: Map<String, Any>) {

    class Builder(private val effectName: String) {
        private val params = LinkedHashMap<String, Any>()

        /**
         * Setting a name again replaces its earlier value.
         */
        fun setParameter(name: String, value: Any) = apply { params[name] = value }

        fun build() = EffectConfig(effectName, params)
    }

    /**
     * Any Number subtype is accepted. A value of another type, such as a String, yields the
     * default.
     */
    private fun float(name: String, default: Float) = (params[name] as? Number)?.toFloat() ?: default

    private fun int(name: String, default: Int) = (params[name] as? Number)?.toInt() ?: default

    /** The colour matrix of this effect, or null when the effect is no colour transform. */
    fun colorMatrix(): ColorMatrix? {
        val m = ColorMatrix()
        // A name without a dot is matched whole.
        when (effectName.substringAfterLast('.')) {
            "BrightnessEffect" -> {
                val b = float("brightness", 1f)
                // A brightness of 1.2 scales red, green and blue by 20% and leaves alpha alone.
                m.setScale(b, b, b, 1f)
            }
            "ContrastEffect" -> contrast(m, float("contrast", 1f))
            "AutoFixEffect" -> contrast(m, 1f + 0.3f * float("scale", 0f))
            "FillLightEffect" -> {
                val s = float("strength", 0f)
                // Adds 60*s to each colour channel: a strength of 0.5 adds 30.
                m.set(floatArrayOf(1f, 0f, 0f, 0f, 60f * s, 0f, 1f, 0f, 0f, 60f * s, 0f, 0f, 1f, 0f, 60f * s, 0f, 0f, 0f, 1f, 0f))
            }
            "SaturateEffect" -> m.setSaturation(1f + float("scale", 0f))
            "ColorTemperatureEffect" -> {
                // Scale 0.5 is neutral. Scale 1 gives t = 0.2, so red becomes ×1.2 and blue ×0.8.
                val t = (float("scale", 0.5f) - 0.5f) * 0.4f
                m.setScale(1f + t, 1f, 1f - t, 1f)
            }
            "GrayscaleEffect", "DocumentaryEffect" -> m.setSaturation(0f)
            "SepiaEffect" -> {
                m.setSaturation(0f)
                // postConcat applies the warm scaling after the grey step.
                m.postConcat(ColorMatrix().apply { setScale(1f, 0.89f, 0.71f, 1f) })
            }
            "NegativeEffect" -> m.set(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f))
            "CrossProcessEffect" -> m.set(floatArrayOf(1.2f, 0f, 0f, 0f, -10f, 0f, 1.1f, 0f, 0f, 0f, 0f, 0f, 0.8f, 0f, 30f, 0f, 0f, 0f, 1f, 0f))
            "LomoishEffect" -> {
                m.setSaturation(1.3f)
                contrast(m, 1.2f)
            }
            "PosterizeEffect" -> contrast(m, 1.6f)
            "TintEffect" -> {
                val c = int("tint", Color.WHITE)
                m.setSaturation(0f)
                // Greys the image, then scales it by the tint colour's channels. White leaves
                // plain grey.
                m.postConcat(ColorMatrix().apply { setScale(Color.red(c) / 255f, Color.green(c) / 255f, Color.blue(c) / 255f, 1f) })
            }
            "DuotoneEffect" -> {
                // Luminance maps from the first colour (dark) to the second (light).
                val a = int("first_color", Color.BLACK)
                val b = int("second_color", Color.WHITE)
                val l = floatArrayOf(0.299f, 0.587f, 0.114f)
                // A channel becomes ca + L*(cb-ca)/255 for luminance L. So L = 0 gives the first
                // colour's channel and L = 255 gives the second's.
                val row = { ca: Int, cb: Int -> val d = (cb - ca) / 255f; floatArrayOf(l[0] * d, l[1] * d, l[2] * d, 0f, ca.toFloat()) }
                m.set(row(Color.red(a), Color.red(b)) + row(Color.green(a), Color.green(b)) + row(Color.blue(a), Color.blue(b)) + floatArrayOf(0f, 0f, 0f, 1f, 0f))
            }
            "BlackWhiteEffect" -> {
                // Luminance below "black" goes to black and above "white" to white.
                val black = float("black", 0f) * 255f
                val white = float("white", 1f) * 255f
                // The floor of 1 avoids dividing by zero when white ≤ black. With black 0.2 (51)
                // and white 0.8 (204), k ≈ 1.67, so grey 51 maps to 0 and 204 to 255.
                val k = 255f / (white - black).coerceAtLeast(1f)
                m.setSaturation(0f)
                m.postConcat(ColorMatrix().apply { set(floatArrayOf(k, 0f, 0f, 0f, -black * k, 0f, k, 0f, 0f, -black * k, 0f, 0f, k, 0f, -black * k, 0f, 0f, 0f, 1f, 0f)) })
            }
            else -> return null
        }
        return m
    }

    private fun contrast(m: ColorMatrix, c: Float) {
        // Pivots on 128: with c = 2, t = -128, so 128 stays 128 and 192 becomes 256, which clips
        // to 255.
        val t = 128f * (1f - c)
        m.postConcat(ColorMatrix(floatArrayOf(c, 0f, 0f, 0f, t, 0f, c, 0f, 0f, t, 0f, 0f, c, 0f, t, 0f, 0f, 0f, 1f, 0f)))
    }

    /** Returns a new bitmap with this effect drawn on [source]. */
    fun applyTo(source: Bitmap): Bitmap {
        val out = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val matrix = colorMatrix()
        // With a null matrix the copy is drawn unchanged.
        canvas.drawBitmap(source, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG).apply { matrix?.let { colorFilter = ColorMatrixColorFilter(it) } })
        when (effectName.substringAfterLast('.')) {
            "VignetteEffect", "LomoishEffect" -> {
                // Lomoish uses a fixed strength of 0.6 on top of its colour matrix.
                val s = if (effectName.endsWith("LomoishEffect")) 0.6f else float("scale", 0f)
                // Half the diagonal, so the gradient reaches the corners. The floor of 1 keeps the
                // radius positive, as RadialGradient requires.
                val r = Math.hypot(out.width / 2.0, out.height / 2.0).toFloat().coerceAtLeast(1f)
                // Edge opacity is 255*s clamped to 0..255: s = 0.5 gives 127.
                val edge = Color.argb((255 * s.coerceIn(0f, 1f)).toInt(), 0, 0, 0)
                canvas.drawRect(0f, 0f, out.width.toFloat(), out.height.toFloat(), Paint().apply {
                    // Clear out to half the radius, then darkening steadily to the edge colour at
                    // the corners.
                    shader = RadialGradient(out.width / 2f, out.height / 2f, r, intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, edge), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
                })
            }
            "SharpenEffect" -> sharpen(out, float("scale", 0f))
            "GrainEffect" -> grain(out, float("strength", 0f))
        }
        return out
    }

    private fun sharpen(bitmap: Bitmap, amount: Float) {
        // An amount at or below zero leaves the bitmap as drawn.
        if (amount <= 0f) return
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h)
        bitmap.getPixels(src, 0, w, 0, 0, w, h)
        // Writes go to a copy so that every pixel is computed from unsharpened neighbours.
        val dst = src.copyOf()
        // The outermost rows and columns are skipped, because they lack the four neighbours, and
        // they keep their values.
        for (y in 1 until h - 1) for (x in 1 until w - 1) {
            val i = y * w + x
            val n = intArrayOf(src[i - 1], src[i + 1], src[i - w], src[i + w])
            fun ch(shift: Int): Int {
                val c = (src[i] shr shift) and 0xff
                val around = n.sumOf { (it shr shift) and 0xff }
                // Adds amount times the difference from the four neighbours. A pixel of 100 among
                // neighbours of 80, at amount 1, gives 100+80 = 180.
                return (c + amount * (4 * c - around)).toInt().coerceIn(0, 255)
            }
            // Keeps alpha and rebuilds the three sharpened channels.
            dst[i] = (src[i] and -0x1000000) or (ch(16) shl 16) or (ch(8) shl 8) or ch(0)
        }
        bitmap.setPixels(dst, 0, w, 0, 0, w, h)
    }

    private fun grain(bitmap: Bitmap, strength: Float) {
        if (strength <= 0f) return
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        // Seeded from the size, so bitmaps of the same size always get the same noise pattern.
        val random = java.util.Random(w * 31L + h)
        for (i in px.indices) {
            // The same offset goes to all three channels, within ±40*strength: strength 1 gives
            // -40..40.
            val d = ((random.nextFloat() - 0.5f) * 80f * strength).toInt()
            val c = px[i]
            px[i] = Color.argb(Color.alpha(c), (Color.red(c) + d).coerceIn(0, 255), (Color.green(c) + d).coerceIn(0, 255), (Color.blue(c) + d).coerceIn(0, 255))
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h)
    }
}
