/*
 * Suspending fade helpers and formatting utilities for gallery views, plus launchers for wallpaper
 * settings and media write requests. awaitFadeOut and awaitFadeIn turn ViewPropertyAnimator
 * callbacks into a coroutine result: true when the animation ends, false when it is cancelled or
 * skipped because the view is already in the target state. The date helpers compare day numbers
 * for now, the previous day and the given time, then choose a yesterday or today string or a
 * SimpleDateFormat pattern. createMediaWriteRequest builds the MediaStore consent request for
 * write access to the given items.
 */
@file:JvmName("UiUtilsKt")

package app.gallery

import android.animation.Animator
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import model.MediaItem
import model.MediaType
import app.res.StringRes
import app.view.StringResources
import app.view.calendarToDayNumber
import app.view.getPreviousDay
import ads.extension.AdsExtensionKt
import app.core.AdManager
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Resolves false at once unless the view is VISIBLE, so an INVISIBLE view is neither faded nor
 * hidden. When the animation finishes, alpha is left at 0.
 */
suspend fun View.awaitFadeOut(): Boolean {
    return suspendCoroutine { continuation ->
        if (this.visibility == View.VISIBLE) {
            this.animate()
                .alpha(0.0f)
                .setListener(object : Animator.AnimatorListener {
                    // Resuming a continuation twice throws IllegalStateException. This flag keeps
                    // only the first outcome if both cancel and end are delivered.
                    private var resumed = false

                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // The view is hidden on end and on cancel alike, so a cancelled fade-out
                        // still leaves it GONE.
                        this@awaitFadeOut.visibility = View.GONE
                        if (!resumed) continuation.resume(true)
                        resumed = true
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        this@awaitFadeOut.visibility = View.GONE
                        if (!resumed) continuation.resume(false)
                        resumed = true
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
        } else {
            continuation.resume(false)
        }
    }
}

/**
 * Returns false immediately for a view that is already VISIBLE, even if its alpha is below 1.
 */
suspend fun View.awaitFadeIn(): Boolean {
    return suspendCoroutine { continuation ->
        if (this.visibility == View.VISIBLE) {
            continuation.resume(false)
        } else {
            this.visibility = View.VISIBLE
            // Alpha is set to 0 before the animation starts, so the fade begins from transparent
            // whatever alpha the view had, including the 0 left by awaitFadeOut.
            this.alpha = 0.0f
            this.animate()
                .alpha(1.0f)
                .setListener(object : Animator.AnimatorListener {
                    private var resumed = false

                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        if (!resumed) continuation.resume(true)
                        resumed = true
                    }

                    // Unlike awaitFadeOut, a cancelled fade-in leaves the view VISIBLE at whatever
                    // partial alpha it reached.
                    override fun onAnimationCancel(animation: Animator) {
                        if (!resumed) continuation.resume(false)
                        resumed = true
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
        }
    }
}

/**
 * Interpolates linearly on each ARGB channel: ratio 0 returns color1 and 1 returns color2. For
 * opaque black and opaque white at 0.5, each color channel becomes 127.5, truncated to 127, while
 * alpha stays 255.
 */
fun blendColors(color1: Int, color2: Int, ratio: Float): Int {
    val a = Color.alpha(color1)
    val r = Color.red(color1)
    val g = Color.green(color1)
    val b = Color.blue(color1)
    return Color.argb(
        (a + (Color.alpha(color2) - a) * ratio).toInt(),
        (r + (Color.red(color2) - r) * ratio).toInt(),
        (g + (Color.green(color2) - g) * ratio).toInt(),
        (b + (Color.blue(color2) - b) * ratio).toInt()
    )
}

fun Context.formatRelativeDate(time: Long): String {
    val today = Calendar.getInstance()
    val date = Calendar.getInstance()
    date.timeInMillis = time

    val yesterdayDay = today.getPreviousDay().calendarToDayNumber()
    val dateDay = date.calendarToDayNumber()
    val todayDay = today.calendarToDayNumber()

    // Yesterday is tested before today. Other days use dd MMM within the current year and dd MMM
    // yyyy otherwise, in the default locale and time zone.
    return when (dateDay) {
        yesterdayDay -> getString(StringResources.yesterday)
        todayDay -> getString(StringRes.today)
        else -> {
            val isSameYear = today[Calendar.YEAR] == date[Calendar.YEAR]
            val format = if (isSameYear) SimpleDateFormat("dd MMM") else SimpleDateFormat("dd MMM yyyy")
            format.format(Date(time))
        }
    }
}

fun formatTime(time: Long): String =
    SimpleDateFormat("HH:mm").format(Date(time))

fun getDayOfYear(time: Long): Int {
    return Calendar.getInstance()
        .also { it.timeInMillis = time }
        .calendarToDayNumber()
}

/**
 * Integer division drops leftover milliseconds, and minutes are not folded into hours: 65,432
 * gives 65 seconds and "1:05", while 3,725,000 gives "62:05".
 */
fun formatDuration(millis: Int): String {
    val totalSeconds = millis / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    val s = if (seconds < 10) "0$seconds" else seconds.toString()
    return "$minutes:$s"
}

fun Context.hasPermission(permission: String) =
    ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED

/**
 * Exposes a static checkPermission(context, permission) for Java callers, forwarding to the
 * extension above.
 */
@JvmName("checkPermission")
fun hasPermission(context: Context, permission: String) = context.hasPermission(permission)

fun Context.formatDateTime(time: Long): String {
    val today = Calendar.getInstance()
    val date = Calendar.getInstance()
    date.timeInMillis = time
    val d = Date(time)

    val yesterdayDay = today.getPreviousDay().calendarToDayNumber()
    val dateDay = date.calendarToDayNumber()
    val todayDay = today.calendarToDayNumber()

    // Uses the same yesterday and today check as formatRelativeDate, but other days always include
    // the year as dd/MM/yyyy. The 24-hour time is appended after " - ".
    val datePart =
        when (dateDay) {
            yesterdayDay -> getString(StringResources.yesterday)
            todayDay -> getString(StringRes.today)
            else -> SimpleDateFormat("dd/MM/yyyy").format(d)
        }

    val timePart = SimpleDateFormat("HH:mm").format(d)

    return "$datePart - $timePart"
}

/**
 * The trailing lambda given to showAdOrContinue is the only place the wallpaper screen is opened
 * from.
 */
fun Activity.setAsWallpaper(model: MediaItem) =
    AdsExtensionKt.showAdOrContinue(
            AdManager.getInstance().showInterstitial,
            this,
            "disable_gallery_inter_wallpaper",
            true,
            "gallery"
        ) {
            startWallpaperSettings(model, this)
        }

private fun startWallpaperSettings(
    model: MediaItem,
    activity: Activity
) {
    try {
        val intent = Intent(Intent.ACTION_ATTACH_DATA).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            setDataAndType(
                Uri.parse(model.path),
                "image/*"
            )
            putExtra("mimeType", "image/*")
            setClassName(
                activity.applicationContext.packageName,
                "com.qualalin.settings.wallpaper.WallpaperSettingsActivity"
            )
        }
        activity.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * PHOTO items map to the Images collection and every other type maps to Video, with each URI
 * ending in the item's id. MediaStore.createWriteRequest exists from API 30, and the resulting
 * request is launched through an activity result launcher to show the system consent prompt.
 */
fun ContentResolver.createMediaWriteRequest(models: List<MediaItem>): IntentSenderRequest {
    val collection = models.map { model ->
        Uri.withAppendedPath(
            if (model.type == MediaType.PHOTO) {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            },
            model.id.toString()
        )
    }
    return IntentSenderRequest.Builder(
        MediaStore.createWriteRequest(this, collection)
    ).build()
}
