/*
 * Shows a paged grid of wallpapers and hands a picked image URI back to whoever started this
 * screen. The view model supplies three flows: paging data for the adapter, an item count that
 * rebuilds the grid spacing, and a has-items flag that shows or hides the banner. Tapping a
 * wallpaper opens its detail screen, and the favorites entry opens the collection screen. The
 * binding must be inflated in onCreate before the lazy progress controller is first read, because
 * that controller is built from the toolbar view.
 */
package com.qualalin.themes.wallpaper_pack.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import androidx.paging.PagingData
import com.qualalin.themes.base.model.BaseItem
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.view.bindLoadingState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.binding.FontListBinding
import app.icon.LoadingView2
import app.ui.adapter.WallpaperFactoryAdapter
import app.homescreen.layout.GridSpacingDecoration
import app.core.AdManager
import app.core.RemoteConfig
import wallpaper.list.WallpaperListViewModel
import app.analytics3.ScreenTracker
import themes.wallpaper.holder.ThemeItemViewHolder
import app.ui.BaseActivity
import util.ResponseUtils
import home.HomeItem

class WallpaperListActivity : BaseActivity(), ScreenTracker, ThemeItemViewHolder.WallpaperSelectListener {
    private lateinit var binding: FontListBinding
    /**
     * Lazy because it reads binding.toolbarInclude, which is only set once onCreate has inflated
     * the layout.
     */
    private val progressController: LoadingView2 by lazy { createProgressController() }

    /**
     * Keeps the banner to one request per activity instance, even when the has-items flow turns
     * true again after going false.
     */
    private var adShown = false


    /**
     * Registered while the activity is being constructed, since the Activity Result API rejects
     * registration once the activity has started.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handlePickResult(result)
            }

    private val adapter: WallpaperFactoryAdapter = WallpaperFactoryAdapter(false, true, this, this)
    private val viewModel: WallpaperListViewModel by viewModels { createViewModelFactory() }
    private var itemDecoration: GridSpacingDecoration? = null


    /**
     * Takes a View so it can be passed as a click-listener reference. It reloads the view model's
     * data and also makes the paging adapter fetch again.
     */
    private fun retry(view: View) {
        viewModel.loadData()
        adapter.refresh()
    }

    override fun getScreen(): String = "wallpaper_packs"

    override fun getContext(): Context = this


    override fun onWallpaperSelected(wallpaperId: Int) {
        startActivity(Intent(this, WallpaperDetailActivity::class.java).apply {
            putExtra("extra_wallpaper_id", wallpaperId)
        })
    }


    /**
     * Passed to bindLoadingState as its setRetryTime callback. It only forwards the id to the view
     * model.
     */
    private fun removeFavorite(wallpaperId: Long) {
        viewModel.setSelectedId(wallpaperId)
    }

    private fun openFavorites(view: View) {
        val intent = Intent(this, WallpaperCollectionActivity::class.java)
        intent.putExtra("extra_collection_type", CollectionType.FAVORITE.ordinal)
        startActivity(intent)
    }

    /**
     * Cancelled results and results without a data URI are ignored and the screen stays open.
     * Otherwise the URI is passed to this activity's own caller with RESULT_OK, and the activity
     * closes.
     */
    private fun handlePickResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        setResult(Activity.RESULT_OK, Intent().setData(uri))
        finish()
    }


    /**
     * The view model gets the application context rather than the activity, so it does not hold on
     * to this screen.
     */
    private fun createViewModelFactory() = viewModelFactory {
        initializer { WallpaperListViewModel(applicationContext) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FontListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Clears any listener left on the shared interstitial by an earlier screen.
        AdManager.getInstance().loadInterstitial.setAdListener(null)
        initInsets()


        val spanCount = ResponseUtils.getSpanCount(this)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, spanCount).apply {
            // Wallpaper cells take one column and every other view type fills a whole row. With a
            // span count of 3, wallpapers sit three per row, while a header or loading row spans
            // all 3.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (adapter.getItemViewType(position)) {
                        // A new WallpaperItem is built only to read its view type for the
                        // comparison.
                        HomeItem.WallpaperItem().type -> 1
                        else -> spanCount
                    }
                }
            }
        }

        binding.nameText.setOnClickListener(this::openFavorites)
        binding.emptyState.exploreButton.setOnClickListener(this::retry)


        adapter.bindLoadingState(
                context = this,
                lifecycleScope = lifecycleScope,
                loadingHelper = progressController,
                noItemContainer = binding.scrollContainer,
                list = binding.recyclerView,
                noItemView = binding.emptyState,
                screen = screen,
                loadingState = viewModel.isLoading,
                setRetryTime = this::removeFavorite
        )


        // collectLatest drops an unfinished submitData when newer PagingData arrives, so only the
        // latest stream is fed to the adapter.
        lifecycleScope.launch {
            viewModel.wallpapersFlow.collectLatest {
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(it as PagingData<BaseItem>)
            }
        }

        // Rebuild the item decoration whenever the item count changes
        lifecycleScope.launch {
            viewModel.itemCount.collectLatest { count ->
                itemDecoration?.let { binding.recyclerView.removeItemDecoration(it) }
                // The old decoration is removed above before this one is added, so the grid never
                // gets spacing applied twice.
                val newDecoration = GridSpacingDecoration(this@WallpaperListActivity, spanCount, count, -1)
                binding.recyclerView.addItemDecoration(newDecoration)
                itemDecoration = newDecoration
            }
        }


        // When this remote flag is true, none of the banner code runs and headerFrame keeps its
        // layout visibility.
        val hideBanner = RemoteConfig.getInstance().getBoolean("hide_banner_wallpaper_list")
        if (!hideBanner) {
            // Tags the banner container with the screen name before any banner is requested.
            binding.headerFrame.tag = screen
            lifecycleScope.launch {
                viewModel.hasItems.collectLatest { hasItems ->
                    if (hasItems) {
                        binding.headerFrame.visibility = View.VISIBLE
                        if (!adShown) {
                            AdManager.getInstance().getMainAdsConfig()
                                    .showBannerWithKey(this@WallpaperListActivity, binding.headerFrame, "wallpaper_list")
                            adShown = true
                        }
                    } else {
                        binding.headerFrame.visibility = View.GONE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, even when the banner was hidden by the remote flag or never
        // requested.
        AdManager.getInstance().adsConfigFallback.destroyBanner(binding.headerFrame)
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume, so the interstitial reports this screen after the user comes
        // back from the detail or collection screens.
        AdManager.getInstance().loadInterstitial.setScreen(screen)
        ResponseUtils.refresh(binding.recyclerView)
    }

    private fun createProgressController(): LoadingView2 =
            LoadingView2(this, binding.toolbarInclude)
}
