/*
 * Shows a bottom sheet with the user's daily reward allowance, computed as a remote-config limit
 * minus a count kept in shared preferences. When some allowance remains, tapping the body runs the
 * caller's startReward callback; otherwise it starts a subscription purchase. A successful
 * purchase while ads are disabled sends a local broadcast and runs onPurchaseSuccess. Both
 * callbacks live only in fields set through the companion show method, so they are reset when the
 * view is destroyed and a restored instance closes itself.
 */
package app.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics3.ScreenTracker
import app.binding.FrameContentBinding
import app.core.RemoteConfig
import app.icon.launchPurchase
import app.icon.registerForSubscribeResult
import app.res2.DimenRes
import app.res2.StringRes
import app.res2.ThemeRes
import policy.AdPolicy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualalin.themes.view.showDialogSafely

class ApplyWithRewardDialog : BottomSheetDialogFragment(), ScreenTracker {
    /**
     * Also passed to launchPurchase in onUpgradeClick.
     */
    override fun getScreen(): String = "reward_dialog"

    private lateinit var binding: FrameContentBinding

    /**
     * Defaults to a no-op, so a tap before show assigns a callback does nothing.
     */
    private var startReward: () -> Unit = {}

    private var onPurchaseSuccess: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-null bundle means a restored instance whose callbacks were never set again, so it
        // closes instead of showing buttons that do nothing.
        if (savedInstanceState != null) {
            dismiss()
            return
        }

        setStyle(
            STYLE_NORMAL,
            ThemeRes.dialogStyle
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FrameContentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the lambdas drops whatever the caller's closures captured once the view is
        // gone.
        onPurchaseSuccess = {}
        startReward = {}
    }

    override fun onStart() {
        super.onStart()
        // Posted so it runs after layout, when measuredHeight is known; setting the peek height to
        // the full content height opens the sheet fully, and the side margins inset it from the
        // screen edges.
        view?.post {
            val parentView = view?.parent as View
            val layoutParams = parentView.layoutParams as CoordinatorLayout.LayoutParams
            val margin = context?.resources?.getDimensionPixelSize(DimenRes.sheetSideMargin) ?: 0
            layoutParams.marginStart = margin
            layoutParams.marginEnd = margin
            (layoutParams.behavior as BottomSheetBehavior<*>)
                .setPeekHeight(view?.measuredHeight ?: 0)
            parentView.layoutParams = layoutParams
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onWatchRewardClick invokes startReward before calling dismiss, so the reward still
        // starts before this clears it.
        startReward = {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen()
        // Example: limit 4 and a stored count of 1 give remaining 3 and the reward branch; a count
        // of 4 or more gives 0 or less and the limit-reached branch.
        val limit = RemoteConfig.getInstance()
            .getLong("icon_pack_limit_reward_per_day", 4L)
        val sharePref = context?.getSharedPreferences("ads_log.xml", Context.MODE_PRIVATE)
        val currentRewardShow = sharePref?.getInt("show_reward_time_count", 0) ?: 0
        val remaining = limit - currentRewardShow
        if (remaining > 0) {
            binding.primaryText.setText(getString(StringRes.rewardsTotal, limit))
            binding.valueText.setText(getString(StringRes.rewardsLeft, remaining))
            binding.bodyLayout.setOnClickListener(::onWatchRewardClick)
        } else {
            binding.secondaryText.setText(getString(StringRes.limitReachedSecondary))
            binding.primaryText.setText(getString(StringRes.limitReachedPrimary))
            binding.valueText.setText(getString(StringRes.limitReachedValue))
            binding.secondIcon.isGone = true
            binding.bodyLayout.setOnClickListener(::onUpgradeClick)
        }
        binding.titleText.setOnClickListener(::onCloseClick)
    }

    companion object {
        fun show(
            fm: FragmentManager,
            startReward: () -> Unit,
            onPurchaseSuccess: () -> Unit
        ): ApplyWithRewardDialog {
            // Reuses an instance already registered under the tag, so calling show again only
            // swaps the callbacks rather than stacking a second sheet.
            val dialog =
                fm.findFragmentByTag("ApplyWithRewardDialog") as? ApplyWithRewardDialog
                    ?: ApplyWithRewardDialog()
            dialog.setStartReward(startReward)
            dialog.onPurchaseSuccess = onPurchaseSuccess
            // Shows only when the fragment is not yet added, so a reused open instance keeps its
            // current view.
            if (!dialog.isAdded && !dialog.isVisible) {
                dialog.showDialogSafely(fm, "ApplyWithRewardDialog")
            }
            return dialog
        }
    }

    /**
     * As a property initializer this registers at construction, before any lifecycle callback
     * runs.
     */
    private val subscribeLauncher = registerForSubscribeResult(this::onSubscribeResult)

    private fun onSubscribeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Both the OK result and ads being disabled are required; the broadcast and callback
            // also need an attached activity, and are skipped without one.
            if (AdPolicy.INSTANCE.isDisabled) {
                activity?.let {
                    LocalBroadcastManager.getInstance(it.applicationContext)
                        .sendBroadcast(Intent("com.trueapp.launcher.ios.ACTION_UPDATE_PURCHASE"))
                    onPurchaseSuccess()
                }
            }
        }
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }

    private fun onUpgradeClick(v: View) {
        logEvent("click", "upgrade")
        launchPurchase(getScreen(), subscribeLauncher)
        dismiss()
    }

    private fun onWatchRewardClick(v: View) {
        logEvent("click", "watch_reward")
        startReward.invoke()
        dismiss()
    }

    fun setStartReward(r: () -> Unit) {
        this.startReward = r
    }
}
