/*
 * Draws a blurred slice of the launcher's scrim as this view's background, or a static top or
 * bottom gradient drawable when wallpaper bitmaps are not loaded. updateBackground snapshots the
 * scrim view into a bitmap and crops the region behind this view, shifted by offsetY. It then
 * blurs that crop on a Default-dispatcher coroutine and posts the result to the UI thread. It runs
 * on layout changes, on parameter updates and on scrim change notifications, which arrive only
 * while the view is attached. An optional cache keyed by crop rectangle reuses blurred bitmaps;
 * with the cache off, the old background bitmap is recycled when it is replaced.
 */
package com.android.launcher3.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.android.launcher3.Utilities
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.launcherios.blur.NativeBlur
import snapshot.ViewSnapshot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

class GradientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle), ScrimView.ScrimListener {

    private val launcher = Launcher.getLauncher(context)
    private val paint = Paint()
    private var orientation: Orientation = Orientation.BOTTOM
    /**
     * Maps a crop rectangle in scrim-bitmap pixels to its blurred bitmap; Rect equality compares
     * coordinates, so equal crops hit the same entry.
     */
    private val bitmapCache = HashMap<Rect, Bitmap>()
    private val defaultScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Default)
    }
    /**
     * Only the latest blur job is kept. A cancelled job notices at yield, after the native blur
     * has finished, and returns without posting.
     */
    private var runningJob: Job? = null
    private var blurRadius = 0
    private var blurStrength = 0
    private var offsetY = 0
    private var bitmapCacheEnabled = false
    /**
     * Stored from updateBackground's argument and reused on scrim changes, so a refresh request
     * keeps clearing the background on later notifications until updateBackground(false) runs.
     */
    private var refreshPending = true

    init {
        setBlurFilter(launcher.getColor(R.color.search_box_color))
    }

    fun updateBackground(refresh: Boolean) {
        refreshPending = refresh
        try {
            // Without blur support a static gradient drawable is used instead.
            if (!Utilities.shouldLoadWallpaperBitmap(launcher)) {
                val drawable = background
                if (drawable is BitmapDrawable) {
                    drawable.bitmap?.recycle()
                }
                if (orientation == Orientation.BOTTOM) {
                    setBackgroundResource(R.drawable.scrim_gardient_bottom)

                } else {
                    setBackgroundResource(R.drawable.scrim_gardient_top)
                }
                return
            }


            // A refresh drops the background, recycling its bitmap unless the cache still holds
            // it, and leaves the rebuild to a later call.
            if (refresh) {
                val drawable = background
                if (drawable is BitmapDrawable && !bitmapCache.containsValue(drawable.bitmap)) {
                    drawable.bitmap?.recycle()
                }
                setBackground(null)
                return
            }


            Log.d("GradientView", "onChange: start")

            // Returns early when either the scrim or this view has no size yet, because a
            // zero-size bitmap cannot be created.
            val scrimBitmap = launcher.mScrimView?.takeIf { it.width > 0 && it.height > 0 && width != 0 && height != 0 }?.let {
                 Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888).also { b -> it.draw(Canvas(b)) }
            }
                ?: return
            // Crop the part of the scrim snapshot that lies behind this view.
            val scale = scrimBitmap.width * 1.0f / getWidth()
            // Scale maps view coordinates to scrim pixels. With a 1080-wide scrim and a 540-wide
            // view the scale is 2, so top 100 with offsetY 20 crops from y 240.
            val crop = Rect(
                (left * scale).toInt(),
                ((top + offsetY) * scale).toInt(),
                (right * scale).toInt(),
                ((bottom + offsetY) * scale).toInt()
            )

            val dst = Rect(0, 0, width, height)
            // A cached crop is reused directly, and no new blur is started.
            if (bitmapCacheEnabled && bitmapCache.containsKey(crop)) {
                setBackground(BitmapDrawable(resources, bitmapCache[crop]))
                return
            }
            var scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val mCanvas = Canvas(scaledBitmap)
            if (!scrimBitmap.isRecycled)
                // The crop is drawn through the paint's color filter, so it is tinted before
                // blurring.
                mCanvas.drawBitmap(scrimBitmap, crop, dst, paint)

            // Blur off the main thread, then apply the result on the UI thread.
            runningJob?.cancel()
            runningJob = defaultScope.launch {
                try {
                    NativeBlur.b(scaledBitmap, blurRadius, scaledBitmap.height)
                    yield()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@launch
                }
                try {
                    // post moves the result to the UI thread, where the background can be changed.
                    post { applyBlurredBitmap(this@GradientView, crop, scaledBitmap) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    /**
     * Any parameter change rebuilds the background at once, without a refresh.
     */
    fun setBlurParams(blurRadius: Int, blurStrength: Int, offsetY:Int,orientation: Orientation) {
        this.blurRadius = blurRadius
        this.blurStrength = blurStrength
        this.orientation = orientation
        this.offsetY = offsetY
        updateBackground(false)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Scrim notifications are tied to attachment, so a detached view stops rebuilding its
        // background.
        launcher.mScrimView?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        launcher.mScrimView?.removeListener(this)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (changed) {
            updateBackground(false)
        }
    }


    /**
     * With SRC_ATOP the filter color replaces each pixel's color while keeping that pixel's alpha,
     * so an opaque filter color tints the scrim at the scrim's own opacity.
     */
    fun setBlurFilter(color: Int) {
        val cf = PorterDuffColorFilter(
            color, PorterDuff.Mode.SRC_ATOP
        )
        paint.colorFilter =cf
    }

    override fun onScrimChanged(oldBitmap: Bitmap?, newBitmap: Bitmap?) {
        updateBackground(refreshPending)
    }


    private fun applyBlurredBitmap(gradientView: GradientView, cls: Rect, scaledbmp: Bitmap) {
        // With caching on, the old background is not recycled because it may still be a cache
        // entry; with caching off it is recycled before it is replaced.
        if (bitmapCacheEnabled) {
            bitmapCache[cls] = scaledbmp
        } else {
            val drawable = gradientView.background
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                drawable.bitmap.recycle()
            }
        }
        gradientView.setBackground(BitmapDrawable(gradientView.resources, scaledbmp))
    }

    enum class Orientation {
        TOP, BOTTOM
    }

    fun setBitmapCacheEnabled(b: Boolean) {
        bitmapCacheEnabled = b
        // Disabling the cache recycles every cached bitmap except the current background and empties it.
        if (!b) {
            val current = (background as? BitmapDrawable)?.bitmap
            bitmapCache.values.forEach { if (it !== current) it.recycle() }
            bitmapCache.clear()
        }
    }

    companion object

}
