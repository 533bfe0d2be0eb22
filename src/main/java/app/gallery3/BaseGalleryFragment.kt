package app.gallery3

import android.animation.ArgbEvaluator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.albums.MediaListAdapter
import app.bindings.AppEntry
import app.bindings.TopBar
import com.qualalin.photos.layoutmanager.SafeGridLayoutManager
import gallery.viewmodel.GalleryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class BaseGalleryFragment : BaseMediaFragment() {

    protected lateinit var binding: AppEntry
    private lateinit var listAdapter: MediaListAdapter
    protected val adapter: MediaListAdapter get() = listAdapter

    protected fun setAdapter(adapter: MediaListAdapter) {
        listAdapter = adapter
    }

    override val isBusy get() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AppEntry.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context ?: return
        setupRecycler()
        collectItems()
        bindViews()
    }

    /** Sets the grid's adapter and layout manager; a screen with its own adapter hands it to setAdapter. */
    open fun setupRecycler() {
        val ctx = context ?: return
        // Create adapter with standard media click handler
        listAdapter = MediaListAdapter(requireActivity(), this) { item ->
            onItemSelected(item)
        }

        // The layout manager is chosen once, from the grid setting's value at view creation. This
        // method does not rebuild it if the setting changes later.
        val lm = if (viewModel.columnCount.value > 1) {
            SafeGridLayoutManager(ctx, getSpanCount()).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // The lookup reads the adapter's view types at layout time. It returns
                    // getSpanCount() for full-width rows, so the result must match the span count
                    // passed to the grid.
                    override fun getSpanSize(position: Int): Int {
                        // View types 7 and 17 take the whole row
                        return when (adapter.getItemViewType(position)) {
                            7,
                            17 -> this@BaseGalleryFragment.getSpanCount()
                            else -> 1
                        }
                    }
                }
                reverseLayout = true
            }
        } else {
            LinearLayoutManager(ctx).apply {
                reverseLayout = true
            }
        }

        binding.grid.layoutManager = lm
        binding.grid.adapter = adapter
    }

    /** Screens bind their own views and flows here, after the list is collected. */
    open fun bindViews() {}

    private fun collectItems() {

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops work on an older list when a newer one arrives. An empty list
            // leaves emptyText as it is here.
            getItemFlow().collectLatest { items ->
                if (items.isNotEmpty()) binding.emptyText.visibility = View.GONE
                // onListLoaded runs only after the diff is committed, so subclasses see the
                // adapter already holding items.
                adapter.submitList(items) {
                    onListLoaded(items)
                }
            }
        }

        // While the gallery is being read the empty list shows as loading. getItemFlow() is called
        // again here, so bindUi collects it separately.
        bindUi(getItemFlow(), viewModel.refreshing, binding.emptyText, binding.noPermission, binding.accessButton)
    }

    /** A screen with a top bar over its grid has its colours set as the grid scrolls under it. */
    open val hasTopBar = false
    open val topBar: TopBar? = null
    open fun applyToolbarState(state: ToolbarState, scrollY: Float) {}

    protected val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            attachScrollState(recyclerView)
        }
    }

    /** Sets the top bar for the grid's scroll position: over the first row at 0, scrolled past the header at 1. */
    protected fun attachScrollState(grid: RecyclerView) {
        if (!hasTopBar) return
        val header = binding.header.layoutParams?.height?.takeIf { it > 0 } ?: 1
        val scrollY = (grid.computeVerticalScrollOffset().toFloat() / header).coerceIn(0f, 1f)
        val evaluator = ArgbEvaluator()
        val text = evaluator.evaluate(scrollY, Color.WHITE, Color.BLACK) as Int
        val tint = evaluator.evaluate(scrollY, Color.DKGRAY, Color.LTGRAY) as Int
        applyToolbarState(ToolbarState(text, tint, text), scrollY)
    }

    abstract fun getSpanCount(): Int
    abstract fun getItemFlow(): Flow<List<GalleryItem>>
    protected abstract fun onItemSelected(item: GalleryItem)
    protected open fun onListLoaded(items: List<GalleryItem>) {}
}
