/*
 * Runs DownloadIconWorker through a real WorkManager under Robolectric and checks the files it
 * leaves in files/icon_packs. run enqueues the download, marks the active network online, and
 * polls until the work finishes, re-announcing the capabilities each round. The first test
 * re-initialises WorkManager, and tearDown clears its delegate afterwards. The second test calls
 * Decompress.unzip directly on an in-memory zip.
 */
package com.qualalin.themes.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import catalogueserver.CatalogueServer
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The icon pack download step: the worker fetches a pack's zip from the catalogue and unzips it into files/icon_packs. */
@RunWith(RobolectricTestRunner::class)
class DownloadIconWorkerTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        WorkManagerImpl.setDelegate(null)
    }

    /** Runs the download the code enqueues, with the device online (the worker asks for a connected network). */
    private fun run(url: String): WorkInfo {
        // enqueueIconDownload returns the work id; the !! fails the test if nothing was enqueued.
        val id = DownloadIconWorker.enqueueIconDownload(context, url)!!
        val manager = WorkManager.getInstance(context)
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val online = ShadowNetworkCapabilities.newInstance()
        for (c in intArrayOf(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                NetworkCapabilities.NET_CAPABILITY_NOT_VPN)) shadowOf(online).addCapability(c)
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // The capabilities are set on the active network so connectivity checks see it as online.
        connectivity.setNetworkCapabilities(cm.activeNetwork, online)
        // Up to 400 rounds of 20 ms. Each round re-sends the capabilities to every registered
        // callback, since a callback can register after the first round, and get() blocks on the
        // info future.
        repeat(400) {
            ShadowLooper.idleMainLooper()
            connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), online) }
            val info = manager.getWorkInfoById(id).get()
            if (info != null && info.state.isFinished) return info
            Thread.sleep(20)
        }
        // The failure message carries the last state seen.
        error("worker did not finish: " + manager.getWorkInfoById(id).get()?.state)
    }

    @Test
    fun packZipIsUnzippedIntoIconPacksAndAnUnknownPackFails() {
        // WorkManager keeps its first instance (and an earlier test's application) process-wide
        org.robolectric.util.ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        WorkManagerImpl.setDelegate(null)
        // WorkManager.initialize throws if an instance already exists, hence the reset just above;
        // the single-thread executor runs the worker off the main looper.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        // start returns the server's base URL, and the zip paths are appended to it.
        val base = CatalogueServer.start()

        assertEquals(WorkInfo.State.SUCCEEDED, run(base + "zips/neon_pro.zip").state)
        val icons = File(context.filesDir, "icon_packs/neon_pro/icons").list()!!.sorted()
        // The neon_pro zip must yield exactly these four icons under neon_pro/icons.
        assertEquals(listOf("icon_1.png", "icon_2.png", "icon_3.png", "icon_4.png"), icons)

        assertEquals(WorkInfo.State.FAILED, run(base + "zips/no_such_pack.zip").state)
        // A missing pack must end FAILED and leave no folder behind.
        assertFalse(File(context.filesDir, "icon_packs/no_such_pack").exists())
    }

    /** A pack zip that lists its files under subfolders but has no folder entries still unzips every file. */
    @Test
    fun packZipWithoutFolderEntriesIsUnzipped() {
        // The zip holds only file entries, so unzip has to create plain_pack/icons itself.
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { zip ->
            for (name in listOf("plain_pack/icons/icon_1.png", "plain_pack/icons/icon_2.png")) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(byteArrayOf(1, 2, 3))
                zip.closeEntry()
            }
        }
        // The target is the same files/icon_packs folder the worker writes to.
        app.icon.Decompress.unzip(ByteArrayInputStream(bytes.toByteArray()), context.filesDir.path + "/icon_packs")
        val icons = File(context.filesDir, "icon_packs/plain_pack/icons").list()?.sorted()
        assertEquals(listOf("icon_1.png", "icon_2.png"), icons)
        // Each entry was written as 3 bytes, so a length of 3 shows the content was copied whole.
        assertEquals(3L, File(context.filesDir, "icon_packs/plain_pack/icons/icon_1.png").length())
    }
}
