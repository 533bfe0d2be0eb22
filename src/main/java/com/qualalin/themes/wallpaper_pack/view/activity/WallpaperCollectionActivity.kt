/*
 * Shows one wallpaper collection as a paged grid under a collapsing header, with the collection
 * chosen by intent extras or, failing those, by the deep-link path. The view model is built lazily
 * from the intent the first time it is read, and its collection type then drives the screen name,
 * the header image and the ad calls. onCreate wires the header, grid, spacing, back handling and
 * empty state, then streams the view model's paging flow into the adapter, while the loading
 * binding writes page values back into the view model. Tapping a wallpaper opens the detail
 * activity, and a registered result launcher forwards a returned URI to this activity's caller and
 * closes it.
 */
package com.qualalin.themes.wallpaper_pack.view.activity

import app.ui.adapter.WallpaperFactoryAdapter
import app.ui.BaseActivity
import app.binding.CollapsingListBinding
import app.homescreen.layout.GridSpacingDecoration
import ext.setMargins
import themes.wallpaper.holder.ThemeItemViewHolder.WallpaperSelectListener
import app.res2.BoolRes
import app.res2.DrawableRes
import app.core.AdManager
import app.core.RemoteConfig
import app.analytics3.ScreenTracker
import util.ResponseUtils
import app.icon.LoadingView2
import app.icon.dpToPxInt
import app.icon.ThemeUtilsKt.navigateOrFinish
import androidx.paging.PagingData
import com.qualalin.themes.base.model.BaseItem
import wallpaper.list.CollectionViewModel
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.view.bindLoadingState
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs

class WallpaperCollectionActivity : BaseActivity(), ScreenTracker,
    WallpaperSelectListener {

    /**
     * The when has no else branch, so a new CollectionType constant will not compile until it gets
     * a screen name here. This name is used for the interstitial preload, for the ad screen on
     * each resume and for the loading-state binding.
     */
    override fun getScreen() = when (viewModel.collectionType) {
        CollectionType.COLLECTION -> "wallpaper_collection"
        CollectionType.FEATURED -> "wallpaper_featured"
        CollectionType.FAVORITE -> "wallpaper_favorite"
        CollectionType.ALL -> "wallpaper_all"
        CollectionType.MINE -> "wallpaper_mine"

        CollectionType.SUGGESTION -> "wallpaper_suggestion"
        CollectionType.TOP -> "wallpaper_top"
        CollectionType.MINE_FAVORITE -> "wallpaper_mine_favorite"
    }

    private lateinit var binding: CollapsingListBinding

    /**
     * The initializer runs on the first read of viewModel, which happens in onCreate after
     * setContentView, so the intent is already available.
     */
    private val viewModel: CollectionViewModel by viewModels {
        viewModelFactory {
            initializer {
                val context = applicationContext
                // The id and type come from the extras, falling back to the deep link path
                val collectionId = intent.getIntExtra(
                    "extra_collection_id",
                    intent.data?.lastPathSegment?.toIntOrNull() ?: -1
                )
                // For a path like /wallpaper/featured/12 the segments are [wallpaper, featured,
                // 12], giving type FEATURED and id 12. With no extras and no data, the id is -1
                // and the type is COLLECTION.
                val pathType = intent.data?.pathSegments?.getOrNull(1)
                val typeOrdinal = intent.getIntExtra(
                    "extra_collection_type",
                    when (pathType) {
                        "collection" -> CollectionType.COLLECTION.ordinal
                        "featured" -> CollectionType.FEATURED.ordinal
                        else -> CollectionType.COLLECTION.ordinal
                    }
                )
                // An extra ordinal outside the enum's range makes this lookup throw, so callers
                // must pass a valid CollectionType ordinal.
                val type = CollectionType.entries[typeOrdinal]
                CollectionViewModel(
                    context,
                    collectionId,
                    type,
                    WallpaperRepository(applicationContext, WallpaperApi.Companion.api)
                )
            }
        }
    }

    private val adapter = WallpaperFactoryAdapter(false, true, this, this)

    override fun onWallpaperSelected(wallpaperId: Int) {
        val intent = Intent(this, WallpaperDetailActivity::class.java).apply {
            putExtra("extra_wallpaper_id", wallpaperId)
        }
        startActivity(intent)
    }

    // Thêm setting sự kiện kéo view của appbar (collapse, expand)
    private val offsetChangedListener =
        AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val alpha = abs(verticalOffset)
            // verticalOffset runs from 0 when expanded toward negative values while collapsing. An
            // offset of -200 moves the empty state down 100 px, keeping it visible below the
            // shrinking bar.
            binding.emptyState.root.translationY = alpha * 0.5f
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CollapsingListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        // Runs only on a fresh start, not when the activity is recreated with saved state.
        if (savedInstanceState == null) {
            onFirstCreate()
        }
        val shouldShowAds = RemoteConfig.getInstance()
            .getBoolean("show_deep_link_ads_on_back")

        val isDeepLink = intent?.getBooleanExtra("extra_is_deep_link", false) ?: false
        // The interstitial is preloaded only when the remote flag is on and the screen was opened
        // from a deep link. The same two values are passed to navigateOrFinish below.
        if (shouldShowAds && isDeepLink) {
            AdManager.getInstance().loadInterstitial.preload(getScreen())
        }
        val name = intent?.getStringExtra("extra_collection_name")
        binding.collapsingToolbar.setTitle(name)
        // A missing or empty landscape URL leaves the header image as it is. Favorites always get
        // the placeholder instead.
        if (viewModel.collectionType != CollectionType.FAVORITE) {
            val img = intent?.getStringExtra("extra_collection_landscape")
            if (!img.isNullOrEmpty()) {
                Glide.with(binding.headerImage)
                    .load(img)
                    .placeholder(DrawableRes.collection_placeholder)
                    .into(binding.headerImage)
            }
        } else {
            binding.headerImage.setImageResource(DrawableRes.collection_placeholder)
        }
        val nonAppWallpaperSpanCount = ResponseUtils.getSpanCount(this)
        val hasAppWallpaper = resources.getBoolean(BoolRes.large_screen)
        // The large_screen resource sets both the view model's loading mode and the decoration's
        // last argument.
        viewModel.setLoading(hasAppWallpaper)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager =
            GridLayoutManager(this, nonAppWallpaperSpanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val type = adapter.getItemViewType(position)
                        // View type 0 fills a single cell, every other type spans the whole row
                        return if (type == 0) {
                            1
                        } else {
                            // With a span count of 3, a type-0 item takes one of three columns and
                            // any other item takes the whole row.
                            nonAppWallpaperSpanCount
                        }
                    }
                }
            }
        binding.recyclerView.addItemDecoration(
            GridSpacingDecoration(
                this,
                nonAppWallpaperSpanCount,
                0,
                (if (hasAppWallpaper) -1 else nonAppWallpaperSpanCount)
            )
        )
        binding.toolbar.setNavigationOnClickListener {
            navigateOrFinish(this@WallpaperCollectionActivity, isDeepLink, shouldShowAds, 2, false)
        }
        // The callback is always enabled, so system back follows the same path as the toolbar
        // arrow.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateOrFinish(this@WallpaperCollectionActivity, isDeepLink, shouldShowAds, 2, false)
            }

        })
        binding.appBar.addOnOffsetChangedListener(offsetChangedListener)
        if (viewModel.collectionType == CollectionType.FAVORITE) {
            binding.headerImage.setImageResource(DrawableRes.collection_placeholder)
        }
        lifecycleScope.launch {
            // collectLatest cancels an unfinished submitData when a newer PagingData arrives. The
            // cast is unchecked, so the flow must really emit BaseItem pages.
            viewModel.pagingFlow.collectLatest {
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(it as PagingData<BaseItem>)
            }
        }
        // This is the first use of progressAdapterHelper, whose lazy creation needs the binding
        // set above. The trailing lambda stores the reported value in viewModel.page.
        adapter.bindLoadingState(
            this@WallpaperCollectionActivity,
            lifecycleScope,
            progressAdapterHelper,
            binding.scrollContainer,
            binding.recyclerView,
            binding.emptyState,
            screen = getScreen()
        ) {
            viewModel.page = it
        }
        // Retries the adapter's failed load rather than navigating anywhere.
        binding.emptyState.exploreButton.setOnClickListener { adapter.retry() }
    }

    /**
     * This is registered as a property so registration happens before the activity starts, as the
     * result API requires. Only an OK result with a non-null URI is passed back and finishes this
     * screen. Any other result leaves it open.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val uri = result.data?.data
                if (uri != null) {
                    setResult(RESULT_OK, Intent().apply {
                        data = uri
                    })
                    finish()
                }
            }
        }


    override fun applyInsets(view: View) {
        // Margins combine system bars and display cutout, so content clears both notches and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val safeInsets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.displayCutout()
            )
            // -1 leaves that margin unchanged
            binding.recyclerView.setMargins(
                safeInsets.left,
                -1,
                safeInsets.right,
                safeInsets.bottom + 8.dpToPxInt(this)
            )
            binding.headerOverlay.setMargins(
                safeInsets.left, -1, safeInsets.right, -1
            )
            binding.toolbar.setMargins(
                safeInsets.left, safeInsets.top, safeInsets.right, -1
            )
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = safeInsets.top
            }
            // Returning CONSUMED stops these insets from reaching child views, so the margins set
            // here are the only inset handling.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate. If the loading helper was never used, hide()
        // creates it here first through lazy.
        binding.appBar.removeOnOffsetChangedListener(offsetChangedListener)
        progressAdapterHelper.hide()

    }

    private val progressAdapterHelper: LoadingView2 by lazy<LoadingView2> {
        // binding.toolbarInclude must already be inflated, so this must not be read before
        // onCreate sets the binding.
        LoadingView2(this, binding.toolbarInclude)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, for example after coming back from the detail
        // screen, and sets the ad screen again each time.
        ResponseUtils.refresh(binding.recyclerView)
        AdManager.getInstance().loadInterstitial.setScreen(getScreen())
    }

    override fun getContext(): Context = this
}
