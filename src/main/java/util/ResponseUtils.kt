package util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.core.RemoteConfig
import app.view.isTablet
import com.qualalin.themes.base.model.BaseResponse
import java.util.WeakHashMap

/** Helpers of the store's page sources and lists. */
object ResponseUtils {
    private val pickerLaunchers = WeakHashMap<ComponentActivity, ActivityResultLauncher<Intent>>()

    /** Index in a first page where the list's native ad slot goes (remote config, default 4). */
    fun getNativePosition(context: Context): Int =
        RemoteConfig.getInstance().getLong("store_list_native_position", 4L).toInt()

    /** Index in a first page before which the wallpaper lists put their native ad. */
    fun getHighlightIndex(context: Context): Int = getNativePosition(context)

    /** The same response (status, message, paging) carrying other data. */
    fun <T, R> withData(response: BaseResponse<T>, data: R?): BaseResponse<R> =
        BaseResponse(response.status, response.message, data, response.total, response.page, response.limit)

    /** Wide screens: landscape or at least 600dp across. */
    fun shouldUseWideLayout(context: Context): Boolean =
        context.resources.configuration.screenWidthDp >= 600

    /** Columns of the wallpaper grids: 3 on tablets and wide screens, else 2. */
    fun getColumnCount(context: Context): Int =
        if (context.isTablet() || shouldUseWideLayout(context)) 3 else 2

    fun columnCount(context: Context?): Int = context?.let { getColumnCount(it) } ?: 2

    fun getSpanCount(context: Context): Int = getColumnCount(context)

    /** Screen width over this gives the featured row's height. */
    fun featuredHeightRatio(context: Context): Int =
        if (context.isTablet() || shouldUseWideLayout(context)) 4 else 3

    /**
     * The launcher that opens a wallpaper screen in picker mode; the picked wallpaper it returns is
     * handed on as this screen's result. Made once per activity, dropped when it is destroyed.
     */
    fun launcherFor(activity: ComponentActivity): ActivityResultLauncher<Intent> =
        pickerLaunchers.getOrPut(activity) {
            val launcher = activity.activityResultRegistry.register(
                "wallpaper_picker", ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.setResult(Activity.RESULT_OK, result.data)
                    activity.finish()
                }
            }
            activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    pickerLaunchers.remove(activity)?.unregister()
                }
            })
            launcher
        }

    fun collectionPickerLauncher(activity: ComponentActivity): ActivityResultLauncher<Intent> = launcherFor(activity)

    /** Sets up the activity's picker launcher while it is being created. */
    fun register(activity: ComponentActivity) {
        launcherFor(activity)
    }

    /** Tells the user the operation went through, then lets the caller clear the state. */
    fun showSuccess(context: Context, onShown: () -> Unit) {
        Toast.makeText(context, res.R.string.operation_success, Toast.LENGTH_SHORT).show()
        onShown()
    }

    /** Rebinds a list's rows (e.g. after premium or favourite state changed elsewhere). */
    fun refresh(list: RecyclerView) {
        list.adapter?.notifyDataSetChanged()
    }
}
