/*
 * Keeps one process-wide image search index in step with a background WorkManager job that syncs
 * gallery images. enqueueSync checks the media read permission and creates the
 * ImageSearchAlgorithm on first use. It then replaces any queued sync job and starts at most one
 * collector, which rebuilds the index each time the job reports success. getImageSearchAlg reads
 * that lateinit field, so it needs an earlier enqueueSync that passed the permission check;
 * restartSync makes the same call.
 */
package app.gallery4

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.qualalin.finder.image_search.SyncImagesWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object GallerySearchManager {

    /**
     * Runs on the Default dispatcher with a SupervisorJob, so a failure in one child does not
     * cancel the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private lateinit var imageSearchAlg: ImageSearchAlgorithm

    private var searchManager: ImageSearchAlgorithm? = null

    private var syncCollector: Job? = null

    fun getSearchManager(): ImageSearchAlgorithm? {
        return searchManager
    }

    fun cancelScope() {
        scope.cancel()
    }

    fun enqueueSync(context: Context) {
        // 1. Nếu chưa có quyền, không sync (có thể log hoặc cập nhật UI "Cần quyền")
        val permission =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        // Android 13 (API 33) and later use READ_MEDIA_IMAGES; older versions use
                        // READ_EXTERNAL_STORAGE.
                        Manifest.permission.READ_MEDIA_IMAGES
                else Manifest.permission.READ_EXTERNAL_STORAGE

        if (ContextCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("GallerySearchManager", "No storage permission → skip sync")
            return // Done, UI có thể show "Cần quyền để hiện ảnh"
        }

        // Created once, from the application context, so later calls reuse the same index object
        // and this singleton holds no Activity.
        if (!::imageSearchAlg.isInitialized) imageSearchAlg = ImageSearchAlgorithm(context.applicationContext)
        val syncWork = OneTimeWorkRequestBuilder<SyncImagesWorker>().build()
        val wm = WorkManager.getInstance(context)
        // REPLACE cancels any sync still queued or running under this name and starts the new
        // request.
        wm.enqueueUniqueWork(
                "gallery_model_sync",
                ExistingWorkPolicy.REPLACE,
                syncWork
        )
        // Prevents stacking collectors on repeated calls. A new collector starts only if none was
        // launched yet or the last one has ended.
        if (syncCollector?.isActive != true) syncCollector = scope.launch {
            // Each emission lists the infos for this unique name, and every SUCCEEDED entry in it
            // clears and rebuilds the index.
            WorkManager.getInstance(context).getWorkInfosForUniqueWorkFlow("gallery_model_sync").collect { infos ->
                infos.forEach { info ->
                    if (info.state.isFinished && info.state == WorkInfo.State.SUCCEEDED) {
                        Log.d(
                                "GallerySearchManager",
                                "enqueueSyncIfReady: work done ${this.hashCode()}"
                        )
                        imageSearchAlg.clearIndex()
                        imageSearchAlg.initIndex()
                    }
                }
            }
        }
        Log.d("GallerySearchManager", "sync work enqueued")
    }

    fun getImageSearchAlg(): ImageSearchAlgorithm {
        return imageSearchAlg;
    }

    fun restartSync(context: Context) {
        enqueueSync(context)
    }
}
