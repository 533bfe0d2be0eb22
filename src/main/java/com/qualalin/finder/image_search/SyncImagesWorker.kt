/*
 * Runs as a WorkManager job that calls the gallery search manager's image-search setup inside a
 * coroutine, logging before and after the call.
 */
package com.qualalin.finder.image_search

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.gallery4.GallerySearchManager

class SyncImagesWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        Log.d("SyncImagesWorker", "doWork")
        // The returned value is discarded; if the call throws, the work fails instead of reaching
        // success.
        GallerySearchManager.getImageSearchAlg()
        Log.d("SyncImagesWorker", "sync images done")
        // Indicate whether the work finished successfully with the Result
        return Result.success()
    }


    companion object
}
