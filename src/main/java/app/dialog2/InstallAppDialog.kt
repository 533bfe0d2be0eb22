/*
 * Shows a full-screen white dialog for a just-installed package, with its icon from
 * AppPreferences, its label from PackageManager and a native ad. onCreate inflates the binding
 * before setContentView, because the inherited setContentView may call applyInsets, which reads
 * binding.root. The dialog starts non-cancelable with the open button invisible. A delayed Handler
 * post reveals the buttons and makes it cancelable. The ad frame is chosen by launcher
 * orientation, in onCreate and again in onDeviceProfileChanged.
 */
package app.dialog2

import app.analytics3.ScreenTracker
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import banner.BannerConfig
import banner.BannerSize
import banner.Orientation
import com.android.launcher3.Launcher
import com.android.launcher3.DeviceProfile
import com.android.launcher3.R
import com.android.launcher3.AppPreferences
import compat.WindowHelper
import app.core.AdManager
import app.core.RemoteConfig
import ui.binding2.LottieLayoutBinding

/**
 * Dialog shown after an app is installed.
 * The open button launches the app; the other button opens the Android App Info settings.
 * A native ad is shown beside the content.
 */
open class InstallAppDialog(
    context: Context,
    packageAdded: String
) : InsetsDialog(context, 2132083006), View.OnClickListener, ScreenTracker {

    override val screen: String
        get() = "install_app"

    private val packageName: String = packageAdded
    private lateinit var binding: LottieLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val myId = packageName
        // Null-safe call: if AppPreferences has no instance or no icon for the package, the image
        // view receives null and shows nothing.
        val drawable: Drawable? = AppPreferences.getInstance(context)?.getIcon(myId)
        val context = context
        val label: String? = getAppLabel(context, myId)

        // This must run before setContentView. With FeatureFlags.INSETS_ENABLED set, the inherited
        // setContentView calls applyInsets, which reads the lateinit binding and would throw if it
        // were still unassigned.
        binding = LottieLayoutBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // This goes through the InsetsDialog override. Back and outside touches cannot dismiss the
        // dialog until revealOpenButton sets it cancelable again.
        this.setCancelable(false)
        trackScreen()

        binding.imageView.run { setImageDrawable(drawable) }
        binding.titleText.setText(label)

        // Click listeners
        binding.iconView.setOnClickListener(this)
        binding.thumbnailView.setOnClickListener(this)
        binding.openButton.setOnClickListener(this)
        binding.openButton.visibility = View.INVISIBLE

        // Reveal the open button after the configured delay
        Handler().postDelayed({
            // With the default of 6000 ms, the buttons appear six seconds after onCreate. The
            // Handler posts to the looper of the thread running onCreate.
            revealOpenButton(binding.openButton)
        }, nativeShowDelay)

        // Full-screen white window
        window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
        window!!.setNavigationBarColor(Color.parseColor("#FFFFFF"))
        window!!.setStatusBarColor(Color.parseColor("#FFFFFF"))
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            WindowHelper.setLayoutMode(window!!.attributes, 1)
        }

        // Native ad placement
        val adContainer = if (!Launcher.getLauncher(context).getDeviceProfile().isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight
        }

        val nativeDialog = AdManager.getInstance().getNativeAd("install_app")
        nativeDialog.setScreen(screen)
        // Requests the ad with landscape orientation whichever frame was chosen; the completion
        // callback is empty.
        nativeDialog.loadWithOrientation(Orientation.LANDSCAPE) { }
        val builder = BannerConfig.BannerConfigBuilder()
            .withSize(BannerSize.MEDIUM)
            .withCornerRadius(
                context.resources.getDimensionPixelSize(2131166023)
            )
            .withClickable(RemoteConfig.getInstance().getBoolean("show_stroke_native_scan"))
        nativeDialog.showBanner(adContainer, builder.build())
    }

    /**
     * Pads the root by the launcher drag layer insets. For example, insets (0, 63, 0, 126) give 63
     * px top and 126 px bottom padding, so the content clears the system bars.
     */
    override fun applyInsets(insets: Rect) {
        val root = binding.root
        root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    /**
     * Places the native ad again when the launcher reports a change.
     */
    override fun onDeviceProfileChanged(deviceProfile: DeviceProfile) {
        // Orientation is read from the launcher's current profile rather than from the
        // deviceProfile argument.
        val container = if (!Launcher.getLauncher(context).getDeviceProfile().isLandscape) {
            binding.nativeAdFrameRight.visibility = View.GONE
            binding.nativeAdFrame
        } else {
            binding.nativeAdFrame.visibility = View.GONE
            binding.nativeAdFrameRight
        }
        // Unlike onCreate, this makes the chosen frame VISIBLE explicitly, because an earlier
        // orientation may have set it GONE.
        container.visibility = View.VISIBLE

        val nativeAd = AdManager.getInstance().getNativeAd("install_app")
        nativeAd.onStatus("main")
        nativeAd.setScreen(screen)

        val config = BannerConfig.BannerConfigBuilder()
            .withSize(BannerSize.MEDIUM)
            .withCornerRadius(context.resources.getDimensionPixelSize(2131166023))
            .withClickable(RemoteConfig.getInstance().getBoolean("show_stroke_native_scan"))
            .build()
        nativeAd.showBanner(container, config)
    }

    /**
     * Dispatches on view id; a null view or an id not listed here does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.icon_view -> {
                // Open app via package launcher
                try {
                    val pm = context.packageManager
                    val intent =
                        pm.getLaunchIntentForPackage(packageName)!!
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(intent)
                    dismiss()
                } catch (_: Exception) {
                    return
                }
            }

            R.id.label_text -> {
                // Open app info settings
                try {
                    val settingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    settingsIntent.addCategory("android.intent.category.DEFAULT")
                    // The package: URI scheme tells the settings screen which app to show.
                    settingsIntent.data = Uri.parse("package:$packageName")
                    // If no activity handles the intent, startActivity throws and the empty catch
                    // leaves the dialog open.
                    context.startActivity(settingsIntent)
                    dismiss()
                } catch (_: Exception) {
                }
            }

            R.id.close_button -> dismiss()
        }
    }

    private fun getAppLabel(
        context: Context,
        packageName: String
    ): String? {
        // Any failure, such as an unknown package, yields null instead of throwing, and the title
        // then shows empty.
        return try {
            val pm = context.packageManager
            val appInfo = pm.getApplicationInfo(packageName, 0)
            val label = pm.getApplicationLabel(appInfo)
            // getApplicationLabel returns a CharSequence; it is converted to a plain String.
            label.toString()
        } catch (_: Exception) {
            null
        }
    }

    /** Shows the buttons and makes the dialog cancelable once the delay has passed. */
    private fun revealOpenButton(openButton: View) {
        binding.subtitleText.visibility = View.GONE
        binding.animationView.visibility = View.GONE
        binding.valueText.visibility = View.VISIBLE
        binding.iconView.visibility = View.VISIBLE
        openButton.visibility = View.VISIBLE
        binding.thumbnailView.visibility = View.VISIBLE
        binding.valueText.setText(2132018293)
        // Through the InsetsDialog override, this also records the flag, ending the non-cancelable
        // period begun in onCreate.
        this.setCancelable(true)
    }
}
