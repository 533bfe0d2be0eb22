/*
 * Runs the preview screen for editing an icon pack and routes its save, save-as and apply actions.
 * The view model supplies the current theme, messages and a load status. The activity turns those
 * into toasts, or into a finish with RESULT_OK once a save, apply or delete succeeds. Each save
 * path asks the repository for license conditions the theme needs. If any come back, a pro-notice
 * dialog runs first, and its result may require a rewarded ad before the apply. Every path ends in
 * a wallpaper question whose answer is passed to the view model's save call.
 */
package com.qualalin.themes.icon_studio.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.lifecycleScope
import app.binding.ContentPanelBinding
import app.dialogs.ApplyWithRewardDialog
import dialogs.OptionDialog
import app.dialogs.ProNoticeDialog
import app.bottomsheet.InputDialogFragment
import app.icon.RewardHelper
import app.icon.AppLaunchState
import app.icon.askForWallpaperDialog
import app.icon.clearRewardCount
import app.icon.hasReachedRewardLimit
import app.icon.shouldShowRewardIcon
import fragment.IconPreviewFragment
import app.iconpreview.IconEditorViewModel
import app.themes.conditions.ThemeCondition
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.StringRes
import app.analytics3.ScreenTracker
import com.qualalin.themes.icon_studio.data.IconRepository
import com.qualalin.themes.view.showDialogSafely
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.state.LoadState
import app.ui.BaseActivity
class EditPreviewActivity : BaseActivity(), ScreenTracker {

    private lateinit var binding: ContentPanelBinding
    /**
     * Set while a save flow's repository lookup runs, so repeated taps don't start a second flow.
     * It is cleared when the launched coroutine completes, which is right after a dialog is shown,
     * not when the save itself finishes.
     */
    private var isSaving = false

    /**
     * Lazy, so the repository is first fetched on the first save-related lookup, using the
     * application context rather than the activity.
     */
    private val iconRepository by lazy { IconRepository.getInstance(applicationContext) }
    private val viewModel: IconEditorViewModel by viewModels {
        IconEditorViewModel.Factory(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The reward count is cleared on every creation, including recreation after a
        // configuration change.
        clearRewardCount()
        // A rewarded ad is preloaded only when reward icons are shown, the limit isn't reached and
        // the launch state isn't available, so a later showRewardOrSkip may have an ad ready.
        if (shouldShowRewardIcon() && !hasReachedRewardLimit() && !AppLaunchState.INSTANCE.isAvailable) {
            RewardHelper.getInstance(getScreen()).loadRewardAd(this)
        }
        // The screen view is reported only on a fresh start. When the activity is recreated, the
        // view model already holds the preview.
        if (savedInstanceState == null) {
            onFirstCreate()
        }
        // Called on every creation, unlike onFirstCreate.
        viewModel.loadDefaults()

        // toast from message flow
        lifecycleScope.launch {
            viewModel.messageFlow.collectLatest { message ->
                if (message != null) {
                    Toast.makeText(this@EditPreviewActivity, message, Toast.LENGTH_SHORT).show()
                    // Clearing the message after the toast leaves a null value, which the check
                    // above skips, so a message is not toasted twice.
                    viewModel.clearMessage()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.statusFlow.collectLatest { status ->
                when (status) {
                    LoadState.SUCCESS_SAVE,
                    LoadState.SUCCESS_APPLY,
                    LoadState.SUCCESS_SAVE_AND_APPLY,
                    LoadState.SUCCESS_DELETE -> {
                        // Only the four success states close the screen; loading, error or any
                        // other state leaves it open.
                        setResult(RESULT_OK)
                        finish()
                    }

                    else -> {}
                }
            }
        }

        // The preview fragment is replaced on every creation, including recreation, so the
        // container always holds a fresh IconPreviewFragment.
        supportFragmentManager.beginTransaction()
            .replace(IdRes.preview_container, IconPreviewFragment::class.java, null)
            .commit()

        binding.rightPanel.setOnClickListener {
            onSaveOnlyClicked()
        }

        binding.leftPanel.setOnClickListener {
            onSaveApplyClicked()
        }

        binding.headerFrame.setOnClickListener {
            logEvent("click", "back")
            finish()
        }
    }

    override fun getScreen(): String {
        return "edit_icon_pack_preview"
    }

    override fun getContext(): Context {
        return this
    }

    override fun onDestroy() {
        super.onDestroy()
        RewardHelper.getInstance(getScreen()).dismissDialog()
    }


    /**
     * The event label carries the theme id unless it is 0, so id 5 logs "save_apply_icon_pack_5"
     * and id 0 logs "save_apply". Themes with id 0 or below skip the option dialog and go straight
     * to save as.
     */
    private fun onSaveApplyClicked() {
        logEvent(
            "click",
            if (viewModel.currentTheme.value?.id == 0) "save_apply"
            else "save_apply_icon_pack_${viewModel.currentTheme.value?.id}"
        )
        val model = viewModel.currentTheme.value ?: return
        // A positive id goes to the option dialog (overwrite or save as) instead of going
        // straight to save as.
        if (model.id > 0) {
            showOptionDialog(isForApplying = true)
            return
        }
        if (isSaving) return
        isSaving = true
        lifecycleScope.launch {
            // A non-empty result means the theme uses gated content, so the pro-notice dialog
            // decides the flow before the name prompt.
            val licenseKeyList = iconRepository.filterModels(model, comparison = true)
            if (licenseKeyList.isNotEmpty()) {
                logEvent("open", "pro_dialog")
                ProNoticeDialog.show(
                    fm = supportFragmentManager,
                    props = licenseKeyList,
                    action = object : ProNoticeDialog.ActionCallback {
                        override fun onResult(success: Boolean, shouldOpenApp: Boolean) {
                            // A reward is required only when the user did not subscribe and reward
                            // icons are enabled; a failed purchase still leads on to the name
                            // prompt.
                            handleSubscribeResult(success, shouldOpenApp, licenseKeyList, true) { subscribed ->
                                showSaveAsDialog(
                                    isForApplying = true,
                                    requireReward = shouldShowRewardIcon() && !subscribed
                                )
                            }
                        }
                    },
                )
                return@launch
            }
            showSaveAsDialog(isForApplying = true, requireReward = false)
        }.invokeOnCompletion { isSaving = false }
    }

    /**
     * Same as the save-and-apply flow, but the name prompt never requires a reward, because
     * nothing is applied.
     */
    private fun onSaveOnlyClicked() {
        logEvent("click", "save_only")
        val model = viewModel.currentTheme.value ?: return
        if (model.id > 0) {
            showOptionDialog(isForApplying = false)
            return
        }
        if (isSaving) return
        isSaving = true
        lifecycleScope.launch {
            val licenseKeyList = iconRepository.filterModels(model, comparison = true)
            if (licenseKeyList.isNotEmpty()) {
                logEvent("open", "pro_dialog")
                ProNoticeDialog.show(
                    fm = supportFragmentManager,
                    props = licenseKeyList,
                    action = object : ProNoticeDialog.ActionCallback {
                        override fun onResult(success: Boolean, shouldOpenApp: Boolean) {
                            handleSubscribeResult(success, shouldOpenApp, licenseKeyList, false) {
                                showSaveAsDialog(isForApplying = false, requireReward = false)
                            }
                        }
                    },
                )
                return@launch
            }
            showSaveAsDialog(isForApplying = false, requireReward = false)
        }.invokeOnCompletion { isSaving = false }
    }

    /**
     * Reached from the option dialog for existing themes. It mirrors the id-0 flows but keeps the
     * caller's isForApplying flag, so the reward rule depends on whether the save also applies.
     */
    private fun onSaveAsClicked(isForApplying: Boolean) {
        logEvent("click", "save_as")
        val model = viewModel.currentTheme.value ?: return
        if (isSaving) return
        isSaving = true
        lifecycleScope.launch {
            val licenseKeyList = iconRepository.filterModels(model, comparison = true)
            if (licenseKeyList.isNotEmpty()) {
                logEvent("open", "pro_dialog")
                ProNoticeDialog.show(
                    fm = supportFragmentManager,
                    props = licenseKeyList,
                    action = object : ProNoticeDialog.ActionCallback {
                        override fun onResult(success: Boolean, shouldOpenApp: Boolean) {
                            handleSubscribeResult(success, shouldOpenApp, licenseKeyList, isForApplying) { subscribed ->
                                showSaveAsDialog(
                                    isForApplying = isForApplying,
                                    requireReward = shouldShowRewardIcon() && !subscribed
                                )
                            }
                        }
                    },
                )
                return@launch
            }
            showSaveAsDialog(isForApplying = isForApplying, requireReward = false)
        }.invokeOnCompletion { isSaving = false }
    }

    /**
     * Saves over the existing theme through saveTheme instead of making a copy. The isSaving check
     * comes before logging, so ignored taps log nothing.
     */
    private fun onOverwriteClicked(isForApplying: Boolean) {
        if (isSaving) return
        logEvent("click", "overwrite")
        val model = viewModel.currentTheme.value ?: return
        isSaving = true
        lifecycleScope.launch {
            // Unlike the save-as paths, this lookup is called without comparison = true.
            val licenseKeyList = iconRepository.filterModels(model)
            if (licenseKeyList.isNotEmpty()) {
                logEvent("open", "pro_dialog")
                ProNoticeDialog.show(
                    fm = supportFragmentManager,
                    props = licenseKeyList,
                    action = object : ProNoticeDialog.ActionCallback {
                        override fun onResult(success: Boolean, shouldOpenApp: Boolean) {
                            handleSubscribeResult(success, shouldOpenApp, licenseKeyList, isForApplying) { subscribed ->
                                if (isForApplying && shouldShowRewardIcon() && !subscribed) {
                                    ApplyWithRewardDialog.show(
                                        supportFragmentManager,
                                        startReward = {
                                            RewardHelper.getInstance(getScreen()).showRewardOrSkip(this@EditPreviewActivity) {
                                                askForWallpaperDialog(isForApplying, getScreen(), viewModel.currentTheme.value) {
                                                    viewModel.saveTheme(isForApplying, setDefault = it)
                                                }
                                            }
                                        },
                                        onPurchaseSuccess = {
                                            askForWallpaperDialog(isForApplying, getScreen(), viewModel.currentTheme.value) {
                                                viewModel.saveTheme(isForApplying, setDefault = it)
                                            }
                                        },
                                    )
                                    // Returning here keeps the plain wallpaper-and-save call below
                                    // from also running after the reward dialog is shown.
                                    return@handleSubscribeResult
                                }
                                askForWallpaperDialog(isForApplying, getScreen(), viewModel.currentTheme.value) {
                                    viewModel.saveTheme(isForApplying, setDefault = it)
                                }
                            }
                        }
                    },
                )
                return@launch
            }
            askForWallpaperDialog(isForApplying, getScreen(), viewModel.currentTheme.value) {
                viewModel.saveTheme(isForApplying, setDefault = it)
            }
        }.invokeOnCompletion { isSaving = false }
    }

    /**
     * On success, a local purchase-update broadcast is sent unless the app is to be opened, and
     * the callback gets true. On failure, the view model reverts the theme and the callback gets
     * false, so callers still go on with the save.
     */
    private fun handleSubscribeResult(
        success: Boolean,
        shouldOpenApp: Boolean,
        licenseKeyList: List<ThemeCondition>,
        isForApplying: Boolean,
        callback: (subscribed: Boolean) -> Unit,
    ) {
        if (success) {
            if (!shouldOpenApp) {
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(ACTION_UPDATE_PURCHASE))
            }
            callback.invoke(true)
            return
        }
        viewModel.revertTheme()
        callback.invoke(false)
    }

    private fun showOptionDialog(isForApplying: Boolean) {
        // An option dialog already in the fragment manager under this tag is reused. clearOptions
        // stops the options from piling up on each show.
        val dialog = supportFragmentManager.findFragmentByTag("option_dialog") as? OptionDialog ?: OptionDialog()
        dialog.apply {
            clearOptions()
            // The first option overwrites the theme, labelled save-and-apply or save; the second
            // saves a copy, labelled save-as-and-apply or save-as.
            addOption(
                this@EditPreviewActivity.getString(if (isForApplying) StringRes.save_and_apply else StringRes.save),
                color = getColor(ColorRes.option_overwrite)
            ) { onOverwriteClicked(isForApplying) }
            addOption(
                this@EditPreviewActivity.getString(if (isForApplying) StringRes.save_as_and_apply else StringRes.save_as),
                color = getColor(ColorRes.option_save_as)
            ) { onSaveAsClicked(isForApplying) }
            buildOptions()
        }
        dialog.showDialogSafely(supportFragmentManager, "option_dialog")
    }

    /**
     * Prompts for a name and validates it before starting a copy save. The lambda returns false
     * when the name is rejected and true once a save path has started. The reward dialog appears
     * only when both requireReward and isForApplying are true.
     */
    private fun showSaveAsDialog(
        isForApplying: Boolean,
        requireReward: Boolean,
    ) {
        val dialog = supportFragmentManager.findFragmentByTag("save_as_dialog") as? InputDialogFragment ?: InputDialogFragment()
        dialog.showInput(StringRes.save_as_dialog_title, StringRes.save_as_dialog_hint, true) { nameInput ->
            val normalizedName = nameInput.trim().toString()
            when {
                // After trimming, 30 characters is accepted and 31 is rejected with a toast.
                normalizedName.length > 30 -> { // Name must not exceed 30 characters.
                    Toast.makeText(this, StringRes.name_too_long, Toast.LENGTH_LONG).show()
                    return@showInput false
                }

                // A name already used by an icon pack is rejected, so a copy never takes an
                // existing pack's name.
                iconRepository.hasIconPack(normalizedName) -> {
                    Toast.makeText(this, StringRes.name_already_exists, Toast.LENGTH_LONG).show()
                    return@showInput false
                }

                else -> {
                    if (requireReward && isForApplying) {
                        // The screen name is read once and reused in the lambdas below, which may
                        // run after the dialog closes.
                        val screen = getScreen()
                        ApplyWithRewardDialog.show(
                            fm = supportFragmentManager,
                            startReward = {
                                RewardHelper.getInstance(screen).showRewardOrSkip(this) {
                                    askForWallpaperDialog(isForApplying, screen, viewModel.currentTheme.value) { removeWatermark ->
                                        viewModel.saveAsCopy(normalizedName, isForApplying, removeWatermark)
                                    }
                                }
                            },
                            onPurchaseSuccess = {
                                askForWallpaperDialog(isForApplying, screen, viewModel.currentTheme.value) { removeWatermark ->
                                    viewModel.saveAsCopy(normalizedName, isForApplying, removeWatermark)
                                }
                            },
                        )
                    } else {
                        askForWallpaperDialog(isForApplying, getScreen(), viewModel.currentTheme.value) { removeWatermark ->
                            viewModel.saveAsCopy(normalizedName, isForApplying, removeWatermark)
                        }

                    }
                    return@showInput true
                }
            }
        }
        dialog.showDialogSafely(supportFragmentManager, "save_as_dialog")
    }

    companion object {
        /**
         * Action of the local broadcast sent after a successful purchase when the app is not to be
         * opened.
         */
        private const val ACTION_UPDATE_PURCHASE = "com.trueapp.launcher.ios.ACTION_UPDATE_PURCHASE"
    }
}
