/*
 * Shows a user-picked photo as a rounded, centre-cropped widget background, with a text
 * placeholder while image-read permission is missing. The photo location comes from shared
 * preferences on attach or from onPhotoPicked. setPhotoPath stores it in photoUri and calls
 * updateBackground, which draws off the main thread with loadBitmap and hands the result to
 * backgroundImage. Two local broadcast receivers are registered on attach and unregistered on
 * detach, and they reach the view's private state through the companion's static helpers. A click
 * either requests the permission or opens PhotoDetailsActivity on the stored photo.
 */
package com.android.launcher3.widget.photo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.launcher3.FeatureFlags
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.android.launcher3.widget.custom.CustomWidgetView
import com.bumptech.glide.Glide
import com.qualalin.photos.details.PhotoDetailsActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

abstract class BasePhotoWidgetView(context: Context, attrs: AttributeSet?) :
    CustomWidgetView(context, attrs) {

    companion object {
        /**
         * Request code sent with the image permission request made from onViewClicked.
         */
        internal const val PERMISSION_REQUEST_CODE = 102

        // For the receivers beside it
        @JvmStatic fun setPhotoUriOf(widget: BasePhotoWidgetView, uri: Uri?) { widget.photoUri = uri }
        @JvmStatic fun placeholderOf(widget: BasePhotoWidgetView): View = widget.placeholderView
        @JvmStatic fun hasPermissionOf(widget: BasePhotoWidgetView): Boolean = widget.isPermissionGranted()
    }

    /**
     * Text shown in place of the photo while permission is missing; it is added after the inflated
     * layout in initViews.
     */
    private val placeholderView = TextView(context)
    private val permissionReceiver = PhotoUpdateReceiver(this)
    private val resumeReceiver = PhotoVisibilityReceiver(this)
    /**
     * Location of the photo drawn as background; it changes only through setPhotoPath, which
     * redraws, or the companion's setPhotoUriOf, which sets it without redrawing.
     */
    var photoUri: Uri? = null
        private set
    /**
     * Full-size image location opened on click in preference to photoUri; it never affects what
     * the widget draws.
     */
    private var originalUri: Uri? = null

    /**
     * Drawn when permission is granted or in preview but loadBitmap yields null, including when
     * photoUri is null.
     */
    protected abstract val defaultBitmap: Bitmap

    init {
        initViews()
    }

    /**
     * READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE from API 33 (Tiramisu), so the checked
     * permission follows the running SDK; onViewClicked picks the same one when requesting.
     */
    private fun isPermissionGranted(): Boolean {
        val requiredPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            android.Manifest.permission.READ_MEDIA_IMAGES
        } else {
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        }
        return ContextCompat.checkSelfPermission(context, requiredPermission) == PackageManager.PERMISSION_GRANTED
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(
            R.layout.custom_photo_widget,
            this,
            true
        )

        placeholderView.apply {
            gravity = Gravity.CENTER
            val padding = resources.getDimensionPixelSize(R.dimen.padding_small)
            setPadding(padding, padding, padding, padding)
            setText(R.string.custom_widget_desc)
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat()
            )
            setTextColor(ContextCompat.getColor(context, R.color.cw_content_text_color))
        }
        addView(placeholderView)
    }

    /**
     * Glide's blocking get() runs on the IO dispatcher. Memory and disk caches are skipped, so
     * each call decodes the source again, and override(width) asks for a width-by-width target.
     * Returns null when photoUri is null or loading throws.
     */
    private suspend fun loadBitmap(width: Int): Bitmap? = withContext(Dispatchers.IO) {
        var bitmap: Bitmap? = null
        if (photoUri != null) {
            try {
                bitmap = Glide.with(context).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(photoUri).override(width).submit().get()
            } catch (e: Exception) {
                Log.e("BasePhotoWidgetView", "loadBitmap: ", e)
            }
        }
        return@withContext bitmap
    }

    private fun onViewClicked(view: View) {
        if (isClickBlocked()) return
        // Check if storage permission is granted
        if (!isPermissionGranted()) {
            // A permission request needs an Activity; from any other context the click does
            // nothing.
            if (context is Activity) {
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    android.Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                }
                FeatureFlags.requestPermissions(context as Activity, arrayOf(permission), PERMISSION_REQUEST_CODE)
            }
        } else {
            // Open PhotoDetailsActivity with the selected photo
            try {
                // With permission but no photo set, nothing is opened.
                if (photoUri != null) {
                    val intent = Intent()
                    // Add flags to start PhotoDetailsActivity in a new, cleared task
                    intent.setClass(context, PhotoDetailsActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)

                    // Use the original URI if available
                    if (originalUri != null) {
                        intent.setDataAndType(originalUri, "image/*")
                    } else {
                        // The widget's own URI is sent as an extra only when no original URI
                        // exists.
                        intent.putExtra("extra_widget_uri", photoUri.toString())
                        intent.setDataAndType(photoUri, "image/*")
                    }

                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                // Silent catch - don't show any error messages
            }
        }
    }

    // Set original URI for the photo
    fun setOriginalUri(originalUri: String?) {
        // A null argument clears originalUri.
        this.originalUri = originalUri?.let { Uri.parse(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both receivers are registered on every attach and unregistered in onDetachedFromWindow,
        // so repeated attach and detach cycles keep at most one registration each.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(permissionReceiver, IntentFilter("ACTION_PHOTO_PERMISSION_GRANTED"))
        LocalBroadcastManager.getInstance(context).registerReceiver(resumeReceiver, IntentFilter("ACTION_APP_RESUMED"))
        if (!isPreview()) {
            // Preview instances get no click listener, so they never request permission or open
            // details.
            setOnClickListener { v -> onViewClicked(v) }
        }
        // Preview draws the photo even without permission; otherwise the placeholder shows and no
        // stored path is read.
        if (isPermissionGranted() || isPreview()) {
            placeholderView.visibility = View.GONE
            // Stored paths are read only when container is 0; the keys end in widgetInfo's id, the
            // same keys onPhotoPicked writes.
            if (container == 0) {
                FeatureFlags.getPrefs(context).run {
                    setPhotoPath(getString("photo_widget_${widgetInfo?.id}", null))
                    // Load original URI when widget is attached
                    val originalUriStr = getString("original_photo_widget_${widgetInfo?.id}", null)
                    originalUri = originalUriStr?.let { Uri.parse(it) }
                }
            }
        } else {
            placeholderView.visibility = View.VISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context).unregisterReceiver(permissionReceiver)
        LocalBroadcastManager.getInstance(context).unregisterReceiver(resumeReceiver)
    }

    override fun onPhotoPicked(data: Intent) {
        // Store both the displayed URI (for the widget) and original URI (for fullscreen view)
        FeatureFlags.getPrefs(context).edit().run {
            putString(
                "original_photo_widget_${widgetInfo?.id}",
                data.getStringExtra("extra_original_uri")
            )
            putString("photo_widget_${widgetInfo?.id}", data.dataString)
            apply()
        }

        // force is true, so the photo is reloaded even when the path matches the current one.
        setPhotoPath(data.dataString, true)

        // When a photo is picked, we need to store the original URI for fullscreen viewing
        setOriginalUri(data.getStringExtra("extra_original_uri"))
    }

    protected override fun updateBackground(width: Int, height: Int) {
        // Skips work while resizing or before the view has a size; a zero width or height can't
        // make a bitmap and would divide by zero in the crop below.
        if (!resizing && width != 0 && height != 0) {
            placeholderView.visibility = if (!isPermissionGranted() && !isPreview()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Only the latest request should land: the previous job is cancelled, and the yield()
            // calls below are where a cancelled job stops before its bitmap reaches
            // backgroundImage.
            updateBackgroundJob?.cancel()
            updateBackgroundJob = scope.launch {
                val bi = withContext(Dispatchers.IO) {
                    val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val c = Canvas(b)
                    c.run {
                        val pp = Path()
                        val radius = CustomWidgetUtils.getCornerRadius(Launcher.getLauncher(this@BasePhotoWidgetView.context))
                        // Clipping the canvas to a rounded rectangle gives both the white fill and
                        // the photo the launcher's corner radius.
                        pp.addRoundRect(
                            0f,
                            0f,
                            width.toFloat(),
                            height.toFloat(),
                            radius,
                            radius,
                            Path.Direction.CW
                        )
                        clipPath(pp)
                    }
                    // The white fill is skipped only when defaultBitmap is drawn; it sits under a
                    // loaded photo and stands alone when permission is missing and bitmap is null.
                    var drawWhiteBackground = true
                    val bitmap = if (isPermissionGranted() || isPreview()) {
                        val bm = loadBitmap(c.width)
                        if (bm != null) {
                            bm
                        } else {
                            drawWhiteBackground = false
                            defaultBitmap
                        }
                    } else {
                        null
                    }
                    yield()
                    if (drawWhiteBackground) {
                        c.drawColor(Color.WHITE)
                    }
                    bitmap?.let { bm ->
                        var bw = bm.width
                        // Centre crop: the source rectangle takes the widget's aspect ratio at
                        // full bitmap width, or at full height if that is too tall (integer
                        // division). A 200x100 widget and a 1000x800 photo give bw 1000, bh 500,
                        // source (0,150)-(1000,650); a 400x100 photo gives bh 200 > 100, so bh
                        // 100, bw 200, source (100,0)-(300,100).
                        var bh = bm.width * height / width
                        if (bh > bm.height) {
                            bh = bm.height
                            bw = bm.height * width / height
                        }
                        c.drawBitmap(
                            bm,
                            Rect(
                                (bm.width - bw) / 2,
                                (bm.height - bh) / 2,
                                (bm.width + bw) / 2,
                                (bm.height + bh) / 2
                            ),
                            dstRect,
                            Paint()
                        )
                    }
                    yield()
                    return@withContext b
                }
                backgroundImage.setImageBitmap(bi)
            }
        }
    }

    override fun setPhotoPath(photoPath: String?, force: Boolean) {
        // The current value is compared by its string form, so an unchanged path returns without
        // redrawing unless force is set.
        if (photoPath == photoUri.toString() && !force) return
        // A null path clears photoUri; the redraw then shows defaultBitmap when permission or
        // preview allows drawing.
        this.photoUri = photoPath?.let { Uri.parse(it) }
        updateBackground()
    }
}
