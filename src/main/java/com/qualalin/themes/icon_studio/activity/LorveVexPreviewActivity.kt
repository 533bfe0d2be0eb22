/*
 * Shows a preview of one remote icon pack, picked by an id from the intent extra or a deep link,
 * and lets the user apply, edit or share it. The view model supplies three flows. The detail state
 * and the paged icons are combined into a single list for a grid adapter, with header items placed
 * above the icons. A status flow reports the outcome of saving, which decides what the apply
 * button shows. The adapter's refresh load state switches between the progress overlay, the
 * content and a retry panel. The applying flag stops a second apply from starting while the
 * coroutine of the first is still running.
 */
package com.qualalin.themes.icon_studio.activity

import app.analytics3.ScreenTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.insertHeaderItem
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.BaseActivity
import billing.PurchaseState
import com.qualalin.adapter.billing.PurchaseActivity
import com.qualalin.themes.icon_studio.data.IconRepository
import com.qualalin.themes.view.bindProgressIndicator
import com.qualalin.themes.view.setBackButtonSecondary
import com.qualalin.themes.view.setStartIcon
import com.qualalin.themes.view.setTitleSecondary
import com.qualalin.themes.view.showProgressOnText
import app.view.setDebouncedClickListener
import app.core.AdManager
import app.core.RemoteConfig
import app.binding.ThemeSettingsBinding
import theme.dialog.SuccessSetThemeDialog
import dialog.ThemeType
import dialog.UnlockThemeDialog
import util.gone
import util.showIf
import util.visible
import app.icon.AppLaunchState
import app.icon.LoadingView2
import app.icon.RewardHelper
import app.icon.askForWallpaperDialog
import app.icon.getIconPackPreferences
import app.icon.ThemeUtilsKt.navigateOrFinish
import app.iconlist.IconItem
import ads.extension.AdsExtensionKt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.iconpack.preview.RemotePreviewAdapter
import app.res2.BoolRes
import app.res2.ColorRes
import app.res2.StringRes
import app.iconpreview.IconsRemotePreviewViewModel

/**
 * Implements the adapter's icon click listener, so tapping a suggested icon opens this same screen
 * for that icon's id.
 */
class LorveVexPreviewActivity : BaseActivity(), ScreenTracker,
    RemotePreviewAdapter.IconClickListener {
    private lateinit var binding: ThemeSettingsBinding
    /**
     * Set true when an apply coroutine starts and cleared in that coroutine's invokeOnCompletion,
     * so a second tap on apply returns early until then.
     */
    private var applying = false
    private var isReferenceDefault = false
    /**
     * Read from the intent in onCreate and passed on to the editor screen.
     */
    private var fromLauncher = false
    private val adManager by lazy { AdManager.getInstance().getLoadInterstitial() }
    private val iconRepository by lazy { IconRepository.getInstance(applicationContext) }
    private val viewModel: IconsRemotePreviewViewModel by viewModels {
        // The id comes from the extra, falling back to the last segment of a deep link
        IconsRemotePreviewViewModel.Factory(
            applicationContext,
            intent.getIntExtra("extra_id", intent.data?.lastPathSegment?.toIntOrNull() ?: -1)
        )
    }
    /**
     * Lazy, so the adapter is built the first time onCreate uses it. The like and favorite
     * callbacks cast their argument to Boolean before calling the view model.
     */
    private val adapter by lazy {
        RemotePreviewAdapter(
            this,
            adManager,
            { viewModel.toggleLike(it as Boolean) },
            { viewModel.toggleFavorite(it as Boolean) },
            this
        )
    }
    /**
     * Built from binding.itemPreview, so it must not be touched before onCreate has assigned
     * binding.
     */
    private val progressAdapter by lazy { LoadingView2(this, binding.itemPreview) }
    /**
     * Registered as a property initializer because result launchers must be registered before the
     * activity is started. Results go to handleActivityPreview.
     */
    private val editLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handleActivityPreview)

    /**
     * Acts only on RESULT_OK. It opens IconPackActivity on tab index 0 and finishes, so back does
     * not return to this preview. A null or cancelled result leaves the preview open.
     */
    fun handleActivityPreview(it: ActivityResult?) {
        if (it != null && it.resultCode == Activity.RESULT_OK) {
            val intent = Intent(this, IconPackActivity::class.java)
            intent.putExtra("TAB_INDEX", 0)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        private const val EXTRA_FROM_LAUNCHER = "extra_from_launcher"
    }

    override fun getScreen(): String {
        return "icon_pack_remote_preview"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromLauncher = intent.getBooleanExtra(EXTRA_FROM_LAUNCHER, false)
        // The binding is inflated and set before progressAdapter.show() below, because that
        // adapter reads a view from the binding.
        binding = ThemeSettingsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        // Shows an interstitial on entry, unless AppLaunchState reports it is available or the
        // remote flag disables it.
        if (!AppLaunchState.INSTANCE.isAvailable && !RemoteConfig.getInstance()
                .getBoolean("disable_inter_edit_icon_pack")
        ) {
            adManager.show(this) {}
        }
        progressAdapter.show()

        // The extra wins when present. With no extra, a link ending in "/42" gives 42, and a
        // non-numeric last segment gives -1. openEditor returns early on -1.
        val id = intent.getIntExtra("extra_id", intent.data?.lastPathSegment?.toIntOrNull() ?: -1)
        viewModel.loadTheme(id)
        isReferenceDefault =
            this@LorveVexPreviewActivity.getIconPackPreferences().getInt("reference_default_icon_id", -1) == id
        binding.itemFooter.setTitleSecondary("")
        binding.itemFooter.iconImage.imageTintList = ColorStateList.valueOf(getColor(ColorRes.top_bar_icon))
        val shouldShowAds =
            RemoteConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        // For deep links with the remote flag on, a second interstitial call is made here, and the
        // same two values decide how back navigation behaves.
        val isDeepLink = intent?.getBooleanExtra("extra_is_deep_link", false) == true
        if (shouldShowAds && isDeepLink) {
            adManager.show(this) {}
        }
        // When opened from the launcher, the toolbar back button gets no action. Otherwise it
        // calls navigateOrFinish with the same arguments as the system back callback below.
        if (intent?.getBooleanExtra(EXTRA_FROM_LAUNCHER, false) == true)
            binding.itemFooter.setBackButtonSecondary(null)
        else
            binding.itemFooter.setBackButtonSecondary("") {
                navigateOrFinish(this, isDeepLink, shouldShowAds, 1, viewModel.isFavoriteRequested())
            }
        // An enabled callback replaces the default back behavior, so system back always goes
        // through navigateOrFinish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateOrFinish(
                    this@LorveVexPreviewActivity,
                    isDeepLink,
                    shouldShowAds,
                    1,
                    viewModel.isFavoriteRequested()
                )
            }

        })
        binding.titleText.bindProgressIndicator(this)
        lifecycleScope.launch {
            // Every status the view model emits goes to handleStatus, which updates the apply
            // button.
            viewModel.statusFlow.collectLatest {
                handleStatus(it)
            }
        }
        binding.titleText.setOnClickListener { onApplyClick(it) }
        binding.startImage.setOnClickListener { onEditClick(id, it) }
        binding.recyclerView.adapter = adapter
        // The checks run in order, so the first match wins. Tablets and large screens get 4
        // columns, medium screens 3, and all others 2.
        val gridSpec = when {
            resources.getBoolean(BoolRes.is_tablet) -> 4
            resources.getBoolean(BoolRes.largeScreen) -> 4
            resources.getBoolean(BoolRes.is_medium_screen) -> 3
            else -> 2
        }
        val layoutManager = GridLayoutManager(this, gridSpec)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Anything that is not an icon model spans the full row, including headers and
                // null placeholders returned by peek. With 3 columns, the preview header takes all
                // 3 columns and each icon takes 1. peek reads an item without triggering a page
                // load.
                return if (adapter.peek(position) !is IconItem.IconModelItem) gridSpec else 1
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        lifecycleScope.launch {
            // Emits again whenever either the detail or the paging data changes. While the detail
            // is null, the icons are shown with no headers.
            combine(
                viewModel.getDetailState(),
                viewModel.getPagingFlow()
            ) { detail, paging ->
                // Detail header on top, then the section title, then the paged icons
                detail?.let {
                    // insertHeaderItem prepends each item. The section title is inserted first and
                    // the preview second, so the preview ends at position 0 with the title just
                    // below it. The preview is a copy of the detail carrying the current
                    // PurchaseState.isPurchased() value.
                    paging.insertHeaderItem(item = IconItem.SuggestionTitleItem.INSTANCE)
                        .insertHeaderItem(item = IconItem.PreviewItem.`copy$default`(it, null, 0, false, false, false, 0, PurchaseState.isPurchased(), 63, null))
                } ?: paging
            }.collectLatest {
                adapter.submitData(it)
            }
        }

        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
            Log.e("PreviewScreen", "onCreate: ", ex)
        }
        // Maps the detail to whether it exists and drops repeats, so scrollToTop runs only when
        // that flag changes. The handler logs any error instead of letting it reach the default
        // handler.
        lifecycleScope.launch(exceptionHandler) {
            viewModel.getDetailState()
                .map { it != null }
                .distinctUntilChanged()
                .collectLatest {
                    scrollToTop(it)
                }
        }

        // Only the refresh state drives the screen layout. When this collector ends, including by
        // cancellation when the lifecycle scope is destroyed, the completion handler hides the
        // progress view.
        lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest {
                handleLoading(it.refresh)
            }
        }.invokeOnCompletion {
            onApplyFailure(it)
        }
        binding.itemTitle.exploreButton.setOnClickListener { onRetryClick(id, it) }
        // Each favorite-state emission is acknowledged with refreshDone.
        lifecycleScope.launch {
            viewModel.favoriteState.collectLatest {
                viewModel.refreshDone()
            }
        }
        setupShareButton()
        // Runs once at creation, after the listener set above, so a true isLoading flag replaces
        // the apply action with an "already applied" toast.
        setupApplyButton()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getContext(): Context {
        return this
    }

    override fun onResume() {
        super.onResume()
        adManager.preload(
            getScreen()
        )
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of this screen in the
     * task. The new intent carries the clicked id and whether it came from the server.
     */
    override fun onIconClicked(id: Int, isServer: Boolean) {
        startActivity(Intent(this, LorveVexPreviewActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("extra_id", id)
            putExtra("extra_is_from_server", isServer)

        })
    }

    private fun setupFragments() {
        // Shows the success dialog. Its callback sends the user to the home screen.
        SuccessSetThemeDialog.factory.show(
            supportFragmentManager,
            "icon"
        ) {
            navigateHome()
        }
    }

    private fun setupShareButton() {
        // Hidden when the remote flag is set. handleLoading reads the same flag each time loading
        // finishes, so the two stay in step.
        val hideshare = RemoteConfig.getInstance().getBoolean("hide_share_icon")
        if (hideshare) {
            binding.endImage.gone()
        } else {
            binding.endImage.setDebouncedClickListener {
                onShareClick(it)
            }
        }
    }

    private fun setupApplyButton() {
        // isLoading is set true by showApplySuccess, so a pack that was already applied shows the
        // applied label, is dimmed to 60% and only answers taps with a toast.
        if (viewModel.isLoading()) {
            binding.titleText.setStartIcon(this, StringRes.applied, true)
            binding.titleText.alpha = 0.6f
            binding.titleText.setOnClickListener {
                Toast.makeText(this, getString(StringRes.already_applied), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    private fun onShareClick(it: View) {
        trackClick("btn_share")
        // Does nothing until the detail is loaded. The shared text is a link built from the theme
        // id. The next resume ad is skipped, since returning from the chooser brings the app back
        // to the foreground.
        viewModel.getDetailState().value?.let { theme ->
            val deepLinkUri: Uri = Uri.parse("https://icons.example/icon/share/" + theme.id)
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, deepLinkUri.toString())
            }
            startActivity(Intent.createChooser(shareIntent, getString(StringRes.share)))
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        }
    }

    private fun navigateHome() {
        try {
            // A main/home intent limited to this package that clears the task. If starting it
            // throws, the error is logged and the user stays on this screen.
            val intent = Intent().apply {
                addCategory(Intent.CATEGORY_HOME)
                action = Intent.ACTION_MAIN
                this.`package` = packageName
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("ThemePreviewActivity", "back home error: ", e)
        }
    }

    private fun openEditor(id: Int) {
        // The click is logged before the id check, so a tap is counted even when the id is -1 and
        // nothing opens.
        trackClick("edit")
        if (id == -1) return
        val intent = Intent(this@LorveVexPreviewActivity, EditRemoteIconActivity::class.java)
        intent.putExtra("extra_id", id)
        intent.putExtra(EXTRA_FROM_LAUNCHER, fromLauncher)
        // The editor is launched for a result, so an OK result ends this screen through
        // handleActivityPreview.
        editLauncher.launch(intent)
    }

    private fun trackClick(action: String) {
        logEvent("click", action)
    }

    private fun launchPurchaseScreen() {
        startActivity(Intent(this, PurchaseActivity::class.java))
    }

    private fun onApplyClick(view: View) {
        // Guards run in order: the event is always logged, then AppLaunchState.acquire() is
        // called, then the current theme must exist, then no apply may be in progress.
        logEvent("click", "apply_icon_pack_${viewModel.currentTheme.value?.id}")
        if (!AppLaunchState.INSTANCE.acquire() || viewModel.currentTheme.value == null) return
        if (applying) return
        applying = true
        lifecycleScope.launch {
            val detail = viewModel.getDetailState().value
            // An owned pack is applied directly. A pack that is not owned, has credit above 0 and
            // is opened by a non-premium user gets the unlock dialog. Any other case, such as
            // credit 0 or a premium user, is applied directly.
            if (detail == null || !detail.isOwned) {
                // Paid packs need a reward ad or a purchase unless the user is premium
                if ((viewModel.getDetailState().value?.credit ?: 0) > 0 && !PurchaseState.isPurchased()) {
                    UnlockThemeDialog.show(
                        supportFragmentManager,
                        {
                            // The reward path applies the pack after the reward helper shows or
                            // skips its ad. The other dialog choice opens the purchase screen
                            // instead.
                            RewardHelper.getInstance(getScreen()).showRewardOrSkip(this@LorveVexPreviewActivity) {
                                applyCurrentIconPack()
                            }
                        },
                        { launchPurchaseScreen() },
                        viewModel.getDetailState().value?.credit ?: 0,
                        ThemeType.ICON
                    )
                } else {
                    applyCurrentIconPack()
                }
            } else {
                applyCurrentIconPack()
            }
        }.invokeOnCompletion {
            applying = false
        }
    }

    private fun applyCurrentIconPack() {
        // The wallpaper dialog's Boolean answer is passed on as the checked flag for saving.
        askForWallpaperDialog(true, getScreen(), viewModel.currentTheme.value) {
            applyIconPack(it)
        }
    }

    private fun onEditClick(id: Int, it: View) {
        // When AppLaunchState is not available, an ad is shown or skipped under the remote key and
        // the editor opens after that. Otherwise the editor opens at once.
        if (!AppLaunchState.INSTANCE.isAvailable) {
            AdsExtensionKt.showAdOrContinue(
                adManager,
                this,
                "disable_inter_edit_icon_pack",
                true,
                "iconpack"
            ) {
                openEditor(id)
            }
            return
        }
        openEditor(id)
    }

    private fun onRetryClick(id: Int, it: View) {
        lifecycleScope.launch {
            // Reloads the preview, then refreshes the paged list so the refresh state passes
            // through Loading again.
            viewModel.loadPreview(id)
            adapter.refresh()
        }
    }

    private fun onApplyFailure(ex: Throwable?) {
        progressAdapter.hide()
    }

    private fun applyIconPack(checked: Boolean) {
        // Shows progress on the button first. The save is given the current theme copied with id
        // 0, and its outcome comes back through statusFlow to handleStatus.
        binding.titleText.showProgressOnText()
        viewModel.saveTheme(true, checked, viewModel.currentTheme.value?.copy(id = 0))
    }

    private fun handleStatus(it: app.state.LoadState?) {
        when (it) {
            // All four success states end in the same success UI, started in a coroutine.
            app.state.LoadState.SUCCESS_APPLY,
            app.state.LoadState.SUCCESS_DELETE,
            app.state.LoadState.SUCCESS_SAVE,
            app.state.LoadState.SUCCESS_SAVE_AND_APPLY -> {
                lifecycleScope.launch {
                    showApplySuccess()
                }
            }

            app.state.LoadState.FAILED -> {
                // On failure the apply label is restored and a toast is shown. The status is then
                // reset so the failure is not handled again.
                binding.titleText.setStartIcon(this, StringRes.apply, false)
                Toast.makeText(this, StringRes.apply_failed, Toast.LENGTH_SHORT).show()
                viewModel.resetStatus()
            }

            else -> Unit
        }
    }

    private fun showApplySuccess() {
        // Marks the pack as applied and swaps the apply listener for a toast. It also plays the
        // animation and shows the success dialog. Setting isLoading to true means setupApplyButton
        // shows the applied state the next time this screen is created.
        binding.titleText.setStartIcon(this, StringRes.applied, true)
        binding.titleText.setOnClickListener {
            Toast.makeText(this, getString(StringRes.icon_pack_already_applied), Toast.LENGTH_SHORT)
                .show()
        }
        binding.lottieView.visible()
        binding.lottieView.playAnimation()
        setupFragments()
        binding.titleText.alpha = 0.6f
        viewModel.setLoading(true)
        viewModel.resetStatus()
    }

    private suspend fun handleLoading(it: LoadState) {
        when (it) {
            is LoadState.Loading -> {
                // While refreshing, the list is only made invisible, so it keeps its layout space.
                // The buttons and the retry panel are removed, and the progress frame covers the
                // content.
                progressAdapter.show()
                binding.recyclerView.visibility = View.INVISIBLE
                binding.startImage.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                binding.endImage.visibility = View.GONE
                binding.frameContainer.visibility = View.VISIBLE
                binding.itemTitle.root.visibility = View.GONE
            }

            is LoadState.NotLoading -> {
                progressAdapter.hide()
                binding.recyclerView.visibility = View.VISIBLE
                // The edit button appears only when the detail has no pack URL, or an empty one.
                // After the first successful load, the cache duration is set to 0.
                binding.startImage.visibility =
                    if (viewModel.getDetailState().value?.iconModel?.packUrl.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.titleText.visibility = View.VISIBLE
                binding.endImage.showIf(!RemoteConfig.getInstance().getBoolean("hide_share_icon"))
                binding.frameContainer.visibility = View.GONE
                viewModel.setCacheDuration(0L)
            }

            is LoadState.Error -> {
                progressAdapter.hide()
                binding.recyclerView.visibility = View.INVISIBLE
                binding.startImage.visibility = View.GONE
                binding.titleText.visibility = View.GONE
                binding.endImage.visibility = View.GONE
                binding.frameContainer.visibility = View.VISIBLE
                binding.itemTitle.root.visibility = View.VISIBLE
                // The retry panel starts fully transparent and fades in after a 300 ms pause.
                binding.itemTitle.root.alpha = 0f
                delay(300L)
                binding.itemTitle.root.animate().alpha(1f).start()
            }
        }
    }

    private suspend fun scrollToTop(shouldScroll: Boolean) {
        // Returns without scrolling when the detail became null, when there is no adapter or when
        // the list is empty. Otherwise it waits one second, then scrolls smoothly to the preview
        // at position 0.
        if (!shouldScroll) return
        val itemCount = binding.recyclerView.adapter?.itemCount ?: return
        if (itemCount <= 0) return
        delay(1000L)
        binding.recyclerView.smoothScrollToPosition(0)
    }

}
