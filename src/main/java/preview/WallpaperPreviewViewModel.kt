/*
 * Reads the launcher's own layout database to list the cells drawn over the preview, and sets the
 * chosen image as wallpaper on the IO dispatcher. applyWallpaper moves status from IDLE to LOADING
 * and then to SUCCESS or FAILED. The screen calls consumeStatus after it reacts, which returns
 * status to IDLE. The cell list is a cold flow, so each collector runs the database read again.
 */
package preview

import android.app.WallpaperManager
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualalin.common.view.home_screen.HomeScreenView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/**
 * Holds the state of WallpaperPreviewActivity: the home-screen cells drawn over the image, and
 * setting the image at [wallpaperUri] (content, file or http) as the home and lock wallpaper.
 */
class WallpaperPreviewViewModel(private val appContext: Context, private val wallpaperUri: String) : ViewModel() {

    val blurEnabled = MutableStateFlow(false)

    private val _status = MutableStateFlow(WallpaperStatus.IDLE)
    /**
     * A read-only view of _status, so only this class can change the state.
     */
    val status: StateFlow<WallpaperStatus> = _status.asStateFlow()

    /** Cells of the launcher's first page and hotseat; empty when the launcher has no layout yet. */
    val cellInfos: Flow<List<HomeScreenView.CellInfo>> =
        flow { emit(readCellInfos(appContext.getDatabasePath("launcher.db").absolutePath)) }.flowOn(Dispatchers.IO)

    /**
     * LOADING is set before the coroutine starts, so observers see it at once. A second call made
     * while loading starts another job, and whichever finishes last sets the final state.
     */
    fun applyWallpaper() {
        _status.value = WallpaperStatus.LOADING
        viewModelScope.launch {
            val applied = withContext(Dispatchers.IO) {
                try {
                    val uri = Uri.parse(wallpaperUri)
                    // http and https are fetched over the network; any other scheme, such as
                    // content or file, goes through the ContentResolver.
                    val stream = if (uri.scheme == "http" || uri.scheme == "https") URL(wallpaperUri).openStream()
                    else appContext.contentResolver.openInputStream(uri)
                    // A null stream or data that cannot be decoded ends with false; use closes the
                    // stream either way.
                    val bitmap = stream?.use { BitmapFactory.decodeStream(it) } ?: return@withContext false
                    // WallpaperManager.setBitmap without flags sets both the home and the lock
                    // wallpaper.
                    WallpaperManager.getInstance(appContext).setBitmap(bitmap)
                    true
                } catch (e: Exception) {
                    Log.e("WallpaperPreviewViewModel", "applyWallpaper: ", e)
                    false
                }
            }
            _status.value = if (applied) WallpaperStatus.SUCCESS else WallpaperStatus.FAILED
        }
    }

    /** A finished SUCCESS or FAILED goes back to IDLE once the screen has acted on it. */
    fun consumeStatus() {
        // LOADING and IDLE are left alone, so a call made during loading does not hide the
        // progress.
        if (_status.value == WallpaperStatus.SUCCESS || _status.value == WallpaperStatus.FAILED) {
            _status.value = WallpaperStatus.IDLE
        }
    }

    private fun readCellInfos(path: String): List<HomeScreenView.CellInfo> {
        val ret = mutableListOf<HomeScreenView.CellInfo>()
        try {
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.query("favorites", arrayOf("cellX", "cellY", "spanX", "spanY", "screen", "container"),
                    "container = -101 OR (container = -100 AND screen = 0)", null, null, null, null).use { c ->
                    while (c.moveToNext()) {
                        // Column indices follow the order of the projection. Rows with container
                        // -101 become HOTSEAT, and the only other rows the filter passes
                        // (container -100 on screen 0) become WORKSPACE. For example, the row 2,
                        // 3, 1, 1, 0, -100 gives CellInfo(2, 3, 1, 1, 0, WORKSPACE).
                        val container = if (c.getInt(5) == -101) HomeScreenView.CellContainer.HOTSEAT
                        else HomeScreenView.CellContainer.WORKSPACE
                        ret.add(HomeScreenView.CellInfo(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4), container))
                    }
                }
            }
        } catch (e: Exception) {
            // A missing database or a failed query is logged, not thrown, and rows read before the
            // failure are kept.
            Log.w("WallpaperPreviewViewModel", "readCellInfos: ", e)
        }
        return ret
    }
}
