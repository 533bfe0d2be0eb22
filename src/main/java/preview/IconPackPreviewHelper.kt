package preview

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.Process

/** The installed apps an icon-pack thumbnail is drawn with: the launcher's app list, read on each call. */
class IconPackPreviewHelper private constructor(private val context: Context) {
    val entries: List<LauncherActivityInfo>
        get() = try {
            context.getSystemService(LauncherApps::class.java)
                ?.getActivityList(null, Process.myUserHandle())
                .orEmpty()
        } catch (e: Exception) {
            emptyList()
        }

    companion object {
        @Volatile
        private var instance: IconPackPreviewHelper? = null

        fun getInstance(context: Context): IconPackPreviewHelper =
            instance ?: IconPackPreviewHelper(context.applicationContext).also { instance = it }
    }
}
