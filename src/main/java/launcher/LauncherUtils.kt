package launcher

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Small helpers of the launcher's settings screens. */
object LauncherUtils {

    /** Dismisses the dialog if it is showing; a null dialog is ignored. */
    @JvmStatic
    fun dismissDialog(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) dialog.dismiss()
    }

    /** True when coarse or fine location is granted (the weather needs either). */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
}
