/*
 * Keeps a scaled-down copy of the home wallpaper and a second copy derived from it through a
 * native call, and pushes both to registered listeners. Preference changes, wallpaper-changed
 * broadcasts and device-profile changes all lead to loadWallpaper. loadWallpaper fetches the
 * system wallpaper first and, for the app's own wallpaper, falls back to a stored lock-screen
 * image. The result goes through setWallpaperBitmap, which starts the derived-copy job. register
 * must run before any updates arrive, and unregister cancels the running jobs while leaving the
 * scope usable for a later register.
 */
package app.wallpaper5

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import com.android.launcher3.DeviceProfile
import com.android.launcher3.Launcher
import com.android.launcher3.Utilities
import com.android.launcher3.util.registerReceiverSafely
import com.android.launcher3.util.unregisterReceiverSafely
import com.launcherios.blur.NativeBlur
import com.qualalin.common.wallpaper.database.LockScreenDao
import com.qualalin.common.wallpaper.database.LockScreenDatabase
import com.qualalin.common.wallpaper.util.getDefaultLockId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.math.absoluteValue

class WallpaperHelper(val launcher: Launcher) :
    DeviceProfile.DeviceProfileListener {
    /**
     * Only the latest load may publish: loadWallpaper cancels this job before starting a new one.
     */
    private var wallpaperJob: Job? = null
    private var blurJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Time of the app's last own lock-screen change; the broadcast receiver compares against it to
     * tell its own wallpaper from one set elsewhere.
     */
    private var wallpaperSetTime = System.currentTimeMillis()
    private val listeners: MutableList<WallpaperListener> = mutableListOf()
    private val preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            when (key) {
                "pref_blur_effect_enable" -> {
                    reloadWallpaperState()
                }

                "lock_screen_value", "lock_screen_fold_value" -> {
                    // The time is stored in preferences so that register can restore it after a
                    // restart.
                    wallpaperSetTime = System.currentTimeMillis()
                    Utilities.getPrefs(launcher).edit()
                        .putLong("SET_WALLPAPER_TIME", wallpaperSetTime).apply()
                    // If this write changes the stored flag, the listener runs again through the
                    // IS_OUR_WALLPAPER branch, and that reload cancels and replaces the job
                    // started below.
                    Utilities.getPrefs(launcher).edit()
                        .putBoolean("IS_OUR_WALLPAPER", true).apply()
                    loadWallpaper(true)
                }

                "IS_OUR_WALLPAPER" -> {
                    reloadWallpaperState()
                }
            }
        }
    private val wallpaperReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_WALLPAPER_CHANGED) {
                // A change within 10 seconds of our own lock screen update counts as our wallpaper
                val isOurWallpaper =
                    (System.currentTimeMillis() - wallpaperSetTime).absoluteValue < 10_000
                Utilities.getPrefs(launcher).edit()
                    .putBoolean("IS_OUR_WALLPAPER", isOurWallpaper).apply()
                loadWallpaper(isOurWallpaper)
            }
        }
    }
    private val wallpaperManager: WallpaperManager by lazy {
        WallpaperManager.getInstance(launcher)
    }

    private val lockDao: LockScreenDao by lazy {
        LockScreenDatabase.getDatabase(launcher.applicationContext).lockDao()
    }
    /**
     * Read once at construction, so a later switch to or from a live wallpaper is not picked up by
     * this instance.
     */
    private val isLiveWallpaper =
        wallpaperManager.wallpaperInfo != null

    var wallpaperBitmap: Bitmap? = null
        private set

    var blurredBitmap: Bitmap? = null
        private set


    /**
     * Called on the main thread from blurWallpaper; listeners are notified by posting to
     * the main scope rather than directly.
     */
    private fun setBlurredBitmap(bitmap: Bitmap?) {
        // Bitmap uses reference equality here, so only a different object, or a change to null,
        // triggers notification.
        if (blurredBitmap != bitmap) {
            blurredBitmap = bitmap
            scope.launch {
                notifyBlurredListeners()
            }
        }
    }

    /**
     * Listeners get the new wallpaper at once, while the derived copy arrives later through
     * setBlurredBitmap; a previous derivation is cancelled so a stale result cannot overwrite the
     * new one.
     */
    private fun setWallpaperBitmap(bitmap: Bitmap?) {
        if (wallpaperBitmap != bitmap) {
            wallpaperBitmap = bitmap
            blurJob?.cancel()
            blurJob = scope.launch {
                blurWallpaper()
            }
            notifyWallpaperListeners()
        }
    }

    private suspend fun blurWallpaper() {
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            try {
                // A cleared wallpaper also clears the derived copy; the reset happens only when
                // one exists, which avoids a pointless main-thread hop.
                if (wallpaperBitmap == null && blurredBitmap != null) {
                    withContext(Dispatchers.Main) { setBlurredBitmap(null) }
                    return@withContext
                }
                wallpaperBitmap ?: return@withContext
                // The native call receives a copy, so wallpaperBitmap, which listeners already
                // hold, is never passed to it.
                val bitmap = wallpaperBitmap?.copy(Bitmap.Config.ARGB_8888, false)
                // These yields let a cancellation from setWallpaperBitmap or unregister stop the
                // work before the result is published.
                yield()
                if (bitmap != null) {
                    NativeBlur.b(bitmap, 10, bitmap.height)
                }
                yield()

                withContext(Dispatchers.Main) { setBlurredBitmap(bitmap) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "blur: ", e)
                withContext(Dispatchers.Main) { setBlurredBitmap(null) }
            }
        }

    }

    private fun notifyBlurredListeners() {
        listeners.forEach { it.onBlurredWallpaperChanged(blurredBitmap) }
    }

    private fun notifyWallpaperListeners() {
        listeners.forEach { it.onWallpaperChanged(wallpaperBitmap) }
    }

    private suspend fun fetchLocalWallpaper(): Bitmap? =
        withContext(Dispatchers.IO) {
            try {
                val defaultLockId = launcher.getDefaultLockId()
                var wallpaperBitmap: Bitmap? = null
                // Ids of zero or below mean there is no lock entry, and the result stays null.
                if (defaultLockId > 0) {
                    val lockDetail = lockDao.getLockByIdBlocking(defaultLockId)
                    if (lockDetail != null) {
                        // decodeFile returns null for a missing or unreadable file, which skips
                        // scaling and yields null.
                        wallpaperBitmap = BitmapFactory.decodeFile(lockDetail.wallpaperHome)
                        if (wallpaperBitmap != null) {
                            // The first scale stretches the image to the exact screen size without
                            // keeping its aspect ratio. The second takes it down to 12 percent, so
                            // 1080x2400 becomes 129x288, because toInt truncates 129.6.
                            wallpaperBitmap = Bitmap.createScaledBitmap(
                                wallpaperBitmap,
                                launcher.deviceProfile.widthPx,
                                launcher.deviceProfile.heightPx,
                                false
                            )
                            wallpaperBitmap = Bitmap.createScaledBitmap(
                                wallpaperBitmap,
                                (wallpaperBitmap.width * 0.12f).toInt(),
                                (wallpaperBitmap.height * 0.12f).toInt(),
                                false
                            )
                        }
                    }
                }
                wallpaperBitmap
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "fetchLocalWallpaper: ", e)
                null
            }
        }

    private suspend fun fetchSystemWallpaper(): Bitmap? =
        withContext(Dispatchers.IO) {
            try {
                var wallpaperBitmap: Bitmap? = null
                if (Utilities.canReadSystemWallpaper(launcher)) {
                    // Only a BitmapDrawable yields a bitmap; any other drawable type gives null.
                    wallpaperBitmap =
                        (wallpaperManager.drawable as? BitmapDrawable)?.bitmap
                    if (wallpaperBitmap != null) {
                        wallpaperBitmap = Bitmap.createScaledBitmap(
                            wallpaperBitmap,
                            launcher.deviceProfile.widthPx,
                            launcher.deviceProfile.heightPx,
                            false
                        )
                        wallpaperBitmap = Bitmap.createScaledBitmap(
                            wallpaperBitmap,
                            (wallpaperBitmap.width * 0.12f).toInt(),
                            (wallpaperBitmap.height * 0.12f).toInt(),
                            false
                        )
                    }
                }
                wallpaperBitmap
            } catch (e: Exception) {
                Log.e("WallpaperHelper", "fetchSystemWallpaper: ", e)
                null
            }
        }

    fun register(isOurWallpaper: Boolean) {
        // When no time is stored, the current time is used, so a wallpaper broadcast within ten
        // seconds of the first registration counts as the app's own.
        wallpaperSetTime =
            Utilities.getPrefs(launcher).getLong(
                "SET_WALLPAPER_TIME",
                System.currentTimeMillis()
            )
        // The first load starts before the listeners are attached, so the initial state does not
        // wait for an event.
        loadWallpaper(isOurWallpaper)

        Utilities.getPrefs(launcher).registerOnSharedPreferenceChangeListener(
            preferenceListener
        )
        launcher.registerReceiverSafely(
            wallpaperReceiver,
            IntentFilter(Intent.ACTION_WALLPAPER_CHANGED)
        )
        launcher.addDeviceProfileListener(this)
    }

    fun unregister() {
        Utilities.getPrefs(launcher).unregisterOnSharedPreferenceChangeListener(
            preferenceListener
        )
        launcher.unregisterReceiverSafely(wallpaperReceiver)
        // Only the child jobs are cancelled, not the scope itself, so a later register can launch
        // work again.
        scope.coroutineContext.cancelChildren()
        launcher.removeDeviceProfileListener(this)
    }

    fun removeListener(listener: WallpaperListener) {
        // Removes one occurrence; addListener does not check for duplicates, so a listener added
        // twice is notified twice.
        listeners.remove(listener)
    }


    override fun onDeviceProfileChanged(deviceProfile: DeviceProfile?) {
        reloadWallpaperState()
    }

    fun addListener(listener: WallpaperListener) {
        listeners.add(listener)
    }

    fun reloadWallpaperState() {
        Utilities.getPrefs(launcher).apply {
            // A missing flag defaults to true, which allows the local lock-screen fallback.
            loadWallpaper(getBoolean("IS_OUR_WALLPAPER", true))
        }
    }

    fun loadWallpaper(isOurWallpaper: Boolean) {
        // A live wallpaper, or a launcher that should not load the bitmap, clears the wallpaper
        // instead.
        if (!isLiveWallpaper && Utilities.shouldLoadWallpaperBitmap(launcher)) {
            wallpaperJob?.cancel()
            wallpaperJob = scope.launch {
                var bitmap = fetchSystemWallpaper()
                yield()
                // The local lock-screen image is tried only for the app's own wallpaper and only
                // when the system wallpaper could not be read.
                if (isOurWallpaper && bitmap == null) {
                    bitmap = fetchLocalWallpaper()
                }
                yield()
                if (bitmap != null) {
                    setWallpaperBitmap(bitmap)
                    launcher.onWallpaperLoaded()
                } else {
                    // The stored bitmap is cleared only when one was set, but onWallpaperCleared
                    // is called on every failed load.
                    if (wallpaperBitmap != null) {
                        setWallpaperBitmap(null)
                    }
                    launcher.onWallpaperCleared()
                }
            }
        } else {
            setWallpaperBitmap(null)
        }
    }

    interface WallpaperListener {
        fun onWallpaperChanged(wallpaper: Bitmap?)

        fun onBlurredWallpaperChanged(wallpaperBlurred: Bitmap?)
    }
}
