/*
 * Draws a bitmap supplied by a subclass over an optional blurred-wallpaper layer, and keeps the
 * widget in step with calendar, time and permission changes. On attach it registers a calendar
 * content observer (only when events are shown and READ_CALENDAR is held), a local
 * permission-granted receiver, a date/time/timezone receiver, a wallpaper listener and a workspace
 * page listener; on detach it unregisters them. Blurred-wallpaper updates are posted to the view's
 * queue, then either show the blur layer with that bitmap or hide it, and finally refresh the
 * background and redraw. A click either requests READ_CALENDAR or launches the calendar app.
 */
package com.android.launcher3.widget.calendar

import androidx.core.app.ActivityCompat
import androidx.core.graphics.ColorUtils
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.android.launcher3.FeatureFlags
import com.android.launcher3.Launcher
import com.android.launcher3.R
import com.android.launcher3.Workspace
import com.android.launcher3.util.registerReceiverSafely
import com.android.launcher3.util.unregisterReceiverSafely
import com.android.launcher3.views.BlurWallpaperView
import com.android.launcher3.widget.WidgetHostView
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.android.launcher3.widget.custom.CustomWidgetView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.themes.conditions.IconModel
import app.wallpaper5.WallpaperHelper

/**
 * Subclasses supply widgetBitmap and hasEvents, and may override shouldBlur; blur takes effect
 * only when shouldBlur is true, container is 0 and the view is not a preview.
 */
abstract class BaseCalendarWidgetView(
    context: Context,
    attrs: AttributeSet?
) : CustomWidgetView(context, attrs),
    WallpaperHelper.WallpaperListener,
    Workspace.PageListener,
    WidgetHostView.Callbacks {

    private val launcher = Launcher.getLauncher(context)

    protected open val shouldBlur: Boolean = false
    protected abstract val widgetBitmap: Bitmap
    protected abstract val hasEvents: Boolean

    /**
     * Declared above the init block because Kotlin runs initializers in order; if it were moved
     * below init, init would read blurBackground while this holder is still null.
     */
    private val blurBackgroundLazy = lazy { createBlurBackground() }
    protected val blurBackground: BlurWallpaperView
        get() = blurBackgroundLazy.value

    private fun createBlurBackground() =
        BlurWallpaperView(context)

    init {
        // Index 0 puts the blur layer beneath every child added later, such as a subclass's
        // inflated layout, and MATCH_PARENT makes it fill the widget.
        addView(
            blurBackground,
            0,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    private val calendarObserver = CalendarContentObserver(this, Handler(Looper.getMainLooper()))
    private val timeChangeReceiver = CalendarUpdateReceiver(this)
    private val permissionReceiver = CalendarPermissionReceiver(this)

    /**
     * Used as the click listener when hasEvents is true; a blocked click does nothing at all.
     */
    private val openCalendarOrRequestPermission: (View) -> Unit = {

        if (isClickBlocked()) {
            // Do nothing
        } else {
            Log.d("BaseCalendarWidgetView", "onAttachedToWindow: $context")
            // The permission path runs only with an Activity context; any other context opens the
            // calendar app even without permission. 100 is the request code passed to ActivityCompat.requestPermissions.
            if (!FeatureFlags.hasPermission(context, Manifest.permission.READ_CALENDAR) && context is Activity) {
                ActivityCompat.requestPermissions(
                    context as Activity,
                    arrayOf(Manifest.permission.READ_CALENDAR),
                    100
                )
            } else {
                openCalendarApp()
            }
        }
    }

    private val openCalendarOnClick: (View) -> Unit = {

        if (isClickBlocked()) {
            // Do nothing
        } else {
            openCalendarApp()
        }
    }

    /**
     * Only repaints the existing layer and never assigns a bitmap, so it has no effect until
     * applyBlurWallpaper has set a blurred wallpaper.
     */
    private fun refreshBlurBackground() {
        if (shouldBlur
            && container == 0
            && !isPreview
            && blurBackground.getBlurWallpaper() != null
        ) {
            blurBackground.invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // hasEvents decides both whether calendar observation and the permission receiver are set
        // up and which click listener is used; preview widgets get no click listener in either
        // case.
        if (hasEvents) {
            if (FeatureFlags.hasPermission(context, Manifest.permission.READ_CALENDAR)) {
                // Passing false for descendants means only notifications for the Events URI itself
                // reach the observer.
                context.contentResolver.registerContentObserver(
                    CalendarContract.Events.CONTENT_URI,
                    false,
                    calendarObserver
                )
            }
            // This is registered even when permission is missing, so a later grant broadcast can
            // still reach this widget.
            LocalBroadcastManager.getInstance(context.applicationContext)
                .registerReceiver(permissionReceiver, IntentFilter("ACTION_CALENDAR_PERMISSION_GRANTED"))

            if (!isPreview) {
                setOnClickListener(openCalendarOrRequestPermission)
            }
        } else {
            if (!isPreview) {
                setOnClickListener(openCalendarOnClick)
            }
        }

        context.registerReceiverSafely(
            timeChangeReceiver, IntentFilter().apply {
                addAction(Intent.ACTION_DATE_CHANGED)
                addAction(Intent.ACTION_TIME_CHANGED)
                addAction(Intent.ACTION_TIMEZONE_CHANGED)
            }
        )

        launcher.wallpaperHelper.addListener(this)
        launcher.workspace.addPageListener(this)
        // Seeds the blur layer with the bitmap the helper already holds, instead of waiting for
        // the next listener callback.
        updateBlurWallpaper(launcher.wallpaperHelper.blurredBitmap)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Undoes each registration made in onAttachedToWindow, so a re-attach does not register
        // listeners twice.
        LocalBroadcastManager.getInstance(context.applicationContext)
            .unregisterReceiver(permissionReceiver)
        context.contentResolver.unregisterContentObserver(calendarObserver)
        context.unregisterReceiverSafely(timeChangeReceiver)

        launcher.wallpaperHelper.removeListener(this)
        launcher.workspace.removePageListener(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A transparent static background lets the blur layer show through.
        setStaticWidgetBackgroundColor(context.getColor(R.color.transparent))

        val blurRadius = CustomWidgetUtils.getCornerRadius(launcher)
        // Matches the blur layer's corners to the custom-widget corner radius.
        blurBackground.setRadius(blurRadius)

        // Uses the icon colour passed through ColorUtils.setAlphaComponent with 127, or textColorSecondary when no icon
        // colour resolves.
        val dimmingColor = CustomWidgetUtils.getIconColor(iconModel)?.let { color ->
            ColorUtils.setAlphaComponent(color, 127)
        } ?: launcher.getColor(R.color.textColorSecondary)
        blurBackground.setDimColorFilter(dimmingColor)
    }

    override fun onWidgetLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Uses the same conditions as refreshBlurBackground, plus changed, so the blur is
        // repainted only when the layout actually moved or resized.
        if (changed
            && shouldBlur
            && container == 0
            && !isPreview
            && blurBackground.getBlurWallpaper() != null
        ) {
            blurBackground.invalidate()
        }
    }

    open override fun setIsPreview(isPreview: Boolean) {
        // Captured before the super call, because after it this.isPreview already equals the new
        // value and the comparison would always be false.
        val shouldRecomputeColor = isPreview != this.isPreview
        super.setIsPreview(isPreview)

        if (shouldRecomputeColor) {
            iconModel?.let {
                val colorInfo = getBackgroundColor(it)
                colorInfo?.let {
                    setWidgetBackgroundColor(it)
                }
                redrawWidget()
            }
        }

        // Runs on every call, whether or not the preview state changed.
        setStaticWidgetBackgroundColor(
            context.getColor(R.color.transparent))
        refreshBackground()
    }

    override fun onPageScrollChanged(visible: Boolean, page: Int, scrollX: Int, scrollY: Int, absoluteScroll: Int) {
        // Posted, so the repaint runs from the view's message queue after the scroll callback
        // returns.
        post { refreshBlurBackground() }
    }

    /**
     * The bitmap is recycled after drawing on a software canvas only, since a hardware display
     * list may replay it on a later frame; every read of widgetBitmap must return a new bitmap.
     */
    override fun drawContent(canvas: Canvas) {
        widgetBitmap.apply {
            canvas.drawBitmap(this, Rect(0, 0, width, height), dstRect, drawOverPaint)
            if (!canvas.isHardwareAccelerated) recycle()
        }
    }

    /**
     * True whenever the blur layer cannot show, for example in a preview or when no blurred bitmap
     * is set; in that case the widget paints its own background colour.
     */
    override fun getDrawBackgroundColor(): Boolean =
        container != 0 || isPreview || blurBackground.getBlurWallpaper() == null

    private fun openCalendarApp() {
        try {
            // ACTION_MAIN with CATEGORY_APP_CALENDAR targets the main activity of a calendar app.
            Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_CALENDAR)
                context.startActivity(this)
            }
        } catch (e: Exception) {
            // Ignored when no calendar app can be started
        }
    }

    /**
     * With shouldBlur true, container 0, not a preview and a non-null bitmap, the layer becomes
     * visible; if any condition fails it becomes GONE with a null bitmap, which makes
     * getDrawBackgroundColor return true.
     */
    private fun applyBlurWallpaper(wallpaper: Bitmap?) {
        if (shouldBlur
            && container == 0
            && !isPreview
            && wallpaper != null
        ) {
            blurBackground.visibility = VISIBLE
            blurBackground.setBlurWallpaper(wallpaper)
        } else {
            blurBackground.visibility = GONE
            blurBackground.setBlurWallpaper(null)
        }
        refreshBackground()
        redrawWidget()
    }

    override fun onBlurredWallpaperChanged(wallpaper: Bitmap?) {
        updateBlurWallpaper(wallpaper)
    }

    override fun onWallpaperChanged(wallpaper: Bitmap?) {
        // do nothing
    }

    private fun updateBlurWallpaper(wallpaper: Bitmap?) {
        // Posted, so the layer is changed from the view's message queue, including the first call
        // made during onAttachedToWindow.
        post { applyBlurWallpaper(wallpaper) }
    }

    override fun getBackgroundColor(iconModel: IconModel): Int? {
        // Passes the parent's colour through unchanged; a null from the parent is returned as
        // null.
        val computedBackgroundColor = super.getBackgroundColor(iconModel) ?: return null
        return computedBackgroundColor
    }

    companion object {
        @JvmStatic
        fun getCalendarObserver(widget: BaseCalendarWidgetView): CalendarContentObserver = widget.calendarObserver
    }
}
