/*
 * Backs a wallpaper preview screen. On creation it fetches the first wallpaper of the manifest for
 * screenId and the ids in the user's MINE collection. It also exposes home-screen cell positions
 * read from a launcher SQLite database, and that database is picked by screen shape and the tablet
 * flag. setWallpaper hands the selected wallpaper's url to a content provider and drives loadState
 * through IDLE, LOADING, then SUCCESS or FAILED. The UI calls resetLoadState to return a finished
 * state to IDLE.
 */
package wallpaper.list

import util.DisplayUtils
import app.state.LoadState
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.icon.ThemeProviderConfig
import app.res2.BoolRes
import com.qualalin.log.data.EventFactory
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import com.qualalin.themes.wallpaper_pack.view.view.HomeScreenView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class WallpaperPreviewViewModel(private val appContext: Context, val screenId: Int, private val wallpaperApi: WallpaperApi = WallpaperApi.Companion.api, private val repository: WallpaperRepository = WallpaperRepository(appContext, wallpaperApi)) : ViewModel() {
    private val loadState = MutableStateFlow(LoadState.IDLE)

    val loadStateFlow = loadState.asStateFlow()

    private val selectedWallpaper = MutableStateFlow<WallpaperDto?>(null)

    val selectedWallpaperFlow = selectedWallpaper.asStateFlow()

    private var mineWallpaperIds = MutableStateFlow<Set<Int>>(setOf())

    /**
     * Starts from a boolean resource; each new value makes cellInfosFlow pick a database and read
     * it again.
     */
    val isTablet: MutableStateFlow<Boolean> = MutableStateFlow(appContext.resources.getBoolean(BoolRes.isTablet))

    val cellInfosFlow: Flow<List<HomeScreenView.CellInfo>> = isTablet.map {
        val r = DisplayUtils.getRect(appContext)
        // Large, nearly square screens use the foldable layout databases
        val isTallScreen = minOf(r.width(), r.height()).toFloat() / maxOf(r.width(), r.height()) >= 0.8f && minOf(r.width(), r.height()) >= 1600
        // Example: a 1800x2000 screen gives 0.9 and a shorter side of 1800, so it uses the fold
        // databases. A 1080x2400 screen gives 0.45, so it uses the plain ones. The tablet flag
        // then chooses the landscape variant.
        val databaseName = when (isTallScreen) {
            true -> {
                if (it) {
                    "launcher_fold_landscape.db"
                } else {
                    "launcher_fold.db"
                }
            }

            false -> {
                if (it) {
                    "launcher_landscape.db"
                } else {
                    "launcher.db"
                }
            }
        }
        // If the database is missing or unreadable, readCellInfos logs the error and returns what
        // it read so far, so the flow can emit an empty list.
        readCellInfos(appContext.getDatabasePath(databaseName).absolutePath)
    }

    init {
        viewModelScope.launch {
            // Takes the first entry of the manifest, or null when the data is absent or empty;
            // while it is null, setWallpaper fails at once.
            selectedWallpaper.value = repository.fetchManifest(1, screenId).data?.getOrNull(0)
        }

        viewModelScope.launch {
            // Adds the fetched ids to the current set rather than replacing it.
            mineWallpaperIds.value += repository.getUserWallpaperIds(CollectionType.MINE)
        }
    }


    /**
     * Installed on the setWallpaper coroutine, so any exception thrown while applying ends in
     * FAILED. Cancellation, such as when viewModelScope is cleared, leaves the state unchanged.
     */
    private inner class LoadFailureHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            when (exception) {
                is CancellationException -> {
                }

                else -> loadState.value = LoadState.FAILED
            }
        }
    }

    /**
     * Needs a selected wallpaper. The provider insert runs on the IO dispatcher, and the state is
     * then set from the returned Uri.
     */
    fun setWallpaper() {
        selectedWallpaper.value?.also {
            viewModelScope.launch(LoadFailureHandler()) {
                loadState.value = LoadState.LOADING

                withContext(Dispatchers.IO) {
                    // The provider signals its result through the last path segment of the
                    // returned Uri. Only "success" counts as success; a null Uri or any other
                    // segment gives FAILED.
                    appContext.contentResolver.insert(Uri.parse("content://${ThemeProviderConfig.INSTANCE.authority}.theme.provider/wallpaper_pack"),
                        ContentValues().apply {
                            put("path", it.url)
                        })
                }?.lastPathSegment.also { src ->
                    when (src == "success") {
                        true -> {
                            // The impression event is sent only on success, before the state
                            // changes.
                            EventFactory.createImpressionEvent().setImpressionName("set_wallpaper_success").send(appContext)
                            loadState.value = LoadState.SUCCESS
                        }

                        false -> loadState.value = LoadState.FAILED
                    }
                }
            }
        } ?: run {
            // Reached when no wallpaper is selected, for example before the manifest fetch has
            // finished.
            loadState.value = LoadState.FAILED
        }

    }

    fun resetLoadState() {
        // LOADING is left alone, so a reset during an apply does not hide its progress.
        if (loadState.value == LoadState.SUCCESS || loadState.value == LoadState.FAILED) {
            loadState.value = LoadState.IDLE
        }
    }

    // Launcher container ids: -101 is the hotseat, -100 the desktop
    private fun getContainerType(value: Int) =
        when (value) {
            -101 -> HomeScreenView.CellContainer.HOTSEAT

            -100 -> HomeScreenView.CellContainer.WORKSPACE

            else -> null
        }


    /**
     * Runs on the IO dispatcher and always returns a list rather than throwing.
     */
    private suspend fun readCellInfos(path: String): List<HomeScreenView.CellInfo> = withContext(Dispatchers.IO) {
        val ret = mutableListOf<HomeScreenView.CellInfo>()

        try {
            // Opens read-only, and use closes the connection even if the query fails.
            SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { conn ->
                val query = conn.query(
                    /* table = */ "favorites",
                    /* columns = */ arrayOf(
                    "cellX",
                    "cellY",
                    " spanX",
                    "spanY",
                    "screen",
                    "container",
                ),
                    /* selection = */ "container = -101 OR container = -100 AND screen = 0",
                    /* selectionArgs = */ null,
                    /* groupBy = */ null,
                    /* having = */ null,
                    /* orderBy = */ null,
                )

                // Columns are read by position, in the order of the columns array above.
                query?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // SQL AND binds before OR, so hotseat rows from any screen are kept and
                        // desktop rows only from screen 0. Any other container id maps to
                        // WORKSPACE.
                        ret.add(
                            HomeScreenView.CellInfo(
                                cursor.getInt(0),
                                cursor.getInt(1),
                                cursor.getInt(2),
                                cursor.getInt(3),
                                cursor.getInt(4),
                                getContainerType(cursor.getInt(5)) ?: HomeScreenView.CellContainer.WORKSPACE,
                            )
                        )

                    }
                }
            }
        } catch (e: Exception) {
            // Rows added before the exception stay in the returned list.
            Log.e("WallpaperPreviewViewModel", "getCellInfos: ", e)
        }

        ret
    }

    companion object
}
