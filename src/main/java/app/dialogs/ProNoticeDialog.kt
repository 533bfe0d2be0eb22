/*
 * Shows a bottom sheet listing the theme conditions that need Pro, one icon-and-label row each,
 * and reports the user's choice through ActionCallback. The companion show method reuses a tagged
 * instance, stores the flags and callback, and calls updateProps, which renders at once if a view
 * exists; otherwise onCreateView renders later. The label button either removes the effects,
 * giving allowed false, or, when remote config and the activity allow it, opens
 * ApplyWithRewardDialog, whose callbacks report true, true after the reward flow or false, true if
 * the activity is gone. The second panel starts a purchase, and a successful purchase with ads
 * disabled reports allowed true.
 */
package app.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import app.analytics3.ScreenTracker
import app.binding.ImagePanelsBinding
import app.binding.ImageTextBinding2
import app.core.RemoteConfig
import app.icon.RewardHelper
import app.icon.launchPurchase
import app.icon.registerForSubscribeResult
import app.icon.shouldShowRewardIcon
import app.res2.DimenRes
import app.res2.StringRes
import app.res2.ThemeRes
import app.themes.conditions.ThemeCondition
import ads.extension.ReferenceHolder
import policy.AdPolicy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qualalin.themes.view.showDialogSafely

/**
 * Bottom sheet listing Pro-only props, offering to remove the effects, upgrade, or apply with a reward.
 * Reports the user's choice through [ActionCallback].
 */
class ProNoticeDialog : BottomSheetDialogFragment(), ScreenTracker {
    /**
     * Also passed to launchPurchase in onUpgradeClick.
     */
    override fun getScreen(): String = "pro_notice"

    /**
     * Nullable because updateProps can run from show before any view exists; renderProps then
     * skips until onCreateView.
     */
    private var binding: ImagePanelsBinding? = null
    private var action: ActionCallback = EmptyAction()
    private var removeEffectsVisible: Boolean = true
    private var props: List<ThemeCondition> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback and props are held only in fields and not saved, so a restored instance
        // closes itself.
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
        binding = ImagePanelsBinding.inflate(inflater, container, false)
        renderProps()
        trackScreen()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Swaps in a no-op so later results are not delivered to the caller's callback after the
        // view is gone.
        action = EmptyActionReset()
    }

    private fun updateProps(props: List<ThemeCondition>) {
        this.props = props
        renderProps()
    }

    private fun renderProps() {
        binding?.also { b ->
            b.firstPanel.removeAllViews()
            props.mapIndexed { index, value ->
                val itemBinding = ImageTextBinding2.inflate(
                    LayoutInflater.from(this@ProNoticeDialog.context),
                    b.firstPanel,
                    false
                )
                val marginTop = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Every row except the last gets bottom spacing. Example: with three props,
                // indexes 0 and 1 get itemSpacing and index 2 gets 0.
                val itemSpacing =
                    if (index != props.size - 1) this@ProNoticeDialog.context?.resources?.getDimensionPixelSize(
                        DimenRes.itemSpacing
                    ) ?: 0 else 0
                marginTop.bottomMargin = itemSpacing
                itemBinding.iconImage.setImageResource(value.iconRes)
                itemBinding.labelText.setText(value.label)
                b.firstPanel.addView(itemBinding.root, marginTop)
            }
            // This listener is replaced in both branches below and only stands until then.
            b.label.setOnClickListener(::onRemoveEffectsButtonClick)
            b.secondPanel.setOnClickListener(::onUpgradeClick)
            val activityRef = ReferenceHolder(activity)
            // The reward button needs both the remote-config switch and the activity's
            // shouldShowRewardIcon; if either fails, the remove-effects setup at the end applies.
            if (iconPackApplyEnabled) {
                activityRef.value?.let { a ->
                    if (a.shouldShowRewardIcon()) {
                        b.label.setText(StringRes.applyWithReward)
                        b.label.setOnClickListener { v ->
                            logEvent("click", "apply_with_reward")
                            // Weak references so the reward flow does not keep this dialog's activity or callback alive
                            val actionRef = ReferenceHolder(action)
                            // actionRef takes action as it is at tap time, so it still holds the
                            // caller's callback after this dialog's onDestroyView swaps in the
                            // no-op.
                            ApplyWithRewardDialog.show(
                                parentFragmentManager,
                                startReward = {
                                    val rewardActivity = activityRef.value
                                    if (rewardActivity != null) {
                                        // The result is reported only from RewardHelper's
                                        // completion block, with allowed and isShowReward both
                                        // true.
                                        RewardHelper.getInstance().showRewardOrSkip(rewardActivity) {
                                            actionRef.value?.onResult(true, true)
                                            actionRef.clear()
                                        }
                                        activityRef.clear()
                                    } else {
                                        // Without an activity no reward can be shown, so the
                                        // caller gets allowed false while isShowReward still marks
                                        // the reward path.
                                        actionRef.value?.onResult(false, true)
                                        actionRef.clear()
                                    }
                                },
                                onPurchaseSuccess = {
                                    actionRef.value?.onResult(true)
                                    actionRef.clear()
                                }
                            )
                            dismiss()
                        }
                        b.label.isVisible = true
                        // Returns early so the remove-effects setup below does not override this
                        // button; it is shown even when removeEffectsVisible is false.
                        return
                    }
                }
            }
            // Reached when the reward option is switched off or not offered, so the label keeps
            // its remove-effects role and honors the flag from show.
            b.label.isVisible = removeEffectsVisible
            b.label.setText(StringRes.removeEffects)
            b.label.setOnClickListener(::onRemoveEffectsClick)
        }
    }

    override fun onStart() {
        super.onStart()
        // Posted so the peek height is set from the measured content height after layout, opening
        // the sheet fully.
        view?.post {
            ((view?.parent as View)
                .let { it.layoutParams as CoordinatorLayout.LayoutParams }
                .behavior as BottomSheetBehavior<*>)
                .setPeekHeight(view?.measuredHeight ?: 0)
        }
    }

    private fun onRemoveEffectsClick(v: View) {
        logEvent("click", "remove_effects")
        action.onResult(allowed = false)
        dismiss()
    }

    private fun onRemoveEffectsButtonClick(v: View) {
        logEvent("click", "remove_effects")
        action.onResult(allowed = false)
        dismiss()
    }
    private fun onUpgradeClick(v: View) {
        logEvent("click", "upgrade")
        // Logs one select event per listed condition before starting the purchase.
        props.forEach { logEvent("select", it.toString()) }
        launchPurchase(getScreen(), subscribeLauncher)
        dismiss()
    }

    interface ActionCallback {
        /**
         * isShowReward defaults to false and is passed as true only by the reward callbacks in
         * renderProps.
         */
        fun onResult(allowed: Boolean, isShowReward: Boolean = false)
    }

    private class EmptyAction : ActionCallback {
        override fun onResult(allowed: Boolean, isShowReward: Boolean) {
        }
    }

    private class EmptyActionReset : ActionCallback {
        override fun onResult(allowed: Boolean, isShowReward: Boolean) {
        }
    }

    companion object {
        fun show(
            fm: FragmentManager, props: List<ThemeCondition>, removeEffects: Boolean = true,
            action: ActionCallback
        ): ProNoticeDialog {
            val dialog =
                fm.findFragmentByTag("ProNoticeDialog") as? ProNoticeDialog ?: ProNoticeDialog()
            // The flag, props and callback are assigned on every call, including when a shown
            // instance is reused.
            dialog.removeEffectsVisible = removeEffects
            dialog.updateProps(props)
            dialog.action = action
            // Unlike ApplyWithRewardDialog, only isAdded is checked here.
            if (!dialog.isAdded) {
                dialog.showDialogSafely(fm, "ProNoticeDialog")
            }
            return dialog
        }
    }

    /**
     * Registered at construction as a property initializer, ahead of any lifecycle callback.
     */
    private val subscribeLauncher = registerForSubscribeResult(this::onSubscribeResult)

    private fun onSubscribeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful result counts only while ads are disabled; any other result reports
            // nothing.
            if (AdPolicy.INSTANCE.isDisabled) {
                action.onResult(true)
            }
        }
    }

    /**
     * Flag to enable/disable reward feature.
     * When true: Shows "Apply with Reward" button instead of "Remove Effects" if the activity allows rewards
     * When false: Shows original "Remove Effects" button
     */
    private val iconPackApplyEnabled: Boolean =
        !RemoteConfig.getInstance().getBoolean("disable_iconpack_apply_with_reward")
}
