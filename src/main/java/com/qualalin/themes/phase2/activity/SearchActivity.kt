/*
 * Runs a search screen that pages results of one content kind from a SearchViewModel into a
 * ScreenConcatAdapter grid. The integer "type" extra picks the kind: -11, -10, or anything else.
 * onCreate inflates the binding, copies the extras into screenType and categoryId, then wires the
 * list, the search field and tap handling; the lazy view model and the span count read those
 * fields, so they must be set first. Text edits and submitted queries go to the view model, whose
 * flows toggle views and trigger adapter refreshes. The adapter's refresh load state switches
 * between spinner, list and two error views, and tapping a result opens its preview or detail
 * screen.
 */
package com.qualalin.themes.phase2.activity

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import ui.adapter.ScreenConcatAdapter
import app.core.AdManager
import app.analytics3.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.LoadState
import androidx.paging.cachedIn
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import com.qualalin.common.view.SafeGridLayoutManager
import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity
import app.binding.SearchBinding
import app.homescreen.layout.GridSpacingDecoration
import app.di2.AppDependencies
import java.net.UnknownHostException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.icon.LoadingView2
import app.home.model.HomeItem
import app.res2.IdRes
import app.res2.StringRes
import app.search3.SearchViewModel
import util.calculateSpanCount
import app.view.setDebouncedClickListener
class SearchActivity : BaseActivity(), ScreenTracker {
    private lateinit var binding: SearchBinding
    /**
     * Holds the "category_id" extra from onCreate on; stays 0 until then, and the view model
     * factory passes it on.
     */
    private var categoryId: Int = 0
    /**
     * Holds the "type" extra, which picks the view model's storage argument, the span count and
     * which adapter view type gets a single grid cell.
     */
    private var screenType: Int = 0
    private lateinit var adapter: ScreenConcatAdapter
    /**
     * Holds the spacing decoration currently attached to the list, so the next result count can
     * remove it before adding a fresh one instead of stacking them.
     */
    private var recyclerLayoutManager: RecyclerView.ItemDecoration? = null
    private lateinit var inputManager: InputMethodManager

    companion object Launcher2 {
        /**
         * The nullable ids are boxed when put into the intent; a null extra is read back by
         * getIntExtra as its default of 0.
         */
        fun start(context: Context, type: Int, categoryId: Int? = null, categoryType: Int? = null) {
            context.startActivity(Intent(context, SearchActivity::class.java).apply {
                putExtra("type", type)
                putExtra("category_id", categoryId)
                putExtra("category_type", categoryType)
            })
        }
    }

    override fun getContext() = this

    /**
     * Combines system bar, display cutout and keyboard insets, so the root also shrinks above the
     * on-screen keyboard.
     */
    override fun applyInsets(view: View) {

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val innerPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime())
            binding.root.setPadding(
                innerPadding.left,
                innerPadding.top,
                innerPadding.right,
                innerPadding.bottom
            )
            // Consuming the insets stops them reaching child views, so only the root padding
            // absorbs them.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun getScreen(): String {
            // For example, type -10 yields "search_wallpaper"; -9 and every other value fall to
            // "search_theme".
            val type = when (intent.getIntExtra("type", 0)) {
                -11 -> "icon_pack"
                -10 -> "wallpaper"
                else -> "theme"
            }
            return "search_$type"
        }


    /**
     * The factory runs on first access, which happens inside setupRecyclerView after onCreate has
     * set screenType and categoryId. Earlier access would build the view model with both still 0.
     */
    private val viewModel: SearchViewModel by viewModels {
        viewModelFactory {
            initializer {
                // Type -11 passes the cache store, -10 the preferences plus the "category_type"
                // extra, and any other type the file store.
                when (screenType) {
                    -11 -> {
                        SearchViewModel(
                            applicationContext,
                            AppDependencies.INSTANCE.cacheStore,
                            screenType,
                            categoryId
                        )
                    }

                    -10 -> SearchViewModel(
                        applicationContext,
                        AppDependencies.INSTANCE.preferences,
                        screenType,
                        categoryId,
                        intent.getIntExtra("category_type", 0)
                    )

                    else -> SearchViewModel(
                        applicationContext,
                        AppDependencies.INSTANCE.fileStore,
                        screenType,
                        categoryId,
                    )
                }
            }
        }
    }
    /**
     * Lazy because it needs binding, which only exists after onCreate inflates it.
     */
    private val progressController: LoadingView2 by lazy {
        LoadingView2(this, binding.itemPreview)
    }

    /**
     * Builds a new decoration on every read, using the latest result count. Types -11, -10 and -9
     * get grid spacing; other types get null, so no spacing is added.
     */
    private val layoutManagerDecoration: RecyclerView.ItemDecoration?
        get() {
            return when (intent.getIntExtra("type", 0)) {
                -11, -10, -9 -> {
                    GridSpacingDecoration(
                        this,
                        spanCount,
                        viewModel.resultCount.value,
                        -1
                    )
                }

                else -> null
            }
        }

    /**
     * For example, type -10 sizes the grid from calculateSpanCount, while type 0 always uses 3
     * columns.
     */
    private val spanCount: Int
        get() {
            return when (screenType) {
                -9, -10, -11 -> {
                    calculateSpanCount(this)
                }

                else -> 3
            }
        }

    private fun hideKeyboard() {
        inputManager.hideSoftInputFromWindow(binding.searchInput.windowToken, 0)
    }

    private fun setupTouchListener() {

        // A tap on a clickable result row falls through to the default handling, so the row's own
        // click still fires. A tap anywhere else, including empty space, only dismisses the
        // keyboard.
        val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(event: MotionEvent): Boolean {
                val childView = binding.recyclerView.findChildViewUnder(event.x, event.y)
                if (childView != null && childView.hasOnClickListeners()) {
                    return super.onSingleTapUp(event)
                }
                hideKeyboard()
                return true
            }
        })

        // Returning false leaves the event to the RecyclerView, so scrolling and item clicks keep
        // working while the detector only watches.
        binding.recyclerView.setOnTouchListener { view, event ->
            gestureDetector.onTouchEvent(event)
            false
        }

    }

    private fun setupSearchViews() {

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onTextChanged(s.toString())
                // Re-reads the field rather than using s, and formats it into the suggestion row
                // that submits the query when tapped.
                binding.titleText.text = getString(StringRes.searchSuggestion, binding.searchInput.text.toString())
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        binding.titleText.setDebouncedClickListener {
            hideKeyboard()
            viewModel.submitQuery(binding.searchInput.text.toString())
        }
        lifecycleScope.launch {
            // collectLatest drops a stale visibility update if a newer value arrives. While text
            // is present, the suggestion row replaces the list, and the loading and error views
            // are hidden.
            viewModel.hasTextFlow.collectLatest { hasText ->
                binding.titleText.visibility = if (hasText) View.VISIBLE else View.GONE
                binding.recyclerView.visibility = if (hasText) View.GONE else View.VISIBLE
                binding.frameContainer.visibility = View.GONE
                binding.footerText.visibility = View.GONE
                binding.itemTitle.root.visibility = View.GONE
            }
        }
        lifecycleScope.launch {
            viewModel.queryTextFlow.collect {
                // INVISIBLE rather than GONE keeps the clear button's space, so the field's layout
                // does not shift when the button toggles.
                binding.endImage.visibility = if (it) View.INVISIBLE else View.VISIBLE
            }
        }

        binding.startImage.setDebouncedClickListener {
            finish()
        }

        binding.endImage.setDebouncedClickListener {
            // Clearing the field also fires onTextChanged with an empty string before the empty
            // query is submitted.
            binding.searchInput.setText("")
            viewModel.submitQuery("")
        }
    }

    private fun setupRecyclerView() {
        binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideKeyboard()
                    viewModel.submitQuery(binding.searchInput.text.toString())
                    true
                }

                else -> false
            }
        }

        adapter = ScreenConcatAdapter(screen, { item, view ->
            when (item) {
                is HomeItem.ThemeItem2 -> {
                    val intent = Intent(this, ThemePreviewActivity::class.java)
                    intent.putExtra("extra_theme_id", item.id)
                    startActivity(intent)
                }

                is HomeItem.WallpaperItem -> {
                    val intent = Intent(this, WallpaperDetailActivity::class.java)
                    intent.putExtra("extra_wallpaper_id", item.wallpaper.id)
                    startActivity(intent)
                }

                is HomeItem.IconPackItem -> {
                    val intent = Intent(this, LorveVexPreviewActivity::class.java)
                    intent.putExtra("extra_id", item.iconPack.id)
                    intent.putExtra("extra_is_from_server", true)
                    startActivity(intent)
                }

                is HomeItem.RecentSearchItem -> {
                    // The adapter passes the tapped view, so one recent-search row can act on two
                    // targets; a null or other view id does nothing.
                    when (view?.id) {
                        IdRes.recentSearchText -> {
                            binding.searchInput.setText(item.text)
                            // Moves the cursor to the end of the filled-in text, for example
                            // position 5 for "night".
                            binding.searchInput.setSelection(item.text.length)
                            hideKeyboard()
                            viewModel.submitQuery(item.text)
                        }

                        IdRes.recentSearchButton -> {
                            viewModel.saveRecentSearch(item.text)
                        }
                    }
                }

                else -> Unit
            }

        })

        // Captured once, so the lookup below keeps the column count the manager was built with.
        val spans = spanCount
        binding.recyclerView.layoutManager = SafeGridLayoutManager(this, spans).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = adapter.getItemViewType(position)
                    // Items whose view type equals screenType take one cell; every other view type
                    // fills a whole row. For example, with 3 spans and type -10, a -10 item takes
                    // 1 of 3 cells while any other row takes all 3.
                    return if (viewType == screenType) 1 else spans
                }
            }
        }
        binding.recyclerView.adapter = adapter
        // With no animator, refreshed pages swap items in place without change animations.
        binding.recyclerView.itemAnimator = null

        lifecycleScope.launch {
            // Each new count swaps the old decoration for one built with the new count from
            // layoutManagerDecoration.
            viewModel.resultCount.collectLatest {
                recyclerLayoutManager?.let {
                    binding.recyclerView.removeItemDecoration(it)
                }
                layoutManagerDecoration?.let {
                    recyclerLayoutManager = it
                    binding.recyclerView.addItemDecoration(it)
                }
            }
        }

        lifecycleScope.launch {
            // Only the refresh state is used, so append and prepend loading never shows the
            // spinner or the error views.
            adapter.loadStateFlow.collectLatest { loadStates ->
                val refreshState = loadStates.refresh
                when (refreshState) {
                    is LoadState.Loading -> {
                        progressController.show()
                        binding.frameContainer.visibility = View.VISIBLE
                        binding.footerText.visibility = View.GONE
                        binding.itemTitle.root.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                        binding.titleText.visibility = View.GONE
                    }

                    is LoadState.NotLoading -> {
                        // Ẩn loading khi tải xong
                        progressController.hide()
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.frameContainer.visibility = View.GONE
                        binding.footerText.visibility = View.GONE
                        binding.itemTitle.root.visibility = View.GONE
                        binding.titleText.visibility = View.GONE
                    }

                    is LoadState.Error -> {
                        // Hiển thị lỗi khi load thất bại
                        if (refreshState.error is UnknownHostException) {
                            binding.itemTitle.root.visibility = View.VISIBLE
                            binding.footerText.visibility = View.GONE
                        } else {
                            binding.footerText.visibility = View.VISIBLE
                            binding.itemTitle.root.visibility = View.GONE
                        }
                        binding.titleText.visibility = View.GONE
                        logEvent("view", "load_failed")
                        progressController.hide()
                        binding.frameContainer.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE
                        viewModel.setTimestamp(1000)
                        // Hiện retry button sau 300ms timer
                        delay(300)
                        binding.itemTitle.root.animate().alpha(1f).start()
                    }
                }
            }
        }.invokeOnCompletion {
            // Ẩn loading khi collect bị cancel
            progressController.hide()
        }

        lifecycleScope.launch {
            // Every emitted query state restarts paging from the first page.
            viewModel.queryStateFlow.collectLatest {
                adapter.refresh()
            }
        }
        binding.itemTitle.subtitleText.setDebouncedClickListener {
            adapter.refresh()
        }
        lifecycleScope.launch {
            // cachedIn ties the paged data to the activity's scope. collectLatest cancels a
            // pending submitData when a newer PagingData is emitted.
            viewModel.combinedResults().cachedIn(lifecycleScope).collectLatest { pagingData ->
                adapter.submitData(pagingData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any setup step touches views.
        binding = SearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The extras are read before the setup calls, because the span count and the view model
        // factory depend on them.
        screenType = intent.getIntExtra("type", 0)
        categoryId = intent.getIntExtra("category_id", 0)
        // Obtained before any setup runs, because hideKeyboard uses it from the touch and search
        // handlers.
        inputManager = getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        setupRecyclerView()
        setupSearchViews()
        setupTouchListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the "main-8" entry from the AdManager cache named "search_theme_app_cache_key"
        // when the screen is destroyed.
        AdManager.getInstance().cache("search_theme_app_cache_key").remove("main-8")
    }
}
