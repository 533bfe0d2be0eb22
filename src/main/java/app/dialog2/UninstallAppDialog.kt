/*
 * Shows a removed app's icon and name, hides the install-only controls and runs a timed sequence.
 * First a progress title shows with the animator running. After nativeShowDelay milliseconds, a
 * coroutine switches to the completed state, reveals and enables Done, and makes the dialog
 * cancelable. Done only dismisses.
 */
package app.dialog2

import app.analytics3.ScreenTracker
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Uninstall app dialog.
 *
 * Shows uninstall progress for the configured delay, then enables the "Done" button.
 */
class UninstallAppDialog(
    context: Context,
    private val appName: String,
    private val appIcon: Bitmap
) : BaseAdDialog(context, 2132083006), ScreenTracker {

    override val screen: String
        get() = "uninstall_app"

    override fun bindContent() {
        binding.appIconView.setImageBitmap(appIcon)
        binding.appNameText.setText(appName)

        // Hide buttons not used in uninstall flow
        binding.openButton.visibility = View.GONE
        binding.infoButton.visibility = View.GONE
        binding.txtAppVersion.visibility = View.GONE
        binding.txtAppSize.visibility = View.GONE
        binding.btnClose.visibility = View.GONE
        binding.storeButton.visibility = View.GONE

        // Uninstall state buttons
        binding.btnDone.visibility = View.VISIBLE
        binding.btnDone.isEnabled = false
        binding.infoDivider.visibility = View.GONE
        binding.storeDivider.visibility = View.GONE

        binding.btnDone.setOnClickListener {
            dismissOnDoneClick()
        }

        startUninstall()
    }

    private fun dismissOnDoneClick() {
        dismiss()
    }

    /**
     * Start uninstall sequence: show progress, wait for the configured delay, then show the completed state.
     */
    private fun startUninstall() {
        binding.txtTitle.setText(2132018294)
        // Done stays hidden during the progress phase, even though bindContent set it visible just
        // before.
        binding.btnDone.visibility = View.GONE
        objectAnimator.start()

        // Cancelling any earlier job keeps two timers from both switching the UI.
        job?.cancel()

        job = launcherState.launch {
            // With the default of 6000 ms, the completed state appears six seconds later.
            // Cancelling the job during the delay skips the updates below.
            delay(nativeShowDelay)
            // Checks for cancellation once more before touching the views.
            yield()

            binding.btnDone.isEnabled = true
            binding.txtTitle.setText(2132018874)
            binding.dialogBackground.setBackgroundResource(2131232262)
            binding.progressBar.visibility = View.GONE
            binding.txtProgress.visibility = View.GONE
            binding.btnDone.visibility = View.VISIBLE
            setCancelable(true)
        }
    }
}
