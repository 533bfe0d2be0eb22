/*
 * Builds the launcher's app list off the main thread. On the IO dispatcher it asks a
 * service-located provider for the current user's activities. It drops null entries and those
 * IntentFactory reports as hidden, then pairs each remaining activity with an icon from the icon
 * factory. The icon factory and the icon size are resolved once, when the loader is constructed.
 */
package app.launcher2

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.os.Process
import app.launcher.ActivityListProvider
import app.launcher.IconFactory
import app.launcher.LauncherComponents
import app.launcher.ServiceLocator
import app.settings.launcherprefs.IntentFactory
import model.AppIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppLoader(val context: Context) {

    private val repository = ServiceLocator.iconProvider.invoke(context) as IconFactory
    /**
     * Read once at construction, so every icon created later uses this size even if the device
     * profile changes.
     */
    private val iconSize = (ServiceLocator.launcherAppState.invoke(context) as LauncherComponents).deviceProfile.iconSize

    suspend fun loadLaunchableApps(): ArrayList<AppIcon> {
        return withContext(Dispatchers.IO) {
            val result = ArrayList<AppIcon>()
            try {

                val launcherApps = ServiceLocator.launcherAppCompat.invoke(context) as ActivityListProvider
                // Only the user this process runs as is queried; activities in other user profiles
                // are not listed.
                val activities =
                    launcherApps.getActivityList(null, Process.myUserHandle()) as List<LauncherActivityInfo?>

                for (launcherActivityInfo in activities) {
                    if (launcherActivityInfo == null)
                        continue
                    val packageName = launcherActivityInfo.componentName.packageName
                    val activityName = launcherActivityInfo.componentName.className
                    if (!IntentFactory.isHidden(context, packageName, activityName)) {
                        val icon = repository.createIcon(launcherActivityInfo, iconSize, true)

                        result.add(
                            AppIcon(
                                launcherActivityInfo,
                                icon
                            )
                        )
                    }
                }
            } catch (ex: Exception) {
                // On failure the apps collected so far are returned
            }
            // Also reached after an exception, so callers may get a partial or empty list instead
            // of an error.
            return@withContext result
        }
    }
}
