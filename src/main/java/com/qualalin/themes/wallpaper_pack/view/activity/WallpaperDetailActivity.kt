/*
 * Shows a swipeable, paged list of wallpapers where the user can share the current one, apply it
 * directly or through a reward/purchase dialog, or hand it back to a caller that asked to pick
 * one. onCreate inflates the binding and calls setupViews, which chooses shareView and wires the
 * pager and back handling. Only then does setupClickListeners run, because it attaches to that
 * shareView. observeState collects three streams: the ViewModel's paging data goes into the
 * adapter, its apply status drives a bottom progress overlay, and the adapter's refresh state
 * switches between pager, spinner and empty state. The current wallpaper is read from the adapter
 * snapshot at the pager's current position.
 */
package com.qualalin.themes.wallpaper_pack.view.activity

import app.core.AdManager
import app.core.RemoteConfig
import app.ui.adapter.WallpaperAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.viewpager2.widget.ViewPager2
import app.ui.BaseActivity
import com.qualalin.adapter.billing.PurchaseActivity
import app.binding.HomePagerBinding
import theme.dialog.ApplyType
import theme.dialog.ThemeApplyDialog
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import home.HomeItem
import policy.AdPolicy
import app.res2.DimenRes
import app.res2.StringRes
import app.state.LoadState as FetchState
import util.ResponseUtils
import app.analytics3.Analytics
import app.analytics3.ScreenTracker
import app.icon.LoadingView2
import app.icon.RewardHelper
import app.icon.dpToPxInt
import app.icon.ThemeUtilsKt.navigateOrFinish
import androidx.paging.PagingData
import com.qualalin.themes.base.model.BaseItem
import wallpaper.list.WallpaperViewModel
import kotlin.math.abs

class WallpaperDetailActivity : BaseActivity(), ScreenTracker {
    private lateinit var binding: HomePagerBinding
    /**
     * Built on first use, after onCreate has set binding; it shows progress over toolbarInclude
     * while the ViewModel's apply status is LOADING.
     */
    private val progressController by lazy { createProgressController() }
    /**
     * Shown over pagerEmptyState only while the adapter's refresh state is Loading.
     */
    private val retryProgressController by lazy { createRetryProgressController() }
    /**
     * The factory reads the wallpaper id from this activity's intent, so the ViewModel is bound to
     * the wallpaper that opened the screen.
     */
    private val wallpaperViewModel by viewModels<WallpaperViewModel> {
        createViewModelFactory()
    }
    private val pagerAdapter = WallpaperAdapter()
    /**
     * Registered as a field initializer, so it exists before the activity starts, as the result
     * API requires; results go to handlePickResult.
     */
    val pickLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::handlePickResult
        )
    private var pendingRetry: Boolean = false
    /**
     * Holds backImage when sharing is enabled and null when it is disabled; every use goes through
     * ?. so a null value skips the share UI.
     */
    private var shareView: View? = null

    /**
     * Used as the screen tag for the interstitial in onResume and for the reward helper.
     */
    override fun getScreen(): String = "new_wallpaper_detail"
    override fun getContext(): Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HomePagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupWindow()

        ResponseUtils.register(this)
        setupViews()
        setupClickListeners()
        observeState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the two listeners that setupViews registered on the pager.
        binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        progressController.hide()
        retryProgressController.hide()
    }

    override fun onResume() {
        super.onResume()

        // Re-tags the interstitial with this screen each time the activity returns to the
        // foreground.
        AdManager.getInstance().loadInterstitial.setScreen(screen)
    }

    private fun observeState() {
        lifecycleScope.launch {
            // collectLatest drops an in-progress submission when a newer PagingData arrives; the
            // unchecked cast reinterprets it for the adapter's BaseItem type.
            wallpaperViewModel.pagingFlow.collectLatest { pagingData ->
                @Suppress("UNCHECKED_CAST")
                pagerAdapter.submitData(pagingData as PagingData<BaseItem>)
            }
        }

        lifecycleScope.launch {
            // LOADING shows the overlay. SUCCESS runs the success UI, whose callback clears the
            // success flag, and then hides the overlay. FAILED shows a toast and hides it; any
            // other state leaves the overlay as it is.
            wallpaperViewModel.status.collectLatest {
                when (it) {
                    FetchState.LOADING -> {
                        showLoading()
                    }

                    FetchState.SUCCESS -> {
                        ResponseUtils.showSuccess(this@WallpaperDetailActivity) {
                            wallpaperViewModel.clearSuccess()
                        }
                        hideLoading()
                    }

                    FetchState.FAILED -> {
                        Toast.makeText(
                            this@WallpaperDetailActivity,
                            StringRes.actionFailed,
                            Toast.LENGTH_SHORT
                        ).show()
                        hideLoading()
                    }

                    else -> Unit
                }
            }
        }

        // The empty state's button re-runs the adapter's failed load rather than starting a new
        // one.
        binding.emptyState.exploreButton.setOnClickListener { onRetryClick() }

        lifecycleScope.launch {
            // Only the refresh state is handled; append and prepend states do not change the
            // layout.
            pagerAdapter.loadStateFlow.collectLatest { loadStates ->
                when (val refresh = loadStates.refresh) {
                    is LoadState.Loading -> {
                        // While loading, the pager stays invisible so it keeps its layout, the
                        // action buttons and share are hidden, and the content frame with the
                        // spinner is shown.
                        retryProgressController.show()
                        binding.viewPager.isInvisible = true
                        updateViewVisibility(false, visible = true)
                        shareView?.isGone = true
                        binding.contentFrame.isVisible = true
                        binding.emptyState.root.isGone = true
                    }

                    is LoadState.NotLoading -> {
                        retryProgressController.hide()
                        // Once loaded, the pager and action button appear, the spinner frame goes
                        // away and the ViewModel timestamp is reset to 0.
                        binding.viewPager.isVisible = true
                        updateViewVisibility(pendingRetry, visible = false)
                        shareView?.isVisible = true
                        binding.contentFrame.isGone = true
                        wallpaperViewModel.setTimestamp(0L)
                    }

                    is LoadState.Error -> {
                        // An unknown-host error is logged as a no-internet failure and sets a
                        // different timestamp than any other load error.
                        if (refresh.error is UnknownHostException) {
                            logEvent("view", "load_failed_no_internet")
                            wallpaperViewModel.setTimestamp(500L)
                        } else {
                            logEvent("view", "load_failed")
                            wallpaperViewModel.setTimestamp(300L)
                        }
                        retryProgressController.hide()
                        binding.viewPager.isInvisible = true
                        updateViewVisibility(false, visible = true)
                        shareView?.isGone = true
                        binding.contentFrame.isVisible = true
                        binding.emptyState.root.isVisible = true
                        // The empty state starts transparent and fades in after 300 ms; because of
                        // collectLatest, a new load state arriving during the delay cancels the
                        // fade.
                        binding.emptyState.root.alpha = 0f
                        delay(300)
                        binding.emptyState.root.animate().alpha(1f).start()
                    }
                }
            }
        }
    }

    private fun onRetryClick() {
        pagerAdapter.retry()
    }

    /**
     * Returns null when the position is past the loaded items or the item there is not a
     * wallpaper.
     */
    private fun getCurrentWallpaper(): HomeItem.WallpaperItem? {
        val position = binding.viewPager.currentItem
        val snapshot = pagerAdapter.snapshot()
        val item = snapshot.items.getOrNull(position)
        return (item as? HomeItem.WallpaperItem)
    }

    private fun handlePickResult(result: ActivityResult) {
        // The activity finishes only on RESULT_OK with a data URI, passing that URI back to its
        // own caller; any other result leaves it open.
        if (result.resultCode == RESULT_OK) {
            val intent = result.data ?: return
            if (intent.data != null) {
                val returnIntent = Intent()
                returnIntent.data = intent.data
                setResult(RESULT_OK, returnIntent)
                finish()
            }
        }
    }

    private fun setupClickListeners() {
        shareView?.setOnClickListener { shareWallpaper() }
        binding.actionText.setOnClickListener { onApplyClick() }
        // A click listener makes the bottom overlay consume taps, so touches during loading do not
        // reach the views under it.
        binding.bottomContainer.setOnClickListener { noOpClick() }
    }

    private fun shareWallpaper() {
        logEvent("click", "btn_share")
        val index = binding.viewPager.currentItem
        val snapshot = pagerAdapter.snapshot()
        val item = snapshot.items.getOrNull(index)
        if (item is HomeItem.WallpaperItem) {
            // The shared text is a link built from the item id; nothing is shared when the current
            // item is not a wallpaper.
            val url = "https://wallpapers.example/wallpaper/share/${item.id}".toUri()
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url.toString())
            }
            val shareIntent = Intent.createChooser(sendIntent, getString(StringRes.shareVia))
            startActivity(shareIntent)
            // Returning from the chooser should not trigger the app-resume ad.
            AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
        }
    }

    private fun onApplyClick() {
        // In pick mode the current wallpaper's URL is returned without checking ownership or
        // price; the result's data is null if no wallpaper is at the current position.
        if (Analytics.getInstance().isEnabled && (context as? Activity)?.intent?.action == "ACTION_PICK_WALLPAPER") {
            val resultIntent = Intent().apply {
                data = getCurrentWallpaper()?.wallpaper?.url?.toUri()
            }
            setResult(RESULT_OK, resultIntent)
            finish()
            return
        }
        val wallpaper = getCurrentWallpaper() ?: return
        // Owned, free (price 0) or, for an ad-free user, any wallpaper applies directly. Others
        // go through the dialog, which offers a reward or a purchase.
        if (wallpaperViewModel.isMine(wallpaper) || AdPolicy.isAdFree() || wallpaper.wallpaper.getNotNullPrice() == 0) {
            selectWallpaper(wallpaper)
        } else {
            // The dialog receives the reward path and the purchase path as callbacks, plus the
            // price to show.
            ThemeApplyDialog.factory.show(
                supportFragmentManager,
                { rewardThenApply(wallpaper) },
                { openPurchase() },
                wallpaper.wallpaper.getNotNullPrice(),
                ApplyType.WALLPAPER
            )
        }
    }

    private fun rewardThenApply(wallpaper: HomeItem.WallpaperItem) {
        // The wallpaper is applied after the reward ad is shown or skipped.
        val helper = RewardHelper.getInstance(screen)
        helper.showRewardOrSkip(this) {
            selectWallpaper(wallpaper)
        }
    }

    private fun openPurchase() {
        // The purchase screen is started without a result callback, so nothing here applies the
        // wallpaper after a purchase.
        startActivity(Intent(this, PurchaseActivity::class.java))
    }

    private fun noOpClick() = Unit

    private fun setupViews() {
        // When the screen is opened from a deep link and the remote flag is on, an interstitial is
        // shown at once.
        val fromBanner = intent?.getBooleanExtra("extra_is_deep_link", false) ?: false
        val isEnableDlResume =
            RemoteConfig.getInstance().getBoolean("show_deep_link_ads_on_back")
        if (isEnableDlResume && fromBanner) {
            AdManager.getInstance().loadInterstitial.show(this) {}
        }

        if (RemoteConfig.getInstance().getBoolean("disable_share_wallpaper")) {
            shareView = null
            binding.backImage.isGone = true
        } else {
            shareView = binding.backImage
            binding.backImage.isVisible = true
        }

        binding.actionText.setPadding(
            50.dpToPxInt(this),
            binding.actionText.paddingTop,
            50.dpToPxInt(this),
            binding.actionText.paddingBottom
        )
        // Footer and header copy actionText's top and bottom padding, so all three share vertical
        // padding while their horizontal padding differs (54 vs 50 dp).
        binding.footerText.setPadding(
            54.dpToPxInt(this),
            binding.actionText.paddingTop,
            54.dpToPxInt(this),
            binding.actionText.paddingBottom
        )
        binding.headerText.setPadding(
            54.dpToPxInt(this),
            binding.actionText.paddingTop,
            54.dpToPxInt(this),
            binding.actionText.paddingBottom
        )
        // Keeps two pages bound on each side, so neighbouring pages exist for the transformer to
        // pull into view.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
        // The toolbar button and system back both go through navigateOrFinish with the same
        // arguments, so they behave alike.
        binding.buttonContainer.setOnClickListener {
            navigateOrFinish(this, fromBanner, isEnableDlResume, 2, wallpaperViewModel.isInitialized())
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateOrFinish(this@WallpaperDetailActivity, fromBanner, isEnableDlResume, 2, wallpaperViewModel.isInitialized())
                }
            }
        )
    }

    private fun createProgressController(): LoadingView2 {
        return LoadingView2(this, binding.toolbarInclude)
    }

    private fun createRetryProgressController(): LoadingView2 {
        return LoadingView2(this, binding.pagerEmptyState)
    }

    /**
     * A null item does nothing.
     */
    private fun selectWallpaper(item: HomeItem.WallpaperItem?) {
        item?.let { wallpaperViewModel.setAsWallpaper(it) }
    }

    private fun showLoading() {
        binding.bottomContainer.isVisible = true
        progressController.show()
    }

    private fun hideLoading() {
        binding.bottomContainer.isGone = true
        progressController.hide()
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            // Actions are only clickable while the pager is at rest
            val isIdle = state == ViewPager2.SCROLL_STATE_IDLE
            // Disabling the buttons during a swipe stops a tap from applying a page that is still
            // settling.
            binding.actionText.isEnabled = isIdle
            binding.headerText.isEnabled = isIdle
            binding.footerText.isEnabled = isIdle
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            getCurrentWallpaper()
        }
    }

    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        private var lastSize: Size? = null
        // pos is the page's distance from the centre in pages. At pos 1 the page shrinks to about
        // 0.89 and moves left by offset; at pos -1 it moves right by offset.
        private fun transformPage(offset: Float, view: View, pos: Float) {
            view.translationX = -offset * pos
            view.scaleY = 1 - abs(pos) * 0.110000014f
            view.scaleX = 1 - abs(pos) * 0.110000014f
        }

        override fun onGlobalLayout() {
            // Skips passes before the pager has a real size.
            if (binding.viewPager.width <= 0 || binding.viewPager.height <= 0) return
            // The transformer is rebuilt when either width or height differs from the last
            // recorded size. On the first pass lastSize is null, so it always runs.
            if (lastSize?.width == binding.viewPager.width && lastSize?.height == binding.viewPager.height) return
            val currentSize = Size(binding.viewPager.width, binding.viewPager.height)
            // Worked example: a 1080×2000 pager with 100 px padding gives deltaHeight 1800; at a
            // ratio of 0.5 the width is 900, delta is 90, and offset = (1080 − 801) / 2 + 54 =
            // 193.5.
            val deltaHeight =
                currentSize.height - resources.getDimensionPixelSize(DimenRes.pagerPadding) * 2f
            val scale = TypedValue()
            // The ratio is stored as a float resource and read through TypedValue, resolving
            // references.
            resources.getValue(DimenRes.itemAspectRatio, scale, true)
            val width = deltaHeight * scale.float
            val delta = (currentSize.width - width) / 2f
            val offset = (currentSize.width - .89f * width) / 2f + delta * 0.6f
            // A new transformer captures the offset just computed, so pages are laid out again for
            // the new size.
            binding.viewPager.setPageTransformer { offset1, pos -> transformPage(offset, offset1, pos) }
            lastSize = currentSize
        }
    }

    private fun updateViewVisibility(isPendingRetry: Boolean, visible: Boolean = false) {
        // true hides all three texts while keeping their space; false hides header and footer and
        // shows only the action text.
        if (visible) {
            binding.footerText.isInvisible = true
            binding.headerText.isInvisible = true
            binding.actionText.isInvisible = true
        } else {
            binding.footerText.isInvisible = true
            binding.headerText.isInvisible = true
            binding.actionText.isVisible = true
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                // The extra wins when present; otherwise the last path segment of the data URI is
                // parsed, so a segment "42" gives 42, and a non-numeric segment or a missing URI
                // gives -1.
                val wallpaperId = intent.getIntExtra("extra_wallpaper_id", -1)
                val id = when {
                    wallpaperId != -1 -> wallpaperId
                    else -> intent.data?.lastPathSegment?.toIntOrNull() ?: -1
                }
                WallpaperViewModel(applicationContext, id)
            }
        }
    }

    /**
     * Its results go to handleActivityPreview, which records a wallpaper the preview reports as
     * set.
     */
    val previewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleActivityPreview
    )

    private fun handleActivityPreview(result: ActivityResult?) {
        if (result != null && result.resultCode == RESULT_OK) {
            val wallpaperId = result.data?.getIntExtra("extra_wallpaper_id", -1) ?: return
            // Only positive ids count. The id is marked as succeeded and added to owned
            // wallpapers, so a later apply of it skips the dialog.
            if (wallpaperId > 0) {
                wallpaperViewModel.markSuccess()
                wallpaperViewModel.addMine(wallpaperId)
            }
        }
    }
}
