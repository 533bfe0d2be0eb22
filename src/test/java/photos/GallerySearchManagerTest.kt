/*
 * Robolectric tests that restartSync enqueues the photo index sync under the unique work name
 * gallery_model_sync only when image read permission is granted. setUp gives WorkManager an
 * executor that runs each task on the calling thread. It also prunes finished work, so states left
 * by one test don't show in the next.
 */
package photos

import android.Manifest
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.gallery4.GallerySearchManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GallerySearchManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // WorkManager can be initialized only once per process; a second initialize throws.
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
        }
        WorkManager.getInstance(app).pruneWork()
    }

    /**
     * States of every work item under the unique name; get() blocks until the query answers.
     */
    private fun syncStates() =
        WorkManager.getInstance(app).getWorkInfosForUniqueWork("gallery_model_sync").get().map { it.state }

    // With media access the photo index sync is enqueued under its unique name and finishes.
    @Test
    fun syncRunsWithMediaAccess() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        GallerySearchManager.restartSync(app)
        DeleteServiceTest.await { syncStates().all { it.isFinished } }
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), syncStates())
    }

    @Test
    fun noSyncWithoutMediaAccess() {
        GallerySearchManager.restartSync(app)
        // No permission was granted, so nothing was enqueued under the name.
        assertTrue(syncStates().isEmpty())
    }
}
