package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.view.View
import com.android.launcher3.Launcher
import com.android.launcher3.FeatureFlags
import com.android.launcher3.DeviceProfile
import app.core.RemoteConfig

/**
 * Base dialog that applies the launcher's insets to its content when FeatureFlags.INSETS_ENABLED is set,
 * and registers itself with the launcher while attached to a window.
 */
abstract class InsetsDialog(
    context: Context,
    themeResId: Int
) : Dialog(context, themeResId), DeviceProfile.DeviceProfileListener {

    /**
     * Milliseconds, since it feeds delay and postDelayed; 6000 is the fallback passed for a
     * missing key. Read once per dialog instance.
     */
    protected val nativeShowDelay = RemoteConfig.getInstance()
        .getLong("time_scanner_native_show", 6000L)

    /**
     * Registration lasts only while attached; onDetachedFromWindow removes it again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Register with the launcher while attached
        Launcher.getLauncher(context).addDeviceProfileListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregister from the launcher when detached
        Launcher.getLauncher(context).removeDeviceProfileListener(this)
    }

    private var cancelable = false

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        cancelable = flag
    }

    /**
     * Both overloads apply insets, so content set by view or by layout id is treated the same.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        if (FeatureFlags.INSETS_ENABLED) {
            val idp = Launcher.getLauncher(context).getDragLayer()
            applyInsets(idp.insets)
        }
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        if (FeatureFlags.INSETS_ENABLED) {
            val idp = Launcher.getLauncher(context).getDragLayer()
            applyInsets(idp.insets)
        }
    }

    /**
     * Subclasses apply the insets to their root view.
     * Called from setContentView when FeatureFlags.INSETS_ENABLED is set.
     */
    abstract fun applyInsets(insets: Rect)
}
