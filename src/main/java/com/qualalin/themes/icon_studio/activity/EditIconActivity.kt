/*
 * Drives an icon-editing screen. On creation it reads either an icon id or a render style from the
 * intent into the view model, wires the zoom, background, panel and wallpaper controls, and starts
 * collecting the view model's flows. The bottom frame's size changes are turned into animated
 * changes of the editor's bottom offset, and the view model's animType decides how each change
 * animates. The back, confirm-exit, option and save-as dialogs run the save paths, and a premium
 * notice can come first when filterModels reports items. Finished saves, applies, deletes and
 * previews either return RESULT_OK or restart IconPackActivity in a fresh task when the screen was
 * opened from the launcher.
 */
package com.qualalin.themes.icon_studio.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.qualalin.themes.icon_studio.data.IconRepository
import com.qualalin.themes.view.observeViewSize
import com.qualalin.themes.view.registerUpdateReceiver
import com.qualalin.themes.view.setBackButtonSecondary
import com.qualalin.themes.view.setActionTextSecondary
import com.qualalin.themes.view.setTitleSecondary
import com.qualalin.themes.view.showDialogSafely
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperListActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.res2.StringRes
import app.res2.ColorRes
import app.res2.DrawableRes
import app.res2.IdRes
import app.binding.IconEditorBinding
import app.dialogs.ProNoticeDialog
import app.core.AdManager
import app.core.RemoteConfig
import app.icon3.IconRenderer
import app.jalrovik.JalroVikBaseViewModel
import app.jalrovik.UpdateMode
import app.analytics3.Analytics
import app.analytics3.ScreenTracker
import app.group.AnimatableItem
import panel.PanelFragment
import app.themes.conditions.IconModel
import app.ui.BaseActivity
import ads.extension.AdsExtensionKt
import dialogs.OptionDialog
import app.bottomsheet.InputDialogFragment
import dialogs.ConfirmDialog
import app.state.LoadState
/**
 * Mutable UI state (animators, panel flag, background index, saving guard) lives in fields, so
 * every handler below assumes it runs on the main thread.
 */
open class EditIconActivity : BaseActivity(), AnimatableItem, ScreenTracker {
    override fun getScreen() = "edit_icon_pack"

    override fun getContext(): Context = this

    /**
     * Assigned in onCreate before any setup method runs; each other method reads it, so none may
     * be called earlier.
     */
    private lateinit var binding: IconEditorBinding
    /**
     * Holds the layout-driven animation started by animateOffset; togglePanel refuses to run while
     * it is running, and animateOffset cancels it before starting a new one.
     */
    private var previewAnimator: Animator? = null
    /**
     * Holds the panel show/hide animation; togglePanel cancels it before starting the opposite
     * one, and isAnimating reports on it.
     */
    private var panelAnimator: Animator? = null
    /**
     * Only written by onAnimationEnd; togglePanel does nothing while this animator still reports
     * running.
     */
    private var fadeAnimator: Animator? = null
    /**
     * True between showPanel and hidePanel; it chooses the toggle direction and makes back press
     * collapse the panel first.
     */
    private var panelExpanded: Boolean = false
    /**
     * Index into PreviewBackground.entries, so 0, 1 and 2 mean Transparent, Dark and Image.
     */
    private var styleIndex = 0
    /**
     * Guards the save coroutines so repeated taps don't start a second one; each coroutine clears
     * it on completion.
     */
    private var saving = false
    /**
     * Starts false, so only the first change to true can move the background to the Image style.
     */
    private var wallpaperMode = false

    private var activityReceiver: BroadcastReceiver? = null
    /**
     * Lazily fetches the interstitial loader from AdManager; it is used for preloading in
     * onResume, for showing in the update receiver, and for the ad-or-continue step before
     * preview.
     */
    private val purchaseManager by lazy {
        AdManager.getInstance().getLoadInterstitial()
    }
    protected val iconRepository: IconRepository by lazy {
        IconRepository.getInstance(this.applicationContext)
    }

    /**
     * Open so subclasses can supply another view model; the default is built by a factory around
     * the shared repository.
     */
    open val viewModel: JalroVikBaseViewModel by viewModels {
        JalroVikBaseViewModel.JalroVikBaseViewModelFactory(iconRepository)
    }
    /**
     * Limits the receiver-triggered interstitial to once per activity instance.
     */
    private var interstitialShown = false
    /**
     * Set in onCreate from either launcher extra; when true, exits restart IconPackActivity in a
     * new cleared task instead of just returning a result.
     */
    private var fromLauncher = false
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED.
     */
    protected val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            handleActivityPreview(it)
        }

    /**
     * Each entry carries the function that draws that background into the preview image;
     * refreshBackground picks one by styleIndex.
     */
    private enum class PreviewBackground(val binder: (IconModel?, ImageView) -> Unit) {
        Transparent({ _, picker ->
            picker.setImageBitmap(null)
        }),
        Dark({ _, picker ->
            picker.setImageResource(DrawableRes.bg_preview_dark)
        }),
        /**
         * Falls back to the placeholder when the icon or its wallpaper is null or empty; otherwise
         * Glide loads the wallpaper center-cropped and shows the placeholder while it loads.
         */
        Image({ icon, picker ->
            if (icon?.wallpaper.isNullOrEmpty()) {
                picker.setImageResource(DrawableRes.bg_preview_image_placeholder)
            } else {
                Glide.with(picker).load(icon?.wallpaper).centerCrop()
                    .placeholder(DrawableRes.bg_preview_image_placeholder).into(picker)
            }
        })
    }

    /**
     * Result of the wallpaper list started by pickWallpaper; it is also registered during
     * construction, for the same reason as previewLauncher.
     */
    private val wallpaperLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImagePicked(it)
        }

    /**
     * Only an OK result carrying a data Uri changes anything; a cancelled pick or an empty result
     * leaves the input and the background as they were.
     */
    private fun onImagePicked(r: ActivityResult) {
        if (r.resultCode == RESULT_OK) {
            val uri = r.data?.data
            if (uri != null) {
                // Writing the Uri into the input fires the TextWatcher when it was added, which
                // passes the text on to changeIconUrl.
                binding.nameInput.setText(uri.toString())
                // Switches straight to the Image background and draws it with whatever icon state
                // the view model holds at this moment.
                PreviewBackground.Image.let {
                    styleIndex = it.ordinal
                    it.binder(viewModel.iconState.value, binding.iconPreview)
                }
            }
        }
    }

    /**
     * An id above -1 wins and the style extra is then ignored; a style index is applied only when
     * it is inside the range of IconRenderer.Style entries, so with three styles an extra_style of
     * 3 or -1 does nothing.
     */
    private fun readIntentExtras() {
        val id = intent.getIntExtra("extra_id", -1)
        if (id != -1) {
            viewModel.loadIcon(id)
            return
        }

        val styleIdx = intent.getIntExtra("extra_style", -1)
        if (styleIdx >= 0 && styleIdx < IconRenderer.Style.entries.size) {
            viewModel.applyStyle(IconRenderer.Style.entries[styleIdx])
        }
    }

    /**
     * The custom action lets the wallpaper list know it was opened to pick; the chosen result
     * comes back through onImagePicked.
     */
    private fun pickWallpaper() {
        val intent = Intent(this, WallpaperListActivity::class.java).apply {
            action = "ACTION_PICK_WALLPAPER"
        }
        wallpaperLauncher.launch(intent)
    }

    /**
     * Only acts on a real change, and only moves to the Image background when the current icon
     * already has a non-empty wallpaper.
     */
    private fun setWallpaperMode(bol: Boolean) {
        if (wallpaperMode != bol) {
            wallpaperMode = bol
            if (!viewModel.iconState.value?.wallpaper.isNullOrEmpty()) {
                // 2 is the ordinal of PreviewBackground.Image.
                styleIndex = 2
                refreshBackground()
            }
        }
    }

    /**
     * The URL input and the pick button are shown only when Analytics reports enabled, and the
     * watcher is added only then; the click listener is set either way.
     */
    private fun setupListeners() = binding.apply {
        val bol = Analytics.getInstance().isEnabled()
        nameInput.visibility = if (bol) View.VISIBLE else View.GONE
        applyButton.visibility = if (bol) View.VISIBLE else View.GONE

        // Wallpaper picker
        binding.applyButton.setOnClickListener {
            pickWallpaper()
        }

        // Wallpaper URL input
        if (bol) binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // refreshBackground runs only when changeIconUrl returns true, so an edit that the
                // view model does not accept leaves the preview as it is.
                if (viewModel.changeIconUrl(s.toString())) {
                    refreshBackground()
                }
            }
        })

        // Hook up controls
        rotateIcon.setOnClickListener { view -> togglePanel() }
        // Both zoom buttons start activated, and zoomIn/zoomOut then turn off whichever one
        // reaches its limit.
        flipIcon.isActivated = true
        deleteIcon.isActivated = true
        flipIcon.setOnClickListener { view -> zoomIn() }
        deleteIcon.setOnClickListener { view -> zoomOut() }
        duplicateIcon.setOnClickListener { nextBackgroundStyle() }
        colorPreview.setOnClickListener { resetZoom() }
    }

    /**
     * Ignored while a layout or fade animation is running; a running panel animation is cancelled
     * and the panel flips from its current offset.
     */
    private fun togglePanel() {
        if (previewAnimator != null && previewAnimator!!.isRunning) return
        if (fadeAnimator != null && fadeAnimator!!.isRunning) return
        panelAnimator?.cancel()

        // Setting NONE makes animateOffset skip the frame-size animation that the panel's own
        // movement would otherwise start.
        viewModel.setAnimType(UpdateMode.NONE)
        if (!panelExpanded) {
            showPanel()
        } else {
            hidePanel()
        }
    }

    /**
     * Reports only the panel animation, not the layout or fade animators.
     */
    override fun isAnimating() = panelAnimator != null && panelAnimator!!.isRunning

    /**
     * Rotates the toggle to 180°, slides the bottom frame down by its full height and animates the
     * editor's bottom offset to 0, all over 300 ms.
     */
    private fun showPanel() {
        val set = AnimatorSet().apply {
            duration = 300
            play(ObjectAnimator.ofFloat(binding.rotateIcon, View.ROTATION, 0f, 180f))
            play(
                ObjectAnimator.ofFloat(binding.bottomFrame, View.TRANSLATION_Y, 0f, binding.bottomFrame.height.toFloat())
            )
            // The height animator starts from the current bottomOffset, so an interrupted toggle
            // continues from where the margin stopped.
            play(createHeightAnimator(0))
        }
        set.start()
        panelAnimator = set
        panelExpanded = true
    }

    /**
     * Mirror of showPanel: the rotation returns to 0°, the frame slides back up, and the bottom
     * offset grows back to the frame's height.
     */
    private fun hidePanel() {
        val set = AnimatorSet().apply {
            duration = 300
            play(ObjectAnimator.ofFloat(binding.rotateIcon, View.ROTATION, 180f, 0f))
            play(
                ObjectAnimator.ofFloat(binding.bottomFrame, View.TRANSLATION_Y, binding.bottomFrame.height.toFloat(), 0f)
            )
            play(createHeightAnimator(binding.bottomFrame.height))
        }
        set.start()
        panelAnimator = set
        panelExpanded = false
    }

    /**
     * Animates from the editor's current bottomOffset to the given height, and on each frame
     * applyBottomMargin writes the value back, so the next animation starts where this one left
     * off.
     */
    private fun createHeightAnimator(height: Int, interpolator: TimeInterpolator? = null): Animator {
        val animator = ValueAnimator.ofInt(binding.iconEditView.bottomOffset, height)
        animator.addUpdateListener { v -> applyBottomMargin(v.animatedValue as Int) }
        if (interpolator != null) {
            animator.setInterpolator(interpolator)
        }
        return animator
    }

    /**
     * Steps the zoom by 10 up to 200. From 190 the step goes to 200, is applied, and deactivates
     * flipIcon; from 200 the 210 step is not applied, but flipIcon still ends up deactivated.
     */
    private fun zoomIn() {
        val next = binding.iconEditView.zoomDensity.value.toInt() + 10
        if (next <= 200) {
            binding.iconEditView.setZoom(next)
            binding.deleteIcon.setActivated(true)
        }
        if (next >= 200) {
            binding.flipIcon.setActivated(false)
        }
    }

    /**
     * Steps the zoom down by 10 to no less than 30. From 40 the step goes to 30, is applied, and
     * deactivates deleteIcon; from 30 the 20 step is skipped.
     */
    private fun zoomOut() {
        val next: Int = binding.iconEditView.zoomDensity.value.toInt() - 10
        if (next >= 30) {
            binding.iconEditView.setZoom(next)
            binding.flipIcon.setActivated(true)
        }
        if (next <= 30) {
            binding.deleteIcon.setActivated(false)
        }
    }

    private fun resetZoom() {
        binding.iconEditView.reset()
    }

    /**
     * Cycles through the backgrounds in order: 0 → 1 → 2 → back to 0.
     */
    private fun nextBackgroundStyle() {
        styleIndex++
        if (styleIndex >= PreviewBackground.entries.size) {
            styleIndex = 0
        }
        refreshBackground()
    }

    /**
     * Redraws with the view model's current icon, so a wallpaper change becomes visible after this
     * call.
     */
    private fun refreshBackground() {
        val style = PreviewBackground.entries[styleIndex]
        style.binder(viewModel.iconState.value, binding.iconPreview)
    }

    private fun setupTopBar() {
        binding.innerPanel.setTitleSecondary(getString(StringRes.edit_icon_title))

        // With unsaved changes, back asks for confirmation; otherwise the screen closes, first
        // restarting the pack list in a fresh task when it was opened from the launcher.
        binding.innerPanel.setBackButtonSecondary(getString(StringRes.action_back)) {
            if (viewModel.hasChanges()) {
                showConfirmExitDialog()
            } else {
                if (fromLauncher) {
                    val intent = Intent(this, IconPackActivity::class.java)
                    intent.putExtra("extra_from_launcher", true)
                    intent.putExtra("extra_show_in_app_dialog", false)
                    // NEW_TASK together with CLEAR_TASK replaces the whole task, so the launcher
                    // flow leaves no editor behind it.
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(intent)
                }
                finish()
            }
        }
        binding.innerPanel.setActionTextSecondary(getString(StringRes.action_preview)) {
            val loading = viewModel.previewState.value
            // When previewState is false, the ad helper runs first and continues to openPreview;
            // when it is true, the preview opens at once.
            if (!loading) {
                val inter = this.purchaseManager
                AdsExtensionKt.showAdOrContinue(
                    inter, this, "disable_inter_edit_preview_icon_pack", true, "iconpack"
                ) {
                    openPreview()
                }
            } else {
                openPreview()
            }
        }
    }

    // --- Navigation ---
    open fun openPreview() {
        logEvent("click","preview")
        // The current model is saved as the preview's temporary model (it keeps its own id, so
        // the preview can overwrite the pack) before the preview is launched; with no icon loaded
        // the preview opens without a save.
        lifecycleScope.launch {
            val data = viewModel.iconState.value
            if (data != null) {
                iconRepository.saveTempModel(data)
            }
            previewLauncher.launch(Intent(this@EditIconActivity, EditPreviewActivity::class.java))
        }
    }

    /**
     * Only an OK result leaves the editor; a null or cancelled result keeps the user editing.
     * Outside the launcher flow, the pack list is started and RESULT_OK is set before finish.
     */
    open fun handleActivityPreview(result: ActivityResult?) {
        if (result != null) {
            if (result.resultCode == RESULT_OK) {
                if (fromLauncher) {
                    val intent = Intent(this, IconPackActivity::class.java)
                    intent.putExtra("extra_from_launcher", true)
                    intent.putExtra("extra_show_in_app_dialog", false)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(intent)
                } else {
                    startActivity(Intent(this, IconPackActivity::class.java))
                    setResult(RESULT_OK)
                }
                finish()
            }
        }
    }

    private fun observeFlows() {
        // Zoom percentage display
        lifecycleScope.launch {
            binding.iconEditView.zoomDensity.collectLatest {
                // Each zoom emission is shown as a percentage in the header, e.g. 120 becomes
                // "120%".
                binding.headerTitle.text = "$it%"
            }
        }

        // Icon state
        lifecycleScope.launch {
            viewModel.iconState.collectLatest { icon ->
                icon?.let {
                    // Called for each non-null icon, but it only takes effect on the first one
                    // because the mode never goes back to false.
                    setWallpaperMode(true)
                    if (Analytics.getInstance().isEnabled()) {
                        val url = it.wallpaper ?: ""
                        // Writing only when the text differs keeps the TextWatcher from firing
                        // again for the URL it just produced; a null wallpaper is shown as an
                        // empty field.
                        if (binding.nameInput.text.toString() != url) {
                            binding.nameInput.setText(url)
                        }
                    }
                    binding.iconEditView.setIcon(it)
                    // An icon with an empty name shows the default edit title instead.
                    val title = it.name.ifEmpty { getString(StringRes.edit_icon_title) }
                    binding.innerPanel.setTitleSecondary(title)
                }
            }
        }

        // Save state — show toast / finish on success
        lifecycleScope.launch {
            viewModel.saveState.collectLatest { state ->
                handleSaveState(state)
            }
        }

        // Animate height changes
        lifecycleScope.launch {
            // The y of each Point emitted for the bottom frame's size is used as the target bottom
            // offset.
            binding.bottomFrame.observeViewSize().collectLatest { animateOffset(it) }
        }

        // The returned receiver is kept so that onDestroy can unregister it.
        activityReceiver = registerUpdateReceiver {
            viewModel.enablePreview()
            // The interstitial is shown at most once, only when previewState is false after
            // enablePreview and remote config does not disable it; the show call is posted to the
            // UI thread.
            if (!interstitialShown && !viewModel.previewState.value &&
                !RemoteConfig.getInstance().getBoolean("disable_inter_edit_preview_icon_pack")
            ) {
                runOnUiThread {
                    purchaseManager.show(this, null)
                    interstitialShown = true
                }
            }
        }
    }

    /**
     * Turns a new bottom-frame size into a bottom-offset change, and the view model's animType
     * picks how.
     */
    private fun animateOffset(point: Point) {
        val current = binding.iconEditView.bottomOffset
        // Nothing to do when the offset already matches and no layout animation is running; a
        // running one is cancelled even when its target matches.
        if (current == point.y && previewAnimator?.isRunning != true) return

        previewAnimator?.cancel()

        // NONE still cancels the running animation, but it leaves the offset unchanged.
        if (viewModel.animType == UpdateMode.NONE) {
            return
        }

        if (viewModel.animType == UpdateMode.IMMEDIATE) {
            applyBottomMargin(point.y)
        } else {
            // Every animated mode moves the bottom offset over 300 ms with this easing; FADE and
            // SLIDE add their own frame animation to the same set.
            val easing = FastOutSlowInInterpolator()
            val layoutChange = AnimatorSet().apply {
                duration = 300L
                play(createHeightAnimator(point.y, easing))
            }

            when (viewModel.animType) {
                // The fade interpolator computes 1 − e(1 − t), so t = 0 gives 1 − e(1) = 0 and t =
                // 1 gives 1 − e(0) = 1; it rises fast where the offset easing rises slowly.
                UpdateMode.FADE -> {
                    binding.bottomFrame.translationY = 0f
                    layoutChange.play(
                        ObjectAnimator.ofFloat(binding.bottomFrame, View.ALPHA, 0f, 1f).apply {
                            // Mirrored easing so the fade-in runs opposite to the offset change
                            interpolator =
                                TimeInterpolator { input -> 1f - easing.getInterpolation(1f - input) }
                        }
                    )
                }
                // The frame starts offset by the size difference and slides to rest: current 100
                // and target 300 start it 200 px lower, then move it to 0. Any other mode runs
                // only the offset animation.
                UpdateMode.SLIDE -> {
                    binding.bottomFrame.alpha = 1f
                    layoutChange.play(
                        ObjectAnimator.ofFloat(
                            binding.bottomFrame,
                            View.TRANSLATION_Y,
                            point.y.toFloat() - binding.iconEditView.bottomOffset,
                            0f
                        ).apply {
                            interpolator = easing
                        }
                    )
                }
                else -> {}
            }

            layoutChange.start()
            previewAnimator = layoutChange
        }
    }

    /**
     * Keeps iconEditView.bottomOffset equal to the applied margin. Later height animations start
     * from that value, and animateOffset compares against it. The canvas itself reaches under the
     * panel: the view draws its baseline bottomOffset above its own bottom.
     */
    private fun applyBottomMargin(bottomMargin: Int) {
        binding.iconEditView.bottomOffset = bottomMargin
        // The margin is changed in place on the existing params, and only when those params
        // support margins.
        if (binding.iconPreview.layoutParams is ViewGroup.MarginLayoutParams) {
            (binding.iconPreview.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
        }
        binding.iconEditView.requestLayout()
    }

    // --- Fragments ---

    open fun setupFragments() {
        // Open so subclasses can mount a different panel; replace keeps a single fragment in
        // panel_container.
        supportFragmentManager.beginTransaction().apply {
            replace(IdRes.panel_container, PanelFragment::class.java, null)
            commit()
        }
    }

    // --- Lifecycle ---
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Either launcher extra counts as a launcher entry.
        fromLauncher = intent.getBooleanExtra("extra_from_launcher", false) ||
                intent.getBooleanExtra("extra_from_launcher_bottom_sheet", false)
        // The layout must be inflated and set before any setup below touches binding.
        binding = IconEditorBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // onFirstCreate runs only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null) {
            onFirstCreate()
        }

        // Intent extras are read again on each creation, recreation included. observeFlows runs
        // last, after the listeners and fragments exist.
        readIntentExtras()
        setupTopBar()
        setupFragments()
        setupListeners()
        observeFlows()
    }

    /**
     * Back first collapses an open panel; with no fragment on the back stack and unsaved changes
     * it asks for confirmation; otherwise it falls through to the default.
     */
    override fun onBackPressed() {
        if (panelExpanded) {
            hidePanel()
            return
        }
        if (supportFragmentManager.backStackEntryCount == 0 && viewModel.hasChanges()) {
            showConfirmExitDialog()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        activityReceiver?.let {
            LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(it)
        }
    }

    /**
     * Every finished animation reported through AnimatableItem becomes the fadeAnimator that
     * togglePanel waits on.
     */
    override fun onAnimationEnd(animation: Animator?) {
        fadeAnimator = animation
    }

    override fun onResume() {
        super.onResume()
        // Preloads the interstitial each time the screen resumes, so it is ready for the preview
        // or update flows.
        purchaseManager.preload(screen)
    }

    /**
     * Both save outcomes finish the editor, through the fresh-task pack list in the launcher flow
     * or with RESULT_OK otherwise; states other than the four below are ignored.
     */
    private fun handleSaveState(state: LoadState) {
        when (state) {
            LoadState.SUCCESS_SAVE,
            LoadState.SUCCESS_SAVE_AND_APPLY -> {
                Toast.makeText(this, StringRes.operation_success, Toast.LENGTH_SHORT).show()
                if (fromLauncher) {
                    val intent = Intent(this, IconPackActivity::class.java)
                    intent.putExtra("extra_from_launcher", true)
                    intent.putExtra("extra_show_in_app_dialog", false)
                    intent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                    startActivity(intent)
                } else {
                    setResult(RESULT_OK)
                }
                finish()
            }
            // Apply and delete always return RESULT_OK, even in the launcher flow.
            LoadState.SUCCESS_APPLY,
            LoadState.SUCCESS_DELETE -> {
                Toast.makeText(this, StringRes.operation_success, Toast.LENGTH_SHORT).show()
                setResult(RESULT_OK)
                finish()
            }
            else -> {}
        }
    }

    /**
     * Reuses a dialog already attached under the tag, so a repeated back press does not stack
     * dialogs; the handlers are set again each time.
     */
    private fun showConfirmExitDialog() {
        val existing = supportFragmentManager.findFragmentByTag("confirm_vertical_dialog") as? ConfirmDialog
        val dlg = existing ?: ConfirmDialog()
        // Confirming leaves without saving.
        dlg.setOnConfirm {
            finish()
        }
        dlg.setOnAction {
            val icon = viewModel.iconState.value
            if (icon != null) {
                // A stored icon (id above 0) gets the save / save-as choice; a new one goes
                // straight to save-as.
                if (icon.id > 0) {
                    showOptionDialog()
                } else if (!saving) {
                    saving = true
                    // Items from filterModels are first offered in a premium notice. After a
                    // purchase the update broadcast is sent unless already notified, and preview
                    // is enabled; after a decline premium content is removed. Both paths end in
                    // save-as, and the saving flag is cleared when the coroutine completes.
                    lifecycleScope.launch {
                        val list = iconRepository.filterModels(icon, true)
                        if (list.isNotEmpty()) {
                            logEvent("open", "pro_dialog")
                            ProNoticeDialog.show(
                                supportFragmentManager,
                                list,
                                action = object : ProNoticeDialog.ActionCallback {
                                    override fun onResult(purchased: Boolean, alreadyNotified: Boolean) {
                                        if (purchased) {
                                            if (!alreadyNotified) {
                                                LocalBroadcastManager.getInstance(applicationContext)
                                                    .sendBroadcast(Intent("com.trueapp.launcher.ios.ACTION_UPDATE_PURCHASE"))
                                            }
                                            showSaveAsDialog()
                                            viewModel.enablePreview()
                                            return
                                        }
                                        viewModel.removePremiumContent()
                                        showSaveAsDialog()
                                    }
                                }
                            )
                            return@launch
                        }
                        showSaveAsDialog()
                    }.invokeOnCompletion { saving = false }
                }
            }
            true
        }
        dlg.showDialogSafely(supportFragmentManager, "confirm_vertical_dialog")
    }

    private fun showOptionDialog() {
        val opt = (supportFragmentManager.findFragmentByTag("option_dialog") as? OptionDialog)
            ?: OptionDialog()
        // The dialog may be a reused instance, so its old options are cleared before these are
        // added.
        opt.clearOptions()
        opt.addOption(getString(StringRes.option_save), getColor(ColorRes.option_primary)) {
            if (saving) return@addOption
            val icon = viewModel.iconState.value
            if (icon != null) {
                saving = true
                lifecycleScope.launch {
                    // From this dialog the icon has an id above 0, so the second argument is false
                    // here, while save-as passes true.
                    val list = iconRepository.filterModels(icon, icon.id <= 0)
                    if (list.isNotEmpty()) {
                        logEvent("open", "pro_dialog")
                        ProNoticeDialog.show(
                            supportFragmentManager,
                            list,
                            action = object : ProNoticeDialog.ActionCallback {
                                override fun onResult(purchased: Boolean, alreadyNotified: Boolean) {
                                    if (purchased) {
                                        if (!alreadyNotified) {
                                            LocalBroadcastManager.getInstance(applicationContext)
                                                .sendBroadcast(Intent("com.trueapp.launcher.ios.ACTION_UPDATE_PURCHASE"))
                                        }
                                        // A purchase saves the icon as it is; a decline strips
                                        // premium content first and then saves.
                                        viewModel.saveIcon()
                                        return
                                    }
                                    viewModel.removePremiumContent()
                                    viewModel.saveIcon()
                                }
                            }
                        )
                        return@launch
                    }
                    viewModel.saveIcon()
                }.invokeOnCompletion { saving = false }
            }
        }
        // Same gate as Save, but the check always passes true and the result goes on to the name
        // dialog instead of saving directly.
        opt.addOption(getString(StringRes.option_save_as), getColor(ColorRes.option_secondary)) {
            if (saving) return@addOption
            val icon = viewModel.iconState.value
            if (icon != null) {
                saving = true
                lifecycleScope.launch {
                    val list = iconRepository.filterModels(icon, true)
                    if (list.isNotEmpty()) {
                        logEvent("open", "pro_dialog")
                        ProNoticeDialog.show(
                            supportFragmentManager,
                            list,
                            action = object : ProNoticeDialog.ActionCallback {
                                override fun onResult(purchased: Boolean, alreadyNotified: Boolean) {
                                    if (purchased) {
                                        if (!alreadyNotified) {
                                            LocalBroadcastManager.getInstance(applicationContext)
                                                .sendBroadcast(Intent("com.trueapp.launcher.ios.ACTION_UPDATE_PURCHASE"))
                                        }
                                        showSaveAsDialog()
                                        return
                                    }
                                    viewModel.removePremiumContent()
                                    showSaveAsDialog()
                                }
                            }
                        )
                        return@launch
                    }
                    showSaveAsDialog()
                }.invokeOnCompletion { saving = false }
            }
        }
        opt.buildOptions()
        opt.showDialogSafely(supportFragmentManager, "option_dialog")
    }

    /**
     * The lambda rejects a name by returning false and returns true only after renameIcon; input
     * is trimmed first, so "  My Pack  " is checked as "My Pack".
     */
    private fun showSaveAsDialog() {
        val save = (supportFragmentManager.findFragmentByTag("save_as_dialog") as? InputDialogFragment)
            ?: InputDialogFragment()
        save.showInput(StringRes.save_as_title, StringRes.save_as_hint, true) { input ->
            val name = input.trim()
            // Names over 30 characters after trimming are refused with a toast.
            if (name.length > 30) {
                Toast.makeText(this, StringRes.name_too_long, Toast.LENGTH_LONG).show()
                false
            } else if (iconRepository.hasIconPack(name)) {
                Toast.makeText(this, StringRes.name_already_exists, Toast.LENGTH_LONG).show()
                false
            } else {
                viewModel.renameIcon(name)
                true
            }
        }
        save.showDialogSafely(supportFragmentManager, "save_as_dialog")
    }

    companion object
}
