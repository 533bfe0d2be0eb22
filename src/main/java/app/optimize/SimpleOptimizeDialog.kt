/*
 * Shows a full-screen, non-cancelable optimize dialog for one app item. It loads the app's icon
 * and label, waits one second, shows an interstitial, and when the interstitial's callback fires
 * it runs a countdown before calling nextAction. All work runs in one Main-dispatcher scope that
 * the companion helpers share. A click on the title, or detaching the window, cancels that scope;
 * the click also calls nextAction at once.
 */
package app.optimize

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.analytics3.ScreenTracker
import app.core.AdManager
import com.android.launcher3.AppPreferences
import com.android.launcher3.FeatureFlags
import com.android.launcher3.ItemInfo
import com.android.launcher3.Launcher
import com.android.launcher3.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import ui.binding2.ConstraintTextBinding

class SimpleOptimizeDialog(context: Context) : Dialog(context, R.style.Theme_App_OptimizeDialog),
    ScreenTracker {

    override fun getScreen(): String = "simple_optimize_dialog"

    /**
     * Called either after the countdown ends or on a title click, and given this dialog. It must
     * be set before showing, as must launcher and itemInfo; otherwise reading them throws.
     */
    lateinit var nextAction: (SimpleOptimizeDialog) -> Unit
    lateinit var launcher: Launcher
    lateinit var itemInfo: ItemInfo

    private lateinit var binding: ConstraintTextBinding
    /**
     * Runs on the main thread so coroutines can touch views directly. Once this scope is
     * cancelled, later launches on it never run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Leaves the views unchanged when the item has no target component or package. The icon is
     * null if no preferences instance exists.
     */
    private fun loadAppInfo() {
        scope.launch {
            val name = itemInfo.getTargetComponent() ?: return@launch
            val pkg = name.packageName ?: return@launch
            val appPreferences = AppPreferences.getInstance(context)
            val icon = appPreferences?.getIcon(pkg)
            val subtitle = FeatureFlags.getAppLabel(context, pkg)
            // Throws if the scope was cancelled meanwhile, so views are not updated after a click
            // or detach.
            yield()
            binding.icon.setImageDrawable(icon)
            binding.subtitle.text = subtitle
        }
    }

    private fun setupWindow() {
        val color = context.getColor(R.color.bg_home)
        window!!.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(color))
            setNavigationBarColor(color)
            setStatusBarColor(color)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // The display-cutout mode only exists from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (FeatureFlags.useInsetsPadding) {
            // Pads the root by the drag layer's insets so content clears the system bars.
            val insets = (Launcher.getLauncher(context) as Launcher).getDragLayer().insets
            binding.root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }
        // Back presses don't close the dialog; it is left through nextAction.
        setCancelable(false)
        trackScreen()
        setupWindow()
        // One second after opening, show the interstitial; its callback starts the countdown.
        scope.launch {
            delay(1000L)
            trackScanOptimize(this@SimpleOptimizeDialog)
        }
        val callback =  { it: View -> onButtonClick(this@SimpleOptimizeDialog, it) }
        binding.title.setOnClickListener(callback)
        loadAppInfo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    companion object {
        private fun onButtonClick(dialog: SimpleOptimizeDialog, view: View) {
            // Cancels the scope's job, dropping a pending interstitial step or running countdown,
            // so nextAction is not called again by the countdown.
            dialog.scope.coroutineContext.cancel()
            dialog.nextAction(dialog)
        }

        /**
         * Shows "5" at once and steps down each second. nextAction runs about five seconds after
         * "5" appears, unless the scope is cancelled first.
         */
        private fun startCountdown(dialog: SimpleOptimizeDialog) {
            dialog.scope.launch {
                yield()
                dialog.binding.containerLoading.visibility = View.GONE
                dialog.binding.containerDone.visibility = View.VISIBLE
                dialog.binding.title.text = dialog.context.getString(R.string.opt_countdown_tmpl, "5")
                delay(1000L)
                yield()
                dialog.binding.title.text = dialog.context.getString(R.string.opt_countdown_tmpl, "4")
                delay(1000L)
                yield()
                dialog.binding.title.text = dialog.context.getString(R.string.opt_countdown_tmpl, "3")
                delay(1000L)
                yield()
                dialog.binding.title.text = dialog.context.getString(R.string.opt_countdown_tmpl, "2")
                delay(1000L)
                yield()
                dialog.binding.title.text = dialog.context.getString(R.string.opt_countdown_tmpl, "1")
                delay(1000L)
                yield()
                dialog.nextAction(dialog)
            }
        }

        private fun trackScanOptimize(dialog: SimpleOptimizeDialog) {
            val interstitial = AdManager.getInstance().getShowInterstitial("scan_optimize_game")
            // Shown over the launcher; the countdown starts only when this callback runs.
            interstitial.show(dialog.launcher, dialog.screen) {
                startCountdown(dialog)
            }
        }
    }
}
