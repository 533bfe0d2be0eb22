/*
 * Keeps launcher layout values (a row count and a vertical workspace offset) and a
 * smart-suggestion flag in one SharedPreferences instance held by a singleton. Each layout key is
 * a fixed prefix plus a caller-supplied suffix. getDeviceForDb maps a database file name to a
 * device name. The prefs must be opened through openPrefs or getPrefs first: the getters then
 * return null, while the setters and the smart-suggestion methods read the lateinit field directly
 * and throw.
 */
package app.settings.launcherprefs

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Process
import android.util.Log

object LauncherPrefs {
    private lateinit var sharedPreferences: SharedPreferences
    private const val rowCountPrefix = "pref_row_count_"
    private const val translateYPrefix = "pref_workspace_translate_y_"
    private const val logTag = "LauncherSettingsPref"

    fun getRowCountPrefix(): String {
        return rowCountPrefix
    }

    fun getTranslateYPrefix(): String {
        return translateYPrefix
    }

    private const val phoneName = "phone"
    private const val phoneLandscapeName = "phone_landscape"
    private const val foldName = "fold"
    private const val foldLandscapeName = "fold_landscape"
    /**
     * Replaces any instance opened earlier, so calling it again with another name sends every
     * later read and write to that file.
     */
    fun openPrefs(ctx: Context, prefName: String = "com.android.launcher3.prefs") {
        sharedPreferences = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    /**
     * Any name not listed here falls back to "phone", for example "launcher.db".
     */
    fun getDeviceForDb(dbFile: String): String{
        return when(dbFile){
            "launcher_landscape.db" -> phoneLandscapeName
            "launcher_fold.db" -> foldName
            "launcher_fold_landscape.db" -> foldLandscapeName
            else -> phoneName
        }
    }

    /**
     * Opens the default file only when nothing is open yet; if openPrefs already ran with another
     * name, that file is returned instead.
     */
    fun getPrefs(ctx: Context): SharedPreferences {
        if (!::sharedPreferences.isInitialized) {
            openPrefs(ctx)
        }
        return sharedPreferences
    }

    /**
     * Null means either the prefs are not open or the key is absent, so a stored 0 is not confused
     * with no value; for example, subfix "phone" reads "pref_row_count_phone".
     */
    fun getRowCount(subfix: String): Int? {
        return if (::sharedPreferences.isInitialized && sharedPreferences.contains("$rowCountPrefix${subfix}")) sharedPreferences.getInt("$rowCountPrefix${subfix}", 0) else null
    }

    fun getTranslateY(subfix: String): Int? {
        return if (::sharedPreferences.isInitialized && sharedPreferences.contains("$translateYPrefix${subfix}")) sharedPreferences.getInt("$translateYPrefix${subfix}", 0) else null
    }

    /**
     * Needs the prefs opened first; apply() updates memory at once and writes to disk
     * asynchronously.
     */
    fun setRowCount(rowCount: Int, subfix: String) {
        val editor = sharedPreferences.edit()
        editor.putInt("$rowCountPrefix${subfix}", rowCount)
        editor.apply()
    }

    fun setTranslateY(translateY: Int, subfix: String) {
        val editor = sharedPreferences.edit()
        editor.putInt("$translateYPrefix${subfix}", translateY)
        editor.apply()
    }


    /**
     * The stored flag defaults to true when never set, but the result stays false until usage
     * access is granted, so enabling the flag alone is not enough.
     */
    fun isSmartSuggestionEnabled(context: Context): Boolean {
        return sharedPreferences.getBoolean("enable_smart_suggestion", true) && hasUsageStatsPermission(context)
    }

    fun setSmartSuggestionEnabled(context: Context, enabled: Boolean) {
        sharedPreferences.edit().putBoolean("enable_smart_suggestion", enabled).apply()
    }

    @SuppressLint("NewApi")
    fun hasUsageStatsPermission(context: Context): Boolean {
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // Because the check is strictly greater than Q, API 29 itself takes the checkOpNoThrow
            // branch.
            val mode = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    context.getPackageName()
                )
            } else {
                appOps.checkOpNoThrow(
                    AppOpsManager.OPSTR_GET_USAGE_STATS,
                    Process.myUid(),
                    context.getPackageName()
                )
            }
            mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Log.w(logTag, "Error checking usage stats permission: ${e.message}")
            false
        }
    }
}
