/*
 * Provides the icon pack screens with unit conversion, preference access, icon bitmap loading from
 * resources, private files or a remote zip, and daily reward ad bookkeeping. The reward helpers
 * share the "ads_log.xml" preferences. isNewRewardDay compares the stored last reward time with
 * now through dayKey, clearRewardCount uses it to drop the daily counter, and
 * hasReachedRewardLimit checks that counter against a remotely configured limit. The two manual
 * icon loaders shrink each image with the same padding math and can stop early once maxSize
 * bitmaps are collected. The wallpaper dialog and ad helpers hand control back through callbacks.
 */
package app.icon

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.util.Log
import android.util.TypedValue
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.interstitial.InterstitialAd
import app.core.RemoteConfig
import app.dialogs.AskForWallpaperDialog
import app.renvito.NextActionListener
import app.res2.ColorRes
import app.res2.DrawableRes
import app.res2.StringRes
import app.themes.conditions.IconModel
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.qualalin.adapter.billing.PurchaseActivity
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.view.showDialogSafely
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import java.io.File
import java.net.URL
import java.util.Calendar

/**
 * Returns false when running inside the package "com.android.launcher3" or when the remote flag
 * disable_reward_icon_pack is set.
 */
internal fun Context.shouldShowRewardIcon(): Boolean =
    packageName != "com.android.launcher3" &&
            !RemoteConfig.getInstance().getBoolean("disable_reward_icon_pack")

/**
 * toInt truncates, so at density 1.5 a value of 3f gives 4.5 px and returns 4.
 */
internal fun Float.dpToPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics).toInt()

/**
 * Same conversion as dpToPx for an Int, and the fraction is dropped the same way.
 */
internal fun Int.dpToPxInt(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()

/**
 * Private preference file read by observeIntPreference.
 */
internal fun Context.getIconPackPreferences(): SharedPreferences =
    getSharedPreferences("icon-pack", Context.MODE_PRIVATE)

// Emits the current value of the int preference and every later change of it.
internal fun Context.observeIntPreference(key: String, default: Int = -1) =
    callbackFlow {
        val prefs = getIconPackPreferences()
        // The current value is sent first so collectors get a value without waiting for a change,
        // and a missing key yields default, which is -1 unless given.
        trySend(prefs.getInt(key, default))
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, k ->
            if (key == k) trySend(prefs.getInt(key, default))
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        // SharedPreferences keeps listeners only weakly, so this closure holds the listener while
        // the flow is collected and unregisters it when the collector cancels.
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }

/**
 * Root folder of an unpacked pack, and loadManualIconsFromInternal reads its "icons" subfolder.
 */
internal fun Context.getIconPackPath(iconZipName: String): String =
    "$filesDir/icon_packs/$iconZipName"

// Number that identifies the calendar day of the given time.
internal fun dayKey(time: Long): Int {
    val cal = Calendar.getInstance().apply { timeInMillis = time }
    // Month runs 0 to 11 and day 1 to 31, so each month takes its own block of 31 and no two
    // calendar days share a key. The day is taken in the device's default time zone.
    return (cal.get(Calendar.YEAR) * 12 + cal.get(Calendar.MONTH)) * 31 + cal.get(Calendar.DAY_OF_MONTH)
}

internal fun Fragment.registerForSubscribeResult(
    onSubscribeResult: (ActivityResult) -> Unit,
) = registerForActivityResult(g.d_2(), onSubscribeResult)

internal fun Context.isNewRewardDay(): Boolean {
    val lastShowRewardTime = getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        .getLong("last_show_reward_time", 0)
    // A missing value reads as 0, which falls on a different day than now, so the result is true.
    return dayKey(lastShowRewardTime) != dayKey(Calendar.getInstance().timeInMillis)
}

/**
 * Decodes the built-in drawables in list order. With maxSize 0 or less all 20 are returned, and
 * with maxSize 3 the loop stops after the third.
 */
internal fun Context.loadBuiltInIcons(maxSize: Int): List<Bitmap> {
    val iconList = ArrayList<Bitmap>()
    for (id in iconResIds) {
        iconList.add(BitmapFactory.decodeResource(resources, id))
        if (maxSize > 0 && maxSize == iconList.size) break
    }
    return iconList
}

// Each icon is shrunk to 75% and centred on a bitmap of its original size.
internal fun Context.loadManualIconsFromInternal(iconZipName: String, maxSize: Int): List<Bitmap> {
    val outputBitmaps = ArrayList<Bitmap>()
    try {
        val destFile = File(getIconPackPath(iconZipName) + "/icons")
        if (destFile.exists() && destFile.isDirectory) {
            // listFiles gives no defined order, so which icons fill maxSize can vary. The return
            // inside forEach leaves the whole function because forEach is inline.
            destFile.listFiles()?.forEach { iconFile ->
                try {
                    val decodedIcon = BitmapFactory.decodeFile(iconFile.path)
                    if (decodedIcon != null) {
                        val padding = 0.25f
                        // For a 100 by 100 icon the target is 75 by 75 and each padding is 12, so
                        // the rect runs from 12 to 87.
                        val targetWidth = (decodedIcon.width * (1 - padding)).toInt()
                        val targetHeight = (decodedIcon.height * (1 - padding)).toInt()
                        val xPadding = (decodedIcon.width - targetWidth) / 2
                        val yPadding = (decodedIcon.height - targetHeight) / 2
                        val targetRect = Rect(
                            xPadding,
                            yPadding,
                            xPadding + targetWidth,
                            yPadding + targetHeight
                        )
                        val targetBitmap = Bitmap.createBitmap(
                            decodedIcon.width,
                            decodedIcon.height,
                            Bitmap.Config.ARGB_8888
                        )

                        val canvas = Canvas(targetBitmap)
                        canvas.drawBitmap(decodedIcon, null, targetRect, null)
                        // The source is recycled once drawn because only the padded copy is kept.
                        decodedIcon.recycle()
                        outputBitmaps.add(targetBitmap)
                    }
                } catch (e: Exception) {
                    Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
                }
                // The limit is checked after every file, including ones that failed to decode, but
                // only added bitmaps count toward it.
                if (maxSize > 0 && maxSize == outputBitmaps.size) {
                    return outputBitmaps
                }
            }
        }
    } catch (e: Exception) {
        // A failure such as listing the folder ends the scan, and whatever was collected so far is
        // returned.
        Log.e("IconPackExtensions", "loadManualDesignIconFromInternal: ", e)
    }
    return outputBitmaps
}

internal fun Context.loadManualIconsFromUrl(zipName: String, url: String, maxSize: Int): List<Bitmap?> {
    val outputBitmaps = ArrayList<Bitmap?>()

    try {
        // A failure to open the URL is caught below and yields an empty list.
        val inputStream = FirebasePerfUrlConnection.openStream(URL(url))

        // The callback returns true to stop reading further entries.
        Decompress.iterateZip(
            inputStream,
            "$zipName/icons",
            true
        ) { zin, _ ->
            try {
                // Each entry stream handed to the callback is decoded as one image, and an entry
                // that is not an image decodes to null and is skipped.
                val decodedIcon = BitmapFactory.decodeStream(zin as java.io.InputStream)
                if (decodedIcon != null) {
                    val padding = 0.25f
                    val targetWidth = (decodedIcon.width * (1 - padding)).toInt()
                    val targetHeight = (decodedIcon.height * (1 - padding)).toInt()
                    val xPadding = (decodedIcon.width - targetWidth) / 2
                    val yPadding = (decodedIcon.height - targetHeight) / 2
                    val targetRect = Rect(
                        xPadding,
                        yPadding,
                        xPadding + targetWidth,
                        yPadding + targetHeight
                    )
                    val targetBitmap = Bitmap.createBitmap(
                        decodedIcon.width,
                        decodedIcon.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(targetBitmap)
                    canvas.drawBitmap(decodedIcon, null, targetRect, null)
                    decodedIcon.recycle()
                    outputBitmaps.add(targetBitmap)
                }
            } catch (e: Exception) {
                Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
            }

            // Returning true once maxSize bitmaps are collected stops the zip walk, and with
            // maxSize 0 or less it never stops early.
            maxSize > 0 && maxSize == outputBitmaps.size
        }
    } catch (e: Exception) {
        Log.e("IconPackExtensions", "loadManualDesignIconFromUrl: ", e)
    }

    return outputBitmaps
}

internal fun Context.logEvent(screen: String, action: String?, item: String?) {
    // Builds one action event from screen, action type and item name and sends it with this
    // context.
    EventFactory.createActionEvent()
        .setActionScreen(screen)
        .setActionType(action)
        .setActionName(item)
        .send(this)
}

/**
 * The order here decides which icons loadBuiltInIcons returns when maxSize cuts the list short.
 */
private val iconResIds = listOf(
    DrawableRes.builtInIcon1,
    DrawableRes.builtInIcon2,
    DrawableRes.builtInIcon3,
    DrawableRes.builtInIcon4,
    DrawableRes.builtInIcon5,
    DrawableRes.builtInIcon6,
    DrawableRes.builtInIcon7,
    DrawableRes.builtInIcon8,
    DrawableRes.builtInIcon9,
    DrawableRes.builtInIcon10,
    DrawableRes.builtInIcon11,
    DrawableRes.builtInIcon12,
    DrawableRes.builtInIcon13,
    DrawableRes.builtInIcon14,
    DrawableRes.builtInIcon15,
    DrawableRes.builtInIcon16,
    DrawableRes.builtInIcon17,
    DrawableRes.builtInIcon18,
    DrawableRes.builtInIcon19,
    DrawableRes.builtInIcon20,
)

/**
 * True once the daily count reaches the remote limit icon_pack_limit_reward_per_day, for example a
 * count of 4 against a limit of 4. clearRewardCount drops the count on a new day.
 */
internal fun Context.hasReachedRewardLimit(): Boolean =
    getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        .getInt("show_reward_time_count", 0) >=
            RemoteConfig.getInstance().getLong("icon_pack_limit_reward_per_day", 4)

internal fun AppCompatActivity.askForWallpaperDialog(
    needAskForWallpaper: Boolean,
    screen: String,
    iconModel: IconModel?,
    callback: (Boolean) -> Unit,
) {
    // Without a wallpaper in the pack, or when no question is needed, this goes straight on as icon-only.
    if (iconModel?.wallpaper.isNullOrEmpty() || !needAskForWallpaper) {
        callback(false)
    } else {
        // A dialog already present under this tag is reused instead of adding a second one.
        val dialog = (supportFragmentManager.findFragmentByTag("ask_for_wallpaper_dialog") as? AskForWallpaperDialog)
            ?: AskForWallpaperDialog()
        // Clearing first keeps a reused dialog from collecting duplicate buttons on each call.
        dialog.clearButtons()
        dialog.addButton(
            getString(StringRes.applyWithWallpaper),
            getColor(ColorRes.dialogButtonText)
        ) {
            onApplyWithWallpaper(screen, callback)
        }
        dialog.addButton(
            getString(StringRes.applyIconOnly),
            getColor(ColorRes.dialogButtonText)
        ) {
            onApplyIconOnly(screen, callback)
        }
        dialog.build()
        dialog.showDialogSafely(supportFragmentManager, "ask_for_wallpaper_dialog")
    }
}

private fun AppCompatActivity.onApplyWithWallpaper(
    screen: String,
    callback: (Boolean) -> Unit,
) {
    // Logs the choice before passing true, meaning apply with wallpaper, to the caller.
    logEvent(screen, "click", "apply_with_wallpaper")
    callback(true)
}

private fun AppCompatActivity.onApplyIconOnly(
    screen: String,
    callback: (Boolean) -> Unit,
) {
    // The icon-only choice passes false, the same value as the direct path when no question is
    // asked.
    logEvent(screen, "click", "apply_icon_only")
    callback(false)
}


internal fun InterstitialAd.runNextAction(
    activity: Activity?,
    nextActionListener: NextActionListener,
) {
    // With no activity to show the ad in, the next action runs at once, so the flow still
    // continues.
    if (activity != null) {
        show(activity, nextActionListener)
    } else {
        nextActionListener.onNextAction()
    }
}

internal fun Fragment.launchPurchase(
    screen: String,
    subLauncher: ActivityResultLauncher<Intent>,
) {
    // The purchase result comes back through the callback registered with subLauncher.
    subLauncher.launch(Intent(context, PurchaseActivity::class.java))
}

internal fun Context.clearRewardCount() {
    // Removing the key makes hasReachedRewardLimit read 0 again, while on the same day the count
    // is kept.
    if (isNewRewardDay()) {
        getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
            ?.edit()
            ?.remove("show_reward_time_count")
            ?.apply()
    }
}
