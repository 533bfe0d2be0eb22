/*
 * Stores lock-screen wallpaper items and their image files, and pushes them to the system
 * wallpaper. saveWallpaper writes a normal and a blurred PNG and inserts the item through the DAO.
 * It then deletes the item's former files and, if the new id matches the stored default lock id,
 * applies the item via applyPairWallpaper. updateHomeWallpaper writes the home image, a blurred or
 * reused copy and an optional original, then updates that row's home paths. setWallpaper,
 * applyPairWallpaper and setSystemWallpaper record the chosen id with setDefaultLockId around
 * their WallpaperManager calls. File, Glide and database work runs on Dispatchers.IO, while toasts
 * and impression events switch to Main.
 */
package app.wallpaper3

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import android.widget.Toast
import app.settings.launcherprefs.IconRes
import app.settings.launcherprefs.IntentFactory
import app.settings.launcherprefs.StringRes
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.qualalin.common.wallpaper.database.LockScreenDao
import com.qualalin.common.wallpaper.database.LockScreenDatabase
import com.qualalin.common.wallpaper.model.HomeWallpaperType
import com.qualalin.common.wallpaper.model.LockScreenItem
import com.qualalin.common.wallpaper.util.getDefaultLockId
import com.qualalin.common.wallpaper.util.getPathHomeOriginalWallpaper
import com.qualalin.common.wallpaper.util.getPathHomeWallpaper
import com.qualalin.common.wallpaper.util.getPathWallpaper
import com.qualalin.common.wallpaper.util.isFoldOut
import com.qualalin.common.wallpaper.util.setDefaultLockId
import com.qualalin.log.data.EventFactory
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class WallpaperRepository(private val context: Context) {
    private val lockScreenDao: LockScreenDao =
        LockScreenDatabase.getDatabase(context).lockDao()

    /**
     * Physical display size in pixels, set once in init and used only as the decode size of the
     * default wallpaper.
     */
    private var screenSize: Point

    init {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        screenSize = Point()
        // getRealSize reports the full display including system bar areas, so the cropped default
        // image covers the whole screen.
        display.getRealSize(screenSize)
    }

    /**
     * The current fold state is passed to the query, so the list depends on the device posture at
     * call time.
     */
    suspend fun getAllItems() = lockScreenDao.getAll(context.isFoldOut())

    /**
     * A non-positive id and a missing row both give a fresh LockScreenItem, so callers never
     * receive null.
     */
    suspend fun getLockItem(lockId: Long): LockScreenItem {
        if (lockId <= 0) return LockScreenItem()
        return lockScreenDao.getLockById(lockId) ?: LockScreenItem()
    }

    /**
     * Glide's submit().get() blocks until decoding ends, which is why this runs on IO; the memory
     * cache is skipped so the decoded copy is not kept. Returns the id from saveWallpaper, or 0 if
     * a PNG failed to write.
     */
    suspend fun saveDefaultWallpaper(): Long = withContext(Dispatchers.IO) {
        val bitmap = Glide.with(context)
            .asBitmap()
            .load(IconRes.defaultWallpaper)
            .apply(
                RequestOptions()
                    .override(screenSize.x, screenSize.y)
                    .centerCrop()
            )
            .skipMemoryCache(true)
            .submit()
            .get()
        saveWallpaper(LockScreenItem(), bitmap!!)
    }

    /**
     * Gives File.delete's result: false if the file is absent or could not be removed.
     */
    suspend fun deleteFile(path: String): Boolean = withContext(Dispatchers.IO) {
        return@withContext File(path).delete()
    }

    /**
     * Returns the inserted row id, or 0 when either PNG fails to write, in which case no row is
     * inserted and no old file is deleted.
     */
    suspend fun saveWallpaper(item: LockScreenItem, bitmap: Bitmap): Long =
        withContext(Dispatchers.IO) {
            var ret: Long = 0
            val wallpaper = getPathWallpaper(context, false)
            val wallpaperBlur = getPathWallpaper(context, true)
            // The blurred bitmap is made up front so both encodings can start together below.
            val bitmapBlur = IntentFactory.blur(context, bitmap);
            if (wallpaper.exists()) {
                wallpaper.delete()
            }
            if (wallpaperBlur.exists()) {
                wallpaperBlur.delete()
            }
            // Files of the previous wallpaper, removed once the new item is stored
            val pathClear = arrayListOf<String>()
            // Only an item that already has a row (positive lockId) queues its previous files; a
            // null path is queued as an empty string, and deleting it simply fails.
            if (item.lockId > 0) {
                pathClear.add(item.pathWallpaperNormal ?: "")
                pathClear.add(item.pathWallpaperBlur ?: "")
            }
            item.pathWallpaperNormal = wallpaper.absolutePath
            item.pathWallpaperBlur = wallpaperBlur.absolutePath
            // For the PAIR home type the home screen reuses the lock images, so its paths are
            // pointed at the new files and its old home file is queued for deletion.
            if (item.homeType == HomeWallpaperType.PAIR.value) {
                if (item.lockId > 0) {
                    pathClear.add(item.wallpaperHome)
                }
                item.wallpaperHome = wallpaper.absolutePath
                item.pathWallpaperHomeBlur = wallpaperBlur.absolutePath
            }
            // The two PNGs are encoded concurrently; each job turns any exception into false
            // instead of throwing, so one failure does not cancel the other.
            val lockWallpaper = async {
                return@async withContext(Dispatchers.IO) {
                    try {
                        val out = FileOutputStream(wallpaper)
                        val ret =
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.close()
                        return@withContext ret
                    } catch (ex: Exception) {
                        return@withContext false
                    }
                }
            }
            val lockWallpaperBlur = async {
                return@async withContext(Dispatchers.IO) {
                    try {
                        val out = FileOutputStream(wallpaperBlur)
                        val ret =
                            bitmapBlur.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.close()
                        return@withContext ret
                    } catch (ex: Exception) {
                        return@withContext false
                    }
                }
            }
            // On a failed normal image this returns 0 at once, though withContext still waits for
            // the blur job before finishing.
            var result = lockWallpaper.await()
            if (!result) {
                return@withContext ret
            }
            result = lockWallpaperBlur.await()
            if (!result) {
                return@withContext ret
            }
            item.isFoldOut = context.isFoldOut();
            // Old files are deleted only after the row points at the new paths, so a failed insert
            // leaves them in place.
            ret = lockScreenDao.insertLockItem(item)
            withContext(Dispatchers.IO) {
                pathClear.forEach {
                    try {
                        File(it).delete()
                    } catch (ex: Exception) {

                    }
                }
            }
            // Example: if the stored default id is 7 and the insert returns 7, the device
            // wallpapers are refreshed with the new images right away.
            if (ret == context.getDefaultLockId()) {
                applyPairWallpaper(item)
            }
            return@withContext ret
        }

    /**
     * Returns false, without touching the wallpaper, when the lock path is null or empty or the
     * home path is empty.
     */
    suspend fun setWallpaper(
        lockItem: LockScreenItem,
        bitmap: Bitmap,
    ): Boolean {
        return withContext(Dispatchers.IO) {
            if (lockItem.pathWallpaperNormal.isNullOrEmpty()
                || lockItem.wallpaperHome.length <= 0
            ) {
                return@withContext false
            }
            return@withContext try {
                val wallpaperManager = WallpaperManager.getInstance(context)
                wallpaperManager.setBitmap(bitmap)
                // The default id is stored only after setBitmap returns without throwing; any
                // exception instead shows the error toast and yields false.
                context.setDefaultLockId(lockItem.lockId)
                withContext(Dispatchers.Main) {
                    EventFactory.createImpressionEvent().setImpressionName("set_wallpaper_provider")
                        .send(context);
                }
                true
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringRes.setWallpaperError, Toast.LENGTH_SHORT).show()
                }
                false
            }
        }
    }

    /**
     * Both stored files are decoded from disk by Glide, so the item must already be saved; errors
     * are reported only by toast, never thrown.
     */
    suspend fun applyPairWallpaper(
        lockItem: LockScreenItem
    ) {
        withContext(Dispatchers.IO) {
            if (lockItem.pathWallpaperNormal.isNullOrEmpty()
                || lockItem.wallpaperHome.length <= 0
            ) {
                return@withContext
            }
            try {
                val bitmap = Glide.with(context).asBitmap().skipMemoryCache(true).load(lockItem.pathWallpaperNormal)
                    .submit().get()
                val bitmapHome = Glide.with(context).asBitmap().skipMemoryCache(true).load(lockItem.wallpaperHome)
                    .submit().get()
                if (bitmap != null && bitmapHome != null) {
                    // The default id is stored before either setBitmap call, so it changes even if
                    // setting the images then throws.
                    context.setDefaultLockId(lockItem.lockId)
                    // 2 = lock screen, 1 = home screen
                    WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, 2
                    );
                    WallpaperManager.getInstance(context).setBitmap(bitmapHome, null, true, 1
                    );
                    withContext(Dispatchers.Main) {
                        EventFactory.createImpressionEvent().setImpressionName("set_wallpaper").send(context);
                    }
                }
            } catch (e: java.lang.Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, StringRes.setWallpaperError, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Unlike applyPairWallpaper there is no path check or catch here: a failed Glide load throws
     * from get() to the caller, and only the lock screen is set.
     */
    suspend fun setSystemWallpaper(lockItem: LockScreenItem) {
        withContext(Dispatchers.IO) {
            val bitmap = Glide.with(context).asBitmap().skipMemoryCache(true).load(lockItem.pathWallpaperNormal)
                .submit().get()
            if (bitmap != null) {
                context.setDefaultLockId(lockItem.lockId)
                WallpaperManager.getInstance(context)
                    .setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
            }
        }
    }

    /**
     * Returns true only when the home PNG and its converted copy were both written and the row
     * updated; a null bitmap makes the bitmap!! calls throw inside the jobs, and the try blocks
     * turn that into false.
     */
    suspend fun updateHomeWallpaper(
        bitmap: Bitmap?,
        type: HomeWallpaperType,
        path: String,
        effectApplied: Boolean,
        original: Bitmap?,
        lockId: Long,
        applyImmediate: Boolean = false
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val wallpaper = getPathHomeWallpaper(context, false)
            val wallpaperOriginal = getPathHomeOriginalWallpaper(context)
            val homeWallpaper = async {
                try {
                    return@async withContext(Dispatchers.IO) {
                        val source = bitmap!!
                        val out = FileOutputStream(wallpaper)
                        val ret =
                            source.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.close()
                        return@withContext ret
                    }
                } catch (ex: Exception) {
                    return@async false
                }
            }
            // With the effect already applied the home wallpaper file is reused, else a blurred copy is written
            val convertedHomeWallpaper = async {
                try {
                    return@async if (effectApplied) wallpaper
                    else {
                        val wallpaperHomeBlur = getPathHomeWallpaper(context, true)
                        withContext(Dispatchers.IO) {
                            val blurred = IntentFactory.blur(context, bitmap!!)
                            val out = FileOutputStream(wallpaperHomeBlur)
                            val ret = blurred.compress(
                                Bitmap.CompressFormat.PNG,
                                100,
                                out
                            )
                            out.close()
                            // A null file marks a failed blur write and makes the whole update
                            // return false.
                            if (ret) wallpaperHomeBlur else null
                        }
                    }
                } catch (ex: Exception) {
                    return@async null
                }
            }
            try {
                // The original image is written while the two jobs run; its result and any
                // exception are ignored, so it never affects the return value.
                if (original != null) {
                    withContext(Dispatchers.IO) {
                        val out = FileOutputStream(wallpaperOriginal)
                        val ret =
                            original.compress(Bitmap.CompressFormat.PNG, 100, out)
                        out.close()
                        return@withContext ret
                    }
                }
            } catch (ex: Exception) {

            }
            val convertedFile = convertedHomeWallpaper.await()
            val homeWallpaperResult = homeWallpaper.await();
            // Both jobs are awaited before the row is touched, so a partial write leaves the
            // database unchanged.
            if (!homeWallpaperResult || convertedFile == null) {
                return@withContext false;
            }
            lockScreenDao.updatePathHome(
                wallpaper.absolutePath,
                convertedFile.absolutePath,
                type.value,
                path,
                effectApplied,
                wallpaperOriginal.absolutePath,
                lockId
            );
            // The unblurred bitmap is set on the home screen only. Example: with lockId 3, a
            // stored default of 3 and applyImmediate false, the wallpaper is still applied; with a
            // default of 4 it is applied only if applyImmediate is true.
            if (applyImmediate || lockId == context.getDefaultLockId()) {
                WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM
                );
            }
            return@withContext true
        }
    }

    companion object
}
