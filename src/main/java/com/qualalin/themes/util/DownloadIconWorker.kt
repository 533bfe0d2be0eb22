/*
 * Downloads an icon-pack zip in the background through WorkManager and unpacks it under the app's
 * files directory. enqueueIconDownload puts the URL into the input data, requires a connected
 * network and returns the request id so callers can track the work. doWork later reads that URL
 * and sets a done flag as progress before and after the unzip. It turns any exception into a
 * failure result.
 */
package com.qualalin.themes.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.icon.Decompress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL
import java.util.UUID

class DownloadIconWorker(val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        return try {
            // This key must match the one written in enqueueIconDownload.
            val zipUrl = inputData.getString("icon_zip_url")
            setProgress(Data.Builder().putBoolean("done", false).build())
            // The network read and the unzip both run on the IO dispatcher.
            withContext(Dispatchers.IO) {
                val stream = URL(zipUrl).openStream()
                Decompress.unzip(stream, context.filesDir.path + "/icon_packs")
            }
            setProgress(Data.Builder().putBoolean("done", true).build())
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }

    companion object {
        fun enqueueIconDownload(context: Context?, url: String): UUID? {
            // A null context returns null and enqueues nothing.
            return context?.applicationContext?.let { applicationContext ->
                val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val data = Data.Builder()
                data.putString("icon_zip_url", url)
                // The id is made here and set on the request, so the caller has it before the work
                // runs.
                val downloadId = UUID.randomUUID()
                val downloadIconRequest = OneTimeWorkRequest.Builder(
                    DownloadIconWorker::class.java
                )
                    .addTag("DownloadIconWorker").setId(downloadId).setInputData(data.build())
                    .setConstraints(constraints).build()
                WorkManager.getInstance(applicationContext).enqueue(downloadIconRequest)
                return@let downloadId
            }
        }
    }
}
