/*
 * Shows a paged grid preview of one theme and lets the user apply it, share it or leave the
 * screen. The theme id comes from an intent extra or from the last path segment of the intent
 * data, and it is passed into a view model built by a custom factory. That view model drives the
 * screen through flows. Its paging data fills the adapter, its thumb count sets the grid spacing,
 * and its screen state switches the title button between ready, locked-after-success and failed. A
 * merged load state picks which of the progress view, the list or the error panel is visible. The
 * back press and the list container click both end in the same navigation call.
 */
package com.qualalin.themes.theme_pack.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import app.favorite.ThemePreviewViewModel
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.BaseActivity
import com.qualalin.adapter.billing.PurchaseActivity
import com.qualalin.themes.icon_studio.data.IconRepository
import com.qualalin.themes.theme_pack.data.model.ThemePreviewItem
import com.qualalin.themes.view.bindProgressIndicator
import app.view.setDebouncedClickListener
import com.qualalin.themes.view.setStartIcon
import com.qualalin.themes.view.showProgressOnText
import app.core.AdManager
import app.core.RemoteConfig
import app.binding.LottieListBinding
import app.homescreen.layout.GridSpacingDecoration
import theme.dialog.ApplyType
import theme.dialog.SuccessSetThemeDialog
import theme.dialog.ThemeApplyDialog
import app.icon.LoadingView2
import app.icon.RewardHelper
import app.icon.ThemeUtilsKt.navigateOrFinish
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import policy.AdPolicy
import app.res2.StringRes
import app.state.LoadState as ApplyState
import app.analytics3.ScreenTracker
import app.ui.list.ThemePreviewAdapter
import util.DisplayUtils
import util.gone
import util.visible
import java.net.UnknownHostException

/**
 * Implements ScreenTracker through getScreen and getContext. The screen name "theme_preview" is
 * what the ad preload, the ad screen setting and the reward helper receive.
 */
class ThemePreviewActivity : BaseActivity(), ScreenTracker {

    private lateinit var binding: LottieListBinding
    /**
     * The lambda reads viewModel only when an item is tapped, so building the adapter at
     * construction does not resolve the view model before onCreate. It forwards the tapped
     * position and its lock flag.
     */
    private val adapter = ThemePreviewAdapter { position, isLocked ->
        viewModel.applyTheme(position, isLocked)
    }
    /**
     * The factory producer is deferred until the first access to viewModel, which happens after
     * onCreate when the intent can be read.
     */
    private val viewModel: ThemePreviewViewModel by viewModels(factoryProducer = { createViewModelFactory() })

    /**
     * Lazy, so the repository is first fetched with the application context when createViewModel
     * needs it.
     */
    private val jalroVik: IconRepository by lazy {
        IconRepository.getInstance(applicationContext)
    }
    /**
     * Keeps the spacing decoration that is currently attached, so a new thumb count replaces it
     * instead of stacking a second one.
     */
    private var currentAdapter: GridSpacingDecoration? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LottieListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        AdManager.getInstance().loadInterstitial.preload(null)
        // The screen-specific preload runs only on a fresh start, not when the activity is
        // recreated with saved state.
        if (savedInstanceState == null) {
            loadInitialAds()
        }

        setupList()
        setupLoading()
        observeState()
        setupShareButton()
        // Must run after setupList: when the view model reports isAdShown, this replaces the apply
        // click listener on titleText with the locked toast.
        setupShareHint()

        val showAdOnBack = RemoteConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        // Comparing with true turns a null intent into false.
        val isDeepLink = intent?.getBooleanExtra("extra_is_deep_link", false) == true
        if (showAdOnBack && isDeepLink) {
            AdManager.getInstance().loadInterstitial.preload(null)
        }
        binding.listContainer.setOnClickListener {
            onNextClick(showAdOnBack, isDeepLink, it)
        }

        // Enabled from the start, so every back press goes through openNextScreen instead of the
        // default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                openNextScreenFromBack(showAdOnBack, isDeepLink)
            }
        })

        binding.titleText.bindProgressIndicator(this)
    }

    private fun loadInitialAds() {
        // The interstitial shown on leaving the preview is requested for this screen.
        AdManager.getInstance().loadInterstitial.preload(screen)
    }

    override fun getScreen(): String = "theme_preview"

    override fun getContext(): Context = this

    override fun onResume() {
        super.onResume()
        // Re-sets the interstitial screen on every resume, so it again carries this screen's name
        // each time the activity comes to the front.
        AdManager.getInstance().loadInterstitial.setScreen(screen)
    }

    /**
     * Does nothing until a theme has loaded. If the ad policy is not disabled, it shows the apply
     * dialog with the theme's credit and returns. Otherwise it shows progress and saves and
     * applies straight away.
     */
    private fun applyTheme() {
        viewModel.themeStateFlow.value?.let { theme ->
            if (!AdPolicy.INSTANCE.isDisabled) {
                ThemeApplyDialog.show(
                    supportFragmentManager,
                    { applyAfterInterstitial() },
                    { openPurchaseFromAd() },
                    theme.notNullCredit,
                    ApplyType.THEME
                )
                return
            }
            binding.titleText.showProgressOnText()
            viewModel.saveAndApply()
        }
    }

    private fun applyAfterInterstitial() {
        // The apply runs only from the reward helper's callback, after it has shown the reward or
        // skipped it.
        RewardHelper.getInstance(screen).showRewardOrSkip(this) {
            applyThemeAfterAd()
        }
    }

    private fun applyThemeAfterAd() {
        binding.titleText.showProgressOnText()
        viewModel.saveAndApply()
    }

    private fun openPurchaseFromAd() {
        openPurchase()
    }



    private fun setupShareHint() {
        // Brings back the locked look after recreation, using the flag that the success branch
        // sets through setAdShown.
        val isAdShown = viewModel.isAdShown
        if (isAdShown) {
            binding.titleText.setStartIcon(this, StringRes.ICON_LOCK, true)
            binding.titleText.alpha = 0.6f
            binding.titleText.setOnClickListener {
                Toast.makeText(
                    this,
                    getString(StringRes.LOCKED_MESSAGE),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private fun setupList() {
        val spanCount = DisplayUtils.getSpanCount(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Suggest items take one span and every other item type fills the row. With
                // spanCount 3, suggestions sit three to a row and any other item takes a whole
                // row.
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        ThemePreviewItem.ThemeSuggest().type -> 1
                        else -> spanCount
                    }
                }
            }
        }

        lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer PagingData arrives.
            viewModel.previewItemsFlow.collectLatest(adapter::submitData)
        }
        lifecycleScope.launch {
            viewModel.thumbCountFlow.collectLatest {
                // The old decoration is removed before the new one is added, so only one spacing
                // decoration is ever attached.
                currentAdapter?.let { binding.recyclerView.removeItemDecoration(it) }
                GridSpacingDecoration(this@ThemePreviewActivity, spanCount, it, -1).also {
                    binding.recyclerView.addItemDecoration(it)
                    currentAdapter = it
                }
            }
        }
        binding.titleText.setOnClickListener {
            applyTheme()
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            viewModel.screenState.collectLatest { presetScreenState ->
                when (presetScreenState) {
                    // The UI work is launched as a separate coroutine, so resetScreenState runs
                    // right away without waiting for it.
                    ApplyState.SUCCESS_APPLY, ApplyState.SUCCESS_DELETE, ApplyState.SUCCESS_SAVE, ApplyState.SUCCESS_SAVE_AND_APPLY -> {
                        lifecycleScope.launch {
                            binding.titleText.setStartIcon(
                                this@ThemePreviewActivity,
                                StringRes.ICON_LOCK,
                                true
                            )
                            binding.titleText.setOnClickListener {
                                Toast.makeText(
                                    this@ThemePreviewActivity,
                                    getString(StringRes.LOCKED_MESSAGE),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // This stored flag is what setupShareHint reads to keep the button
                            // locked if the activity is recreated.
                            viewModel.setAdShown(true)
                            binding.lottieView.visible()
                            binding.lottieView.playAnimation()
                            showHomeDialog()
                            binding.titleText.alpha = 0.6f
                        }
                        viewModel.resetScreenState()
                    }


                    // On failure the button gets the failure icon, a toast is shown and the state
                    // is reset. The button's click listener is left unchanged, so the user can try
                    // again.
                    ApplyState.FAILED -> {
                        binding.titleText.setStartIcon(
                            this@ThemePreviewActivity,
                            StringRes.APPLY_FAILED_ICON,
                            false
                        )
                        Toast.makeText(
                            this@ThemePreviewActivity,
                            StringRes.APPLY_FAILED_MESSAGE,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        viewModel.resetScreenState()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Lazy, because binding exists only after onCreate inflates it. Its first use is in
     * setupLoading.
     */
    private val progressHelper by lazy {
        LoadingView2(this, binding.itemPreview)
    }

    

    private fun onNextClick(showAdOnBack: Boolean, isDeepLink: Boolean, it: View) {
        openNextScreen(showAdOnBack, isDeepLink)
    }

    private fun openNextScreenFromBack(showAdOnBack: Boolean, isDeepLink: Boolean) {
        openNextScreen(showAdOnBack, isDeepLink)
    }

    /**
     * Always passes 0 and the view model's isApplying flag along with the two captured flags.
     */
    private fun openNextScreen(showAdOnBack: Boolean, isDeepLink: Boolean) {
        lifecycleScope.launch {
            navigateOrFinish(this@ThemePreviewActivity, isDeepLink, showAdOnBack, 0, viewModel.isApplying)
        }
    }

    private fun setupLoading() {
        binding.itemTitle.exploreButton.setOnClickListener {
            onRefreshClick(it)
        }
        // Progress is shown at once, before any load state has arrived.
        progressHelper.show()
        lifecycleScope.launch {
            combine(
                adapter.loadStateFlow,
                viewModel.loadingStateFlow
            ) { loadStates, pagerRefreshing ->
                when {
                    // The view model's own loading flag overrides the pager's state.
                    pagerRefreshing -> LoadState.Loading
                    // A finished load without any theme is reported as a network failure
                    loadStates.refresh is LoadState.NotLoading -> when {
                        // Example: the flag is false, refresh is NotLoading and no theme has
                        // loaded, so this becomes Error(UnknownHostException). That logs
                        // "load_failed_no_internet" and sets 500.
                        viewModel.themeStateFlow.value == null -> LoadState.Error(UnknownHostException())
                        else -> loadStates.refresh
                    }

                    else -> loadStates.refresh
                }
            }.collectLatest { loadState ->
                when (loadState) {
                    is LoadState.Loading -> {
                        progressHelper.show()
                        binding.recyclerView.visibility = View.INVISIBLE
                        binding.titleText.visibility = View.INVISIBLE
                        binding.frameContainer.isVisible = true
                        binding.itemTitle.root.isVisible = false
                    }

                    is LoadState.NotLoading -> {
                        progressHelper.hide()
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.titleText.visibility = View.VISIBLE
                        binding.frameContainer.isVisible = false
                        // Records 0 on success. The error branches below record 500 or 300
                        // depending on the error type.
                        viewModel.setLastUpdated(0L)
                    }

                    is LoadState.Error -> {
                        if (loadState.error is UnknownHostException) {
                            logEvent("view", "load_failed_no_internet")
                            viewModel.setLastUpdated(500L)
                        } else {
                            logEvent("view", "load_failed")
                            viewModel.setLastUpdated(300L)
                        }
                        progressHelper.hide()
                        binding.recyclerView.visibility = View.INVISIBLE
                        binding.titleText.visibility = View.INVISIBLE
                        binding.frameContainer.isVisible = true

                        // The error panel is made visible but transparent, then fades in after 300
                        // ms. Because of collectLatest, a new state that arrives during the delay
                        // cancels the fade.
                        binding.itemTitle.root.isVisible = true
                        binding.itemTitle.root.alpha = 0f
                        delay(300)
                        binding.itemTitle.root.animate().alpha(1f).start()
                    }
                }
            }
        }.invokeOnCompletion { onLoadError(it) }
    }

    private fun onLoadError(error: Throwable?) {
        progressHelper.hide()
    }

    /**
     * Reloads the theme in the view model and the paging data in the adapter, so both sides of the
     * merged load state start again.
     */
    private fun onRefreshClick(it: View) {
        viewModel.loadTheme()
        adapter.refresh()
    }

    private fun setupShareButton() {
        // When this remote config flag is true, the share button is hidden and gets no click
        // listener.
        val noShare = RemoteConfig.getInstance().getBoolean("hide_share_theme")
        if (noShare) {
            binding.imageView.gone()
        } else {
            binding.imageView.setDebouncedClickListener {
                shareTheme(it)
            }
        }
    }

    private fun shareTheme(it: View) {
        logEvent("click", "btn_share")
        // Does nothing until a theme has loaded. It shares a plain-text link built from the theme
        // id through a system chooser and then calls skipNextResumeAd.
        viewModel.themeStateFlow.value?.let { theme ->
            val uri = Uri.parse("https://share.example/theme/share/${theme.id}")
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, uri.toString())
            }
            startActivity(Intent.createChooser(shareIntent, getString(StringRes.SHARE_TITLE)))
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        }
    }

    private fun showHomeDialog() {
        SuccessSetThemeDialog.show(
            supportFragmentManager,
            "theme",
            { goHomeFromDialog() }
        )
    }

    private fun goHomeFromDialog() {
        goToHome()
    }

    /**
     * Starts this package's home-category main activity and clears the current task. Any exception
     * from starting it is logged instead of thrown.
     */
    private fun goToHome() {
        try {
            val intent = Intent().apply {
                addCategory(Intent.CATEGORY_HOME)
                action = Intent.ACTION_MAIN
                setPackage(packageName)
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } catch (e: Exception) {
            Log.e("ThemePreviewActivity", "back home error: ", e)
        }
    }

    private fun openPurchase() {
        startActivity(Intent(this, PurchaseActivity::class.java))
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                createViewModel(this)
            }
        }
    }

    private fun createViewModel(extras: CreationExtras): ThemePreviewViewModel {
        // An extra of -1 counts as absent, and then the last segment of the data URI is parsed as
        // the id. A URI ending in /42 gives 42, and a non-numeric or missing segment gives -1.
        val themeID = intent.getIntExtra("extra_theme_id", -1).takeIf { it != -1 }
            ?: intent.data
                ?.lastPathSegment
                ?.toIntOrNull() ?: -1

        return ThemePreviewViewModel(
            applicationContext,
            themeId = themeID,
            iconRepository = jalroVik
        )
    }
}
