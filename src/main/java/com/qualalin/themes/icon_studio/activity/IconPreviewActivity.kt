/*
 * Shows one icon pack, chosen by an id from the launching intent, and offers apply, edit, rename,
 * copy and delete actions for it. onCreate reads the intent, asks the view model to load the pack,
 * and starts three collectors: pack data fills the panel, save and apply results close the screen
 * or show a failure toast, and view-model messages appear as toasts. Clicks route through
 * AppLaunchState, ad and reward helpers before reaching the view model. Rename and save-as use the
 * same name rules: trimmed, at most 30 characters, and not already present in the repository.
 */
package com.qualalin.themes.icon_studio.activity

import ads.extension.AdsExtensionKt
import app.analytics3.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.BaseActivity
import com.qualalin.themes.icon_studio.data.IconRepository
import com.qualalin.themes.view.formatRelativeTime
import com.qualalin.themes.view.setTitleSecondary
import com.qualalin.themes.view.setActionTextSecondary
import com.qualalin.themes.view.showDialogSafely
import app.core.AdManager
import app.core.RemoteConfig
import app.binding.DetailPanelBinding
import app.bottomsheet.InputDialogFragment
import dialogs.OptionDialog
import app.icon.AppLaunchState
import app.icon.RewardHelper
import app.icon.askForWallpaperDialog
import app.icon.getIconPackPreferences
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import policy.AdPolicy
import fragment.IconPreviewFragment
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.StringRes
import app.state.LoadState
import app.iconpreview.IconEditorViewModel

class IconPreviewActivity : BaseActivity(), ScreenTracker {

    /**
     * Interstitial loader shared by three places: the preload in onCreate, the ad gate in
     * onEditClick, and onResume, which tags it with this screen.
     */
    private val settings by lazy {
        AdManager.getInstance().getLoadInterstitial()
    }

    /**
     * Used only by the rename and save-as dialogs, to reject a name the repository already holds.
     */
    private val repository by lazy {
        IconRepository.getInstance(applicationContext)
    }

    private lateinit var binding: DetailPanelBinding

    private val viewModel: IconEditorViewModel by viewModels(factoryProducer = {
        IconEditorViewModel.Factory(applicationContext)
    })

    /**
     * Stops a second copy flow from starting while one is running; onCopyFailed clears it when the
     * job ends.
     */
    private var isCopying = false
    /**
     * Set once in onCreate by comparing the loaded id with the stored default id. It hides the
     * delete option for non-custom packs and blocks onDeleteConfirmed.
     */
    private var isDefaultIcon = false
    /**
     * Read in onCreate before any click can happen. It hides the more button and the back action,
     * and openEditor passes it on to the editor.
     */
    private var fromLauncher: Boolean = false

    override fun getScreen(): String {
        return "icon_pack_preview"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromLauncher = intent.getBooleanExtra(EXTRA_FROM_LAUNCHER, false)

        binding = DetailPanelBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // The preload is skipped when AppLaunchState is available or the remote flag is set.
        // onEditClick passes the same flag key to showAdOrContinue, so preloading and showing
        // depend on the same switch.
        if (!AppLaunchState.INSTANCE.isAvailable && !RemoteConfig.getInstance().getBoolean("disable_inter_edit_icon_pack")) {
            settings.preload(null)
        }

        // Runs onFirstCreate only on first creation, not when the activity is recreated from saved
        // state; everything after this still runs on every onCreate.
        if (savedInstanceState == null) {
            onFirstCreate()
        }

        // -1 means no pack id was passed. This id decides the more button, the reward view and
        // where edit goes.
        val id: Int = intent.getIntExtra(EXTRA_ID, -1)
        viewModel.loadTheme(id)

        // Example: id 5 opened normally shows the button; id 5 from the launcher, or id -1, hides
        // it.
        val canShowRename = id != -1 && !fromLauncher
        binding.closeIcon.visibility = if (canShowRename) View.VISIBLE else View.GONE

        val iconPackPrefs = getIconPackPreferences()
        // The stored value is also -1 when no default is saved, so id -1 with no saved default
        // still sets isDefaultIcon to true.
        val defaultThemeId = iconPackPrefs.getInt(REFERENCE_DEFAULT_ICON_ID, -1)
        isDefaultIcon = defaultThemeId == id

        binding.separator.visibility = View.GONE

        binding.innerPanel.setTitleSecondary(getString(StringRes.previewTitle))

        // Reads the same extra as fromLauncher. From the launcher, no text and no handler are set,
        // so no back action is wired.
        if (intent?.getBooleanExtra(EXTRA_FROM_LAUNCHER, false) == true) {
            binding.innerPanel.setActionTextSecondary(null, null)
        } else {
            binding.innerPanel.setActionTextSecondary(getString(StringRes.back)) { onBackClick() }
        }

        if (AdPolicy.INSTANCE.isDisabled) {
            binding.subtitleText.visibility = View.GONE
        }

        // replace keeps one IconPreviewFragment (it shows the pack this screen loaded) in the
        // container even though this line runs again on recreation.
        supportFragmentManager.beginTransaction().replace(
            IdRes.previewContainer, IconPreviewFragment::class.java,
            null
        ).commit()


        // Each emission replaces the panel text. The thumbnail, which opens the editor, shows only
        // for packs whose packName is null or empty, the same packs the options dialog treats as
        // non-custom.
        lifecycleScope.launch {
            viewModel.currentTheme.collectLatest { data ->
                if (data != null) {
                    val name = data.name
                    binding.footerText.text = if (name.isEmpty()) "No name" else name
                    binding.actionText.text = getString(
                        StringRes.lastModifiedFormat, this@IconPreviewActivity.formatRelativeTime(data.updatedTime)
                    )
                    binding.thumbnail.visibility = View.GONE
                    if (data.packName.isNullOrEmpty()) {
                        binding.thumbnail.visibility = View.VISIBLE
                    }
                } else {
                    binding.thumbnail.visibility = View.GONE
                    binding.footerText.text = getString(StringRes.emptyName)
                    val actionTitle = getString(StringRes.defaultLabel)
                    binding.actionText.text = getString(StringRes.infoFormat, actionTitle)
                }
            }
        }

        // Any success state closes the screen, so a finished apply, save or delete needs no
        // further handling here. Other states are ignored.
        lifecycleScope.launch {
            viewModel.statusFlow.collectLatest { savingStatus ->
                when (savingStatus) {
                    LoadState.SUCCESS_APPLY, LoadState.SUCCESS_DELETE, LoadState.SUCCESS_SAVE, LoadState.SUCCESS_SAVE_AND_APPLY -> {
                        finish()
                    }

                    LoadState.FAILED -> {
                        Toast.makeText(
                            this@IconPreviewActivity, StringRes.actionFailed, Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {}
                }
            }
        }

        // Each shown message is cleared in the view model right after it is toasted.
        lifecycleScope.launch {
            viewModel.messageFlow.collectLatest { message ->
                if (message != null) {
                    Toast.makeText(this@IconPreviewActivity, message, Toast.LENGTH_SHORT)
                        .show()
                    viewModel.clearMessage()
                }
            }
        }

        // This assignment sets the final visibility: the reward view shows only when no id was
        // passed and ads are not disabled.
        binding.subtitleText.visibility = if (id != -1 || AdPolicy.INSTANCE.isDisabled) View.GONE else View.VISIBLE

        binding.headerLayout.setOnClickListener {
            onApplyClick()
        }

        binding.thumbnail.setOnClickListener {
            onEditClick(id)
        }

        binding.closeIcon.setOnClickListener {
            onMoreClick()
        }
    }

    /**
     * When AppLaunchState is not available, the ad helper runs openEditor as its continuation and
     * this method returns. Otherwise it navigates directly, without forwarding the launcher extra.
     */
    private fun onEditClick(id: Int) {
        if (!AppLaunchState.INSTANCE.isAvailable) {
            AdsExtensionKt.showAdOrContinue(settings, this, "disable_inter_edit_icon_pack", true, "iconpack") { openEditor(id) }
            return
        }

        logEvent("click", "edit")

        if (id != -1) {
            val intent = Intent(this, EditIconActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            startActivity(intent)
            finish()
        } else {
            // With no id, an activity inside this app is opened by class name. If starting it
            // throws, the error is swallowed and this screen stays open.
            try {
                val intent = Intent()
                intent.setClassName(
                    applicationContext.packageName,
                    "com.qualalin.settings.changed_app_icon.ChangedAppIconActivity"
                )
                startActivity(intent)
                finish()
            } catch (_: Exception) {

            }
        }
    }

    /**
     * The continuation after the ad gate. It logs the same edit event and, unlike the direct path,
     * forwards fromLauncher to the editor.
     */
    private fun openEditor(id: Int) {
        logEvent("click", "edit")

        if (id != -1) {
            val intent = Intent(this, EditIconActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_FROM_LAUNCHER, fromLauncher)
            startActivity(intent)
            finish()
        } else {
            try {
                val intent = Intent()
                intent.setClassName(
                    applicationContext.packageName,
                    "com.qualalin.settings.changed_app_icon.ChangedAppIconActivity"
                )
                startActivity(intent)
                finish()
            } catch (_: Exception) {

            }
        }
    }

    /**
     * The click is logged before the acquire gate, so it is recorded even when acquire returns
     * false and no dialog opens.
     */
    private fun onMoreClick() {
        logEvent("click", "more")
        if (!AppLaunchState.INSTANCE.acquire()) {
            return
        }
        showOptionsDialog()
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * The event name embeds the pack id, for example apply_icon_pack_7, or apply_icon_pack_null
     * before any data arrives. Once acquire passes, the wallpaper choice is asked first; isStatic
     * goes through the reward helper into applyTheme. A success then closes the screen through the
     * status collector.
     */
    private fun onApplyClick() {
        val data = viewModel.currentTheme.value
        logEvent("click", "apply_icon_pack_${data?.id}")
        if (!AppLaunchState.INSTANCE.acquire()) {
            return
        }

        lifecycleScope.launch {
            askForWallpaperDialog(
                needAskForWallpaper = true,
                screen = screen,
                iconModel = viewModel.currentTheme.value,
            ) { isStatic ->
                RewardHelper.getInstance(screen).showRewardOrSkip(this@IconPreviewActivity) {
                    viewModel.applyTheme(isStatic)
                }
            }
        }

    }

    /**
     * An already-shown dialog is reused by tag and its options are cleared first, so reopening
     * does not duplicate entries. A custom pack (non-empty packName) gets only delete, routed
     * through the default check. Other packs get rename and copy, plus delete unless the pack is
     * the default.
     */
    private fun showOptionsDialog() {
        val existingDialog =
            supportFragmentManager.findFragmentByTag("option_dialog") as? OptionDialog

        val frag = existingDialog ?: OptionDialog()
        frag.clearOptions()

        val isCustomTheme = !viewModel.currentTheme.value?.packName.isNullOrEmpty()
        if (isCustomTheme) {
            frag.addOption(getString(StringRes.delete), getColor(ColorRes.optionDestructive)) {
                onDeleteConfirmed()
            }
        } else {
            val colorRun = getColor(ColorRes.optionNormal)

            frag.addOption(getString(StringRes.rename), colorRun) {
                onRenameOption()
            }
            frag.addOption(getString(StringRes.copy), colorRun) {
                onCopyOption()
            }
            if (!isDefaultIcon) {
                frag.addOption(getString(StringRes.delete), getColor(ColorRes.optionDestructive)) {
                    onDeleteOption()
                }
            }
        }

        // Called after every addOption call so the dialog builds from the full list.
        frag.buildOptions()

        frag.showDialogSafely(supportFragmentManager, "option_dialog")
    }

    private fun onRenameOption() {
        logEvent("click", "rename")
        showRenameDialog()
    }

    /**
     * Returns early when no pack is loaded or a copy is in progress. showSaveAsDialog only shows
     * the dialog and returns, so the job, and the isCopying guard, end once the dialog is shown,
     * not when the user confirms.
     */
    private fun onCopyOption() {
        logEvent("click", "copy")
        if (viewModel.currentTheme.value == null) return
        if (isCopying) return
        isCopying = true

        lifecycleScope.launch {
            showSaveAsDialog()
        }.invokeOnCompletion {
            onCopyFailed(it)
        }
    }

    // Runs whenever the copy job completes, allowing another copy
    private fun onCopyFailed(e: Throwable?) {
        // The throwable is not inspected, so normal completion, failure and cancellation all clear
        // the flag the same way.
        isCopying = false
    }

    /**
     * Reached only from the non-custom branch, which already leaves delete out for the default
     * pack, so no check is made here.
     */
    private fun onDeleteOption() {
        logEvent("click", "delete")
        viewModel.deleteTheme()
    }

    /**
     * The custom-pack delete entry is added whatever the default state, so the default check
     * happens here on click.
     */
    private fun onDeleteConfirmed() {
        if (isDefaultIcon) {
            Toast.makeText(
                this, StringRes.cannotDeleteDefault, Toast.LENGTH_SHORT
            ).show()
        } else {
            logEvent("click", "delete")
            viewModel.deleteTheme()
        }
    }

    private fun showRenameDialog() {
        val frag =
            supportFragmentManager.findFragmentByTag("rename_dialog") as? InputDialogFragment
                ?: InputDialogFragment()

        // Prefills the input with the current name, or an empty string when nothing is loaded.
        val current = viewModel.currentTheme.value?.name ?: ""

        frag.showInput(
            titleRes = StringRes.rename,
            messageRes = StringRes.renameHint,
            inputVisible = true,
            defaultText = current,
            onConfirm = { v ->
                val text = v.trim().toString()

                val isTooLong = text.length > 30
                if (isTooLong) {
                    // The name is trimmed before the check: 30 characters pass and 31 are
                    // rejected. Returning false reports the input as not accepted.
                    Toast.makeText(
                        this,
                        StringRes.nameTooLong,
                        Toast.LENGTH_LONG
                    ).show()
                    return@showInput false
                }

                if (repository.hasIconPack(text)) {
                    // Duplicate names are refused before renameTheme is called.
                    Toast.makeText(
                        this,
                        StringRes.nameExists,
                        Toast.LENGTH_LONG
                    ).show()
                    return@showInput false
                }

                viewModel.renameTheme(text)
                true
            }
        )

        frag.showDialogSafely(supportFragmentManager, "rename_dialog")
    }

    /**
     * Same validation as the rename dialog. After it passes, the wallpaper dialog is called with
     * needAskForWallpaper false, and its isStatic result goes to saveAsCopy with the trimmed name.
     */
    private fun showSaveAsDialog() {
        val frag =
            supportFragmentManager.findFragmentByTag("save_as_dialog") as? InputDialogFragment
                ?: InputDialogFragment()

        frag.showInput(
            titleRes = StringRes.saveAs,
            messageRes = StringRes.saveAsHint,
            inputVisible = true,
            onConfirm = { v ->
                val text = v.trim().toString()

                val isTooLong = text.length > 30
                if (isTooLong) {
                    // Same 30-character limit, applied to the trimmed text, as in the rename
                    // dialog.
                    Toast.makeText(
                        this,
                        StringRes.nameTooLong,
                        Toast.LENGTH_LONG
                    ).show()
                    return@showInput false
                }

                if (repository.hasIconPack(text)) {
                    Toast.makeText(
                        this,
                        StringRes.nameExists,
                        Toast.LENGTH_LONG
                    ).show()
                    return@showInput false
                }

                askForWallpaperDialog(
                    needAskForWallpaper = false,
                    screen = screen,
                    iconModel = viewModel.currentTheme.value,
                ) { isStatic ->
                    viewModel.saveAsCopy(text, false, isStatic)
                }

                true
            }
        )

        frag.showDialogSafely(supportFragmentManager, "save_as_dialog")
    }

    /**
     * Returns the activity itself wherever the overridden contract needs a Context.
     */
    override fun getContext(): Context {
        return this
    }

    companion object {

        /**
         * Boolean extra; missing means false. It is read both into fromLauncher and again for the
         * back action.
         */
        private const val EXTRA_FROM_LAUNCHER: String = "extra_from_launcher"

        /**
         * Int extra holding the pack id; missing means -1.
         */
        private const val EXTRA_ID: String = "extra_id"

        /**
         * Key in the icon pack preferences that holds the default pack id, compared with the
         * loaded id in onCreate.
         */
        private const val REFERENCE_DEFAULT_ICON_ID: String = "reference_default_icon_id"
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the loader is tagged again with this screen each time the
        // activity comes back to the front.
        settings.setScreen(screen)
    }

}
