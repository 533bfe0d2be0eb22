/*
 * Shows a dialog for a just-added package: bindContent hides the close button, disables the info,
 * open and store buttons, and loads the package's icon, label, version and APK size in a
 * coroutine, then fills the views. startProgress then waits nativeShowDelay before enabling those
 * buttons and making the dialog cancelable. Meanwhile waitForActionReady preloads a native ad or a
 * banner, picked by useCachedInstallAd, unless a remote flag turns the next step off. The close
 * button either reveals the open-app panel with its own listeners and ad, or dismisses. The
 * settings, store and launch actions dismiss only after startActivity returns without throwing.
 */
package app.dialog2

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import banner.Orientation
import com.android.launcher3.Launcher
import com.android.launcher3.DeviceProfile
import com.android.launcher3.AppPreferences
import extensions.show
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

class InstallAppDialog2(
    context: Context,
    packageAdded: String
) : BaseAdDialog(context, R.style.AdDialogTheme), ScreenTracker {

    /**
     * Passed to the native ad through setScreenName in waitForActionReady.
     */
    override val screen: String = "install_app_new"

    /**
     * Every intent and package-manager query in this dialog is built from this name.
     */
    private var packageName = packageAdded

    /**
     * Wires the open-app panel's buttons; handleActionClick calls it after showing the panel.
     */
    private fun bindClickListeners() {
        binding.openAppLayout.openAppButton.setOnClickListener { handleOpenClick(it) }
        binding.openAppLayout.closeOpenAppButton.setOnClickListener { handleCloseClick(it) }
        binding.openAppLayout.doneOpenAppButton.setOnClickListener { handleDoneClick(it) }
    }

    private fun handleOpenClick(view: View) {
        launchApp()
    }

    private fun handleCloseClick(view: View) {
        dismiss()
    }

    private fun handleDoneClick(view: View) {
        dismiss()
    }

    /**
     * If startActivity throws, the exception is swallowed and dismiss is skipped, so the dialog
     * stays open.
     */
    private fun openAppSettings(view: View) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:$packageName")
            }
            context.startActivity(intent)
            dismiss()
        } catch (_: Exception) {
        }
    }

    private fun handleOpenButtonClick(view: View) {
        launchApp()
    }

    /**
     * With "disable_next_action_install_app" false, the close button shows the open-app panel
     * instead of closing the dialog.
     */
    private fun handleActionClick(view: View) {
        val conf = RemoteConfig.getInstance()
        if (!conf.getBoolean("disable_next_action_install_app")) {
            binding.openAppLayout.openAppContainer.show()
            bindClickListeners()
            showOpenAppAd()
        } else {
            dismiss()
        }
    }

    /**
     * Tries the market: scheme first and falls back to the web URL if that throws; on either
     * success the resume-ads manager is told to skip its next show.
     */
    private fun openStorePage(view: View) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            )
            dismiss()
            AdManager.getInstance().getResumeAdsManager().skipNextShow()
        } catch (_: Exception) {
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
                dismiss()
                AdManager.getInstance().getResumeAdsManager().skipNextShow()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Returns null when the package cannot be found, and the null label then reaches the name
     * view.
     */
    private suspend fun fetchAppLabel(context: Context, packageName: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(packageName, 0)
                // Any CharSequence label, styled or plain, is converted to a plain String.
                pm.getApplicationLabel(appInfo).toString()
            } catch (_: Exception) {
                null
            }
        }
    }

    private suspend fun fetchAppSize(context: Context, packageName: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val pm = context.packageManager
                val appInfo = pm.getApplicationInfo(packageName, 0)
                val apkPath = appInfo.publicSourceDir
                val apkFile = File(apkPath)
                val fileSize = apkFile.length()
                // Example: 15,728,640 bytes / 1,048,576 = 15.0, formatted as "15.00 MB";
                // String.format uses the default locale, so the decimal separator can differ.
                val fileSizeMB = fileSize / (1024.0 * 1024.0)
                String.format("%.2f MB", fileSizeMB)
            } catch (_: Exception) {
                "0 MB"
            }
        }
    }

    /**
     * Null if the lookup throws; versionName can itself be null, and either way the null is passed
     * into the app_version string.
     */
    private suspend fun fetchAppVersion(context: Context, packageName: String): String? {
        return withContext(Dispatchers.IO) {
            try {
                val pm = context.packageManager
                val packageInfo = pm.getPackageInfo(packageName, 0)
                packageInfo.versionName
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Reads the same flag as handleActionClick; when it is set, no ad is preloaded. The same
     * useCachedInstallAd choice decides which ad showOpenAppAd shows later.
     */
    private fun waitForActionReady() {
        val conf = RemoteConfig.getInstance()
        if (!conf.getBoolean("disable_next_action_install_app")) {
            if (useCachedInstallAd()) {
                val ad = AdManager.getInstance().getNativeAd("open_app_ready")
                ad.setScreenName(screen)
                ad.loadWithOrientation(Orientation.ALL) {
                    onActionReady()
                }
            } else {
                val ad = AdManager.getInstance().getBanner("launcher-page")
                ad.loadAll {
                    onLauncherPageReady()
                }
            }
        }
    }

    private fun onActionReady() {

    }

    private fun onLauncherPageReady() {

    }

    private fun launchApp() {
        try {
            // A package with no launch intent fails this !!, and the catch below leaves the dialog
            // open.
            val i = context.packageManager.getLaunchIntentForPackage(packageName)!!
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(i)
            dismiss()
        } catch (_: Exception) {
        }
    }

    /**
     * Called from loadAds and again when the open-app panel appears, so it must handle either
     * orientation.
     */
    private fun showOpenAppAd() {
        val deviceProfile = Launcher.getLauncher(context)
        // Landscape shows the ad in the right-hand frame, portrait in the bottom one
        val v: FrameLayout = if (deviceProfile.getDeviceProfile().isLandscape) {
            binding.openAppLayout.adFrameOpenApp.visibility = View.GONE
            binding.openAppLayout.dividerLandOpenApp.visibility = View.VISIBLE
            binding.openAppLayout.dividerPortraitOpenApp.visibility = View.GONE
            binding.openAppLayout.adFrameOpenAppRight
        } else {
            binding.openAppLayout.adFrameOpenAppRight.visibility = View.GONE
            binding.openAppLayout.dividerLandOpenApp.visibility = View.GONE
            binding.openAppLayout.dividerPortraitOpenApp.visibility = View.VISIBLE
            binding.openAppLayout.adFrameOpenApp
        }
        val conf = buildAdConfig(deviceProfile)
        if (useCachedInstallAd()) {
            val ad = AdManager.getInstance().getNativeAd("open_app_ready")
            ad.showBanner(v, conf)
        } else {
            val ad = AdManager.getInstance().getBanner("launcher-page")
            // A banner that is still loading goes through hideWithConfig; otherwise renderEmpty is
            // used.
            if (ad.isLoading()) {
                ad.hideWithConfig(v, conf)
            } else {
                ad.renderEmpty(v, conf)
            }
        }
    }

    /**
     * Cancels any earlier unlock job so only one delayed unlock is pending. The yield after the
     * delay lets a cancellation land before the views are changed.
     */
    private fun startProgress() {
        binding.buttonActionText.setText(R.string.opening)
        objectAnimator.start()
        job?.cancel()
        job = launcherState.launch {
            delay(nativeShowDelay)
            yield()
            binding.btnClose.visibility = View.VISIBLE
            binding.infoButton.isEnabled = true
            binding.openButton.isEnabled = true
            binding.storeButton.isEnabled = true
            binding.buttonActionText.setText(R.string.open_app)
            binding.buttonContainer.setBackgroundResource(R.drawable.bg_bordered_btn)
            binding.progressBar.visibility = View.GONE
            binding.txtProgress.visibility = View.GONE
            binding.buttonAction.visibility = View.VISIBLE
            setCancelable(true)
        }
    }

    /**
     * The base class loads first, then the open-app ad is placed in its frame.
     */
    override fun loadAds(deviceProfile: DeviceProfile) {
        super.loadAds(deviceProfile)
        showOpenAppAd()
    }

    override fun bindContent() {
        // The close button stays hidden and the actions stay disabled until startProgress's
        // delayed block turns them back on.
        binding.btnClose.visibility = View.GONE
        binding.infoButton.visibility = View.VISIBLE
        binding.openButton.visibility = View.VISIBLE
        binding.storeButton.visibility = View.VISIBLE

        binding.infoButton.isEnabled = false
        binding.openButton.isEnabled = false
        binding.storeButton.isEnabled = false
        binding.btnDone.visibility = View.GONE
        binding.buttonAction.visibility = View.GONE

        binding.infoButton.setOnClickListener { openAppSettings(it) }
        binding.openButton.setOnClickListener { handleOpenButtonClick(it) }
        binding.btnClose.setOnClickListener { handleActionClick(it) }
        binding.storeButton.setOnClickListener { openStorePage(it) }

        // If bindContent runs again, the earlier load is cancelled so two coroutines never write
        // the same views.
        job?.cancel()
        job = launcherState.launch {
            // The icon is null when AppPreferences.getInstance returns null.
            val icon: Drawable? = AppPreferences.getInstance(context)?.getIcon(packageName)
            val label = fetchAppLabel(context, packageName)
            // Each yield between the IO lookups gives a cancelled job a chance to stop before it
            // touches the views.
            yield()

            val version = fetchAppVersion(context, packageName)
            yield()

            val size = fetchAppSize(context, packageName)
            yield()

            binding.appIcon.setImageDrawable(icon)
            binding.appName.text = label
            // Label, version and size are written together, only after all three lookups have
            // finished.
            binding.appVersion.text = context.applicationContext.getString(R.string.app_version, version)
            binding.appSize.text = context.applicationContext.getString(R.string.app_size, size)

            // The progress countdown starts only once the metadata is shown.
            startProgress()
        }

        // The ad preload starts right away, without waiting for the metadata coroutine.
        waitForActionReady()
    }
}
