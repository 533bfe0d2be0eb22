/*
 * Builds wallpaper preview bitmaps and loads full-size wallpaper images at the device's real
 * screen size. The constructor reads the screen size once and gives it to a BackgroundRenderer for
 * colour backgrounds. An EmojiPatternRenderer is shared by the emoji methods, and each call sets
 * its emojis and background before drawing. Colour and emoji batches pick random palette entries
 * and record which drawing variant each item used as its position. Image loads go through Glide on
 * the IO dispatcher and return null on failure.
 */
package app.wallpaper3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import app.ui.AppUtils.combineFlags
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import java.util.Random

class WallpaperGenerator(private val context: Context) {

    /**
     * Full display size in pixels, set once in init and shared with the background renderer.
     */
    private val screenSize: Point

    private val renderer: EmojiPatternRenderer
    private val sizer: BackgroundRenderer

    init {
        val wm = context.getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
        val display = wm.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)

        screenSize = Point()
        // getRealSize includes areas covered by system bars, so bitmaps match the whole physical
        // screen.
        display.getRealSize(screenSize)

        renderer = EmojiPatternRenderer()
        sizer = BackgroundRenderer(screenSize)

    }

    // region suspended actions
    suspend fun loadPalettes(count: Int = 6): List<WallpaperItem> {
        // Colours come from shuffled().take(count), so no colour repeats and at most 18 items are
        // returned. Each item draws all three variants but keeps one at random (0-2). That index
        // is stored as position and matches the order in loadColorBitmaps.
        return withContext(Dispatchers.Default) {
            // The scale is raised for the whole batch and set back to 1 when the batch ends.
            sizer.setScale(3)
            // The finally block resets the scale even when the batch is cancelled or a colour
            // fails to parse.
            try {
            palette.shuffled().take(count).map {
                val layerIndex = Random().nextInt(3)
                val overlays = loadColorBitmaps(it, 177)
                val bitmap = overlays[layerIndex]
                WallpaperItem(
                    type = "colors",
                    color = it,
                    alpha = 177,
                    position = layerIndex,
                    bitmap = bitmap
                )
            }
            } finally { sizer.setScale(1) }
        }
    }

    suspend fun loadEmojis(count: Int = 6): List<WallpaperItem> {
        return withContext(Dispatchers.Default) {
            // count must not exceed the number of EmojiCategory values, because categories[i] is
            // read for every colour.
            val categories = EmojiCategory.values().toList().shuffled().take(count)
            val colors = palette.shuffled().take(count)

            var i = 0
            colors.map {
                val category = categories[i]
                // Each item gets three or four emojis.
                val size = 3 + Random().nextInt(2)
                val emoji = category.getEmojis(context).toList().shuffled().take(size)

                // The first five items use patterns 0-4 in order, covering every case in
                // renderEmojiBitmap. Later items get a random 0-2, and a single item gets a random
                // 0-4. Example: with count 6, the patterns are 0,1,2,3,4 and then a random 0-2.
                var pattern = i
                if (count == 1) {
                    pattern = Random().nextInt(5)
                } else if (i >= 5) {
                    pattern = Random().nextInt(3)
                }

                // i advances only after the render, so it tracks the index of the colour being
                // mapped.
                val output = renderEmojiBitmap(emoji, it, 177, pattern).also { _ ->
                    i++
                }

                WallpaperItem(
                    type = "emoji",
                    color = it,
                    alpha = 177,
                    emojis = emoji,
                    bitmap = output,
                    position = pattern
                )
            }
        }
    }

    suspend fun loadColorBitmaps(color: String, alpha: Int): List<Bitmap> {
        return withContext(Dispatchers.Default) {
            val bitmaps = mutableListOf<Bitmap>()
            // Color.parseColor throws on a malformed string, and that exception propagates to the
            // caller.
            val alphaColor = ColorUtils.setAlphaComponent(Color.parseColor(color), alpha)
            // The list order defines position: 0 is the green gradient, 1 the vertical gradient
            // and 2 the solid fill.
            val orientations = listOf(
                { sizer.createGreenGradient(alphaColor) },
                { sizer.createVerticalGradient(alphaColor) },
                { sizer.createSolid(alphaColor) }
            )
            for (orientation in orientations) {
                bitmaps.add(orientation())
                // Cancellation is checked after each bitmap. Any bitmaps already drawn are
                // recycled before throwing, so no partial list escapes.
                if (coroutineContext.job.isCancelled) {
                    bitmaps.forEach { it.recycle() }
                    throw CancellationException()
                }
            }
            bitmaps
        }
    }

    suspend fun renderEmojiBitmap(
        emojis: List<String>,
        background: String,
        alpha: Int,
        pattern: Int
    ): Bitmap {
        return withContext(Dispatchers.Default) {
            renderer.setEmojis(emojis)
            renderer.setBackgroundColor(combineFlags(Color.parseColor(background), alpha))
            // Previews are a third of the screen in each dimension, e.g. 1080x2400 gives 360x800.
            val width = screenSize.x / 3
            val height = screenSize.y / 3
            when (pattern) {
                0 -> {
                    renderer.renderGrid(width, height)
                }
                1 -> {
                    renderer.renderRows(width, height)
                }
                2 -> {
                    renderer.renderTilted(width, height)
                }
                3 -> {
                    renderer.renderSpiral(width, height)
                }
                // Orbit is drawn at full screen size and then scaled down to preview size without
                // filtering.
                4 -> {
                    Bitmap.createScaledBitmap(
                        renderer.renderOrbit(screenSize.x, screenSize.y),
                        width, height, false
                    )
                }
                else -> {
                    renderer.renderGrid(width, height)
                }
            }
        }
    }

    suspend fun loadColorVariants(
        emojis: List<String>,
        background: String,
        alpha: Int
    ): List<Bitmap> {
        return withContext(Dispatchers.Default) {
            renderer.setEmojis(emojis)
            // Unlike renderEmojiBitmap, an unparsable colour falls back to the first palette entry
            // instead of throwing.
            val bg = try {
                Color.parseColor(background)
            } catch (e: Exception) {
                Color.parseColor("#079ecb")
            }
            renderer.setBackgroundColor(combineFlags(bg, alpha))

            // Variants are drawn at full screen size, not the preview third.
            val width = screenSize.x
            val height = screenSize.y

            // The order matches pattern numbers 0-4, so an emoji item's position indexes this
            // list.
            val variants = listOf(
                { renderer.renderGrid(width, height) },
                { renderer.renderRows(width, height) },
                { renderer.renderTilted(width, height) },
                { renderer.renderSpiral(width, height) },
                { renderer.renderOrbit(width, height) }
            )

            val bitmaps = mutableListOf<Bitmap>()
            for (variant in variants) {
                bitmaps.add(variant())
                if (coroutineContext.job.isCancelled) {
                    bitmaps.forEach { it.recycle() }
                    throw CancellationException()
                }
            }
            bitmaps
        }
    }

    suspend fun loadWallpaper(uri: Uri): Bitmap? {
        // Glide's get() blocks until the image is decoded, which is why this runs on the IO
        // dispatcher. The image is scaled and centre-cropped to fill the screen, and skips the
        // memory cache.
        return withContext(Dispatchers.IO) {
            try {
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .skipMemoryCache(true)
                    .apply(
                        RequestOptions()
                            .override(screenSize.x, screenSize.y)
                            .centerCrop()
                    )
                    .submit()
                    .get()
                bitmap
            } catch (e: Exception) {
                Log.w("WallpaperImageLoader", "loadWallpaper: ", e)
                null
            }
        }
    }

    /**
     * Same as loadWallpaper but takes a URL or path string.
     */
    suspend fun loadWallpaperFromUrl(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val bitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .apply(
                        RequestOptions()
                            .override(screenSize.x, screenSize.y)
                            .centerCrop()
                    )
                    .submit()
                    .get()
                bitmap
            } catch (e: Exception) {
                Log.w("WallpaperImageLoader", "loadWallpaper: ", e)
                null
            }
        }
    }

    /**
     * Not suspending: get() blocks the calling thread, and Glide rejects it on the main thread.
     * Any exception yields null without logging.
     */
    fun loadBitmap(path: String): Bitmap? {
        return try {
            Glide.with(context)
                .asBitmap()
                .load(path)
                .skipMemoryCache(true)
                .apply(
                    RequestOptions()
                        .override(screenSize.x, screenSize.y)
                        .centerCrop()
                )
                .submit()
                .get()
        } catch (e: Exception) {
            null
        }
    }


    // endregion

    companion object {
        /**
         * Eighteen hex colour strings, each parsed with Color.parseColor before drawing.
         */
        val palette = listOf(
            "#079ecb","#7295DF", "#9A7FDE", "#B055DD", "#C76C8D", "#D88578", "#DA9877", "#DDB476",
            "#DFC478", "#E4E090", "#D3D98B", "#A7C585", "#A2AE9B", "#92A4A9", "#A397A4", "#A5A097",
            "#E5E5E5", "#000000"
        )
    }
}
