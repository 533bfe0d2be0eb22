/*
 * Shows one category of themes, icon packs or wallpapers as a paged grid, picked by the integer
 * "type" extra (-9 theme, -10 wallpaper, -11 icon pack). onCreate reads the extras before
 * setupList and setupViews, and the lazily built CategoryViewModel depends on that order. Paging
 * data flows from the view model into ScreenConcatAdapter, whose load states switch between a
 * progress view, the grid and a retry panel. The sort popup saves the scroll position, changes the
 * view model's sort and refreshes the adapter; the saved position is restored once the next page
 * data arrives.
 */
package com.qualalin.themes.phase2.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.binding.FourFontBinding
import app.binding.ScrollRecyclerBinding2
import app.di2.AppDependencies
import app.home.model.HomeItem
import app.icon.LoadingView2
import app.icon.dpToPxInt
import app.res2.DrawableRes
import app.search3.CategoryViewModel
import app.wallpaper.BaseRepository
import com.qualalin.common.view.SafeGridLayoutManager
import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity
import util.DisplayUtils
import app.view.setDebouncedClickListener
import app.homescreen.layout.GridSpacingDecoration
import ui.adapter.ScreenConcatAdapter
import app.ui.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CategoryDetailActivity : BaseActivity(), ScreenTracker {
    companion object Launcher2 {
        /**
         * Builds the launching intent; categoryType may be null, and readers fetch it with
         * getIntExtra and a default of 0.
         */
        fun start(context: Context, type: Int, categoryId: Int, title: String, categoryType: Int? = null) {
            val intent = Intent(context, CategoryDetailActivity::class.java)
            intent.putExtra("type", type) // Pass the content type to launch
            intent.putExtra("category_id", categoryId) // Pass the category ID to display
            intent.putExtra("category_type", categoryType) // Pass the category type if applicable
            intent.putExtra("title", title) // Pass the title for the category detail
            context.startActivity(intent) // Start the CategoryDetailActivity
        }
    }


    /**
     * The factory runs only when viewModel is first read, which happens inside setupList's
     * coroutines, after onCreate has set type and categoryId; reading it earlier would build the
     * model from the default 0 values.
     */
    private val viewModel: CategoryViewModel by viewModels { createViewModelFactory() }
    /**
     * Lazy because it needs binding.iconGrid, which exists only after onCreate inflates the
     * binding.
     */
    private val progressHelper: LoadingView2 by lazy {
        LoadingView2(this, binding.iconGrid)
    }
    private lateinit var binding: ScrollRecyclerBinding2
    private lateinit var adapter: ScreenConcatAdapter
    /**
     * Layout-manager scroll state captured by applySort and consumed once by the paging collector
     * in setupList.
     */
    private var savedState: Parcelable? = null
    /**
     * Kept so that a later setupList call can remove the old decoration instead of stacking a
     * second one.
     */
    private var savedDecoration: RecyclerView.ItemDecoration? = null
    private var type: Int = 0
    private var categoryId: Int = 0
    /**
     * Unknown type values fall into "theme", so -9 and any unexpected value report the same screen
     * name.
     */
    override fun getScreen(): String {
            return "category_detail_" + when (intent.getIntExtra("type", 0)) {
                -10 ->  "wallpaper"
                -11 -> "icon_pack"
                else -> "theme"
            }
        }

    override fun getContext(): Context =
        this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScrollRecyclerBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        this.type = intent.getIntExtra("type", 0) // Get the type from the intent
        this.categoryId = intent.getIntExtra("category_id", 0)
        setupList()
        setupViews()
    }

    /**
     * Wallpaper, icon pack and theme currently get identical spacing; any other type gets null,
     * and setupList then adds no decoration.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration? {
        when (intent.getIntExtra("type", 0)) {
            // wallpaper
            -10 -> {
                return GridSpacingDecoration(
                    this,
                    getSpanCount(),
                    0,
                    -1
                )
            }

            // icon pack
            -11 -> {
                return GridSpacingDecoration(
                    this,
                    getSpanCount(),
                    0,
                    -1
                )
            }

            // theme
            -9 -> {
                return GridSpacingDecoration(
                    this,
                    getSpanCount(),
                    0,
                    -1
                );
            }
            else -> return null
        }
    }


    /**
     * The three known types use a span count derived from the display; anything else falls back to
     * a fixed 3 columns.
     */
    private fun getSpanCount(): Int {
        return when (this.type) {
            -10 -> DisplayUtils.getSpanCount(this)
            -11 -> DisplayUtils.getSpanCount(this)
            -9 -> DisplayUtils.getSpanCount(this)
            else -> {
                3
            }
        }
    }
    private fun setupViews() {
        binding.backImage.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Opens search scoped to the same type, category and category type; a missing
        // category_type is passed as 0.
        binding.actionImage.setOnClickListener {
            SearchActivity.start(
                this,
                this.type, // Use the type from the intent
                this.categoryId, // Pass the category ID to display
                intent.getIntExtra("category_type", 0) // Get the category type from the intent
            )
        }
        binding.headerText.text =
            intent.getStringExtra("title") // Set the title from the intent
        binding.closeImage.setOnClickListener { onSortClick(it) }
    }

    /**
     * A new PopupWindow is built on each click; each of the four entries calls applySort with its
     * own order and field, which also dismisses the popup.
     */
    private fun onSortClick(anchor: View) {
        val popupWindow = PopupWindow(this)
        val contentView = FourFontBinding.inflate(LayoutInflater.from(this), null, false)

        contentView.fontText1.setDebouncedClickListener {
            applySort(popupWindow, BaseRepository.SortOrder.DESC, BaseRepository.SortField.APPLY)
        }

        contentView.fontText2.setDebouncedClickListener {
            applySort(popupWindow, BaseRepository.SortOrder.ASC, BaseRepository.SortField.NAME)
        }

        contentView.fontText3.setDebouncedClickListener {
            applySort(popupWindow, BaseRepository.SortOrder.DESC, BaseRepository.SortField.NAME)
        }

        contentView.fontText4.setDebouncedClickListener {
            applySort(popupWindow, BaseRepository.SortOrder.DESC, BaseRepository.SortField.DATE)
        }

        popupWindow.apply {
            // Focusable so the popup takes input and closes when the user touches outside it.
            isFocusable = true
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.contentView = contentView.root
            setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    DrawableRes.popupBackground,
                    null
                )
            )
            // The same negative dp value is used for both x and y, so the popup is pulled 10dp
            // left and 10dp up from the anchor's bottom-left corner.
            val yOffset = -10.dpToPxInt(this@CategoryDetailActivity) // Adjust the offset as needed
            showAsDropDown(binding.closeImage, yOffset, yOffset) // Adjust the offset as needed
        }
    }

    private fun setupList() {
        // Clicks are routed by item subtype to the matching preview screen; any other HomeItem
        // subtype is ignored.
        adapter = ScreenConcatAdapter(screen,
            { item, view ->
                if (item is HomeItem.ThemeItem2) {
                    // Handle theme item click
                    val intent = Intent(this, ThemePreviewActivity::class.java)
                    intent.putExtra("extra_theme_id", item.id)
                    startActivity(intent)
                } else if (item is HomeItem.IconPackItem) {
                    // Handle icon pack item click
                    val intent = Intent(this, LorveVexPreviewActivity::class.java)
                    intent.putExtra("extra_id", item.id)
                    intent.putExtra("extra_is_from_server", true)
                    startActivity(intent)
                } else if (item is HomeItem.WallpaperItem) {
                    // Handle wallpaper item click
                    val intent = Intent(this, WallpaperDetailActivity::class.java)
                    intent.putExtra("extra_wallpaper_id", item.id)
                    startActivity(intent)
                }
            }
        )
        val spanCount = getSpanCount()

        val layoutManager = SafeGridLayoutManager(
            this,
            spanCount
        ).apply {
            isItemPrefetchEnabled = false
            // Cells whose view type equals this.type take one column, and every other row
            // (headers, footers, load indicators) spans the full width. For example, with
            // spanCount 3 and type -10, wallpaper items sit three per row while a footer fills a
            // whole row.
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int = when {
                    // The bounds check keeps getItemViewType from being called with a stale
                    // position while the adapter's item count is changing.
                    position >= 0 && position < adapter.itemCount -> {
                        if (adapter.getItemViewType(position) == type) {
                            1
                        } else spanCount
                    }

                    else -> spanCount
                }
            })
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Apply item decoration based on type
        savedDecoration?.let {
            binding.recyclerView.removeItemDecoration(it) // Remove any existing decoration
        }
        val decoration = createItemDecoration()
        if (decoration != null) {
            savedDecoration = decoration // Save the new decoration
            binding.recyclerView.addItemDecoration(decoration)
        } // Add the new decoration

        // Shown before any load state arrives so the screen is not blank while the first state is
        // pending.
        progressHelper.show()
        lifecycleScope.launch {
            adapter.loadStateFlow
                .collectLatest { state ->
                    when (val refresh = state.refresh) {
                        is LoadState.Loading -> {
                            progressHelper.show()
                            binding.scrollView.visibility = View.VISIBLE
                            binding.bottomFrame.visibility = View.VISIBLE
                            binding.itemTitle.root.visibility = View.GONE
                            binding.recyclerView.visibility = View.GONE

                        }

                        is LoadState.NotLoading -> {
                            progressHelper.hide()
                            binding.scrollView.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                            binding.bottomFrame.visibility = View.GONE
                            // The first argument, a delay, is 0 after a successful load and 1000
                            // after an error.
                            viewModel.scheduleRefresh(0)
                        }

                        is LoadState.Error -> {
                            logEvent("view", "load_failed")
                            progressHelper.hide()
                            binding.scrollView.visibility = View.VISIBLE
                            binding.bottomFrame.visibility = View.VISIBLE
                            binding.itemTitle.root.visibility = View.VISIBLE
                            binding.recyclerView.visibility = View.GONE
                            // The retry panel starts fully transparent and fades to opaque after a
                            // short delay, so it does not flash in on a brief failure.
                            binding.itemTitle.root.alpha = 0f
                            viewModel.scheduleRefresh(1000)
                            delay(300)
                            binding.itemTitle.root.animate()
                                .alpha(1f)
                                .start()

                        }
                    }
                }
        }.invokeOnCompletion { progressHelper.hide() }
        // Retry button: refresh re-runs loading, and the collector above then moves the UI back
        // into the Loading state.
        binding.itemTitle.exploreButton.setOnClickListener { adapter.refresh()}
        lifecycleScope.launch {

            viewModel.pagingData.collectLatest {
                // submitData suspends until the next PagingData replaces this one, so it runs in
                // its own child coroutine to let the scroll restore below start alongside it.
                launch { adapter.submitData(it) }.invokeOnCompletion(::logCompletion)
                launch {
                    savedState?.let { parcelable ->
                        binding.recyclerView.post { restoreScroll(this@CategoryDetailActivity, parcelable) }
                        // Cleared at once so the position saved by one sort is applied only to the
                        // next emission.
                        savedState = null
                    }
                }
            }
        }

    }

    /**
     * Only logs completion; the throwable, including cancellation, is ignored.
     */
    private fun logCompletion(throwable: Throwable?) {
        Log.d("CategoryDetailActivity", "setupList: completed")
    }

    /**
     * The cast succeeds only if the layout manager is a LinearLayoutManager (GridLayoutManager
     * subclasses it); otherwise the saved state is silently dropped.
     */
    private fun restoreScroll(
        activity: CategoryDetailActivity,
        parcelable: Parcelable
    ) {
        (activity.binding.recyclerView.layoutManager as? LinearLayoutManager)?.onRestoreInstanceState(
            parcelable
        )
    }

    private fun applySort(
        popupWindow: PopupWindow,
        sortOrder: BaseRepository.SortOrder,
        sortField: BaseRepository.SortField
    ) {
        // Taken before refresh so the grid can return to the same position once the re-sorted data
        // is submitted.
        savedState = (binding.recyclerView.layoutManager as? LinearLayoutManager)?.onSaveInstanceState()
        viewModel.setSort(sortOrder, sortField)
        adapter.refresh()
        popupWindow.dismiss()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Within one ViewModelStore the initializer runs once; after a configuration change the
        // retained model is reused, so its constructor arguments reflect the first launch.
        return viewModelFactory {
            initializer {
                return@initializer createViewModel()
            }
        }
    }

    private fun createViewModel(): CategoryViewModel {
        // Each known type passes a different store from AppDependencies; only wallpapers pass
        // category_type, the other types pass null, and unknown types are built like themes.
        return when (this.type) {
            // wallpaper
            -10 -> {
                CategoryViewModel(
                    AppDependencies.INSTANCE.preferences,
                    this.categoryId,
                    intent.getIntExtra("category_type", 0),
                    this.type
                )
            }
            -11 -> {
                // Icon pack category
                CategoryViewModel(
                    AppDependencies.INSTANCE.cacheStore,
                    this.categoryId,
                    null,
                    this.type
                )
            }
            -9 -> {
                // Theme category
                CategoryViewModel(
                    AppDependencies.INSTANCE.fileStore,
                    this.categoryId,
                    null,
                    this.type
                )
            }
            else -> CategoryViewModel(
                AppDependencies.INSTANCE.fileStore,
                this.categoryId,
                null,
                this.type
            )
        }
    }

}
