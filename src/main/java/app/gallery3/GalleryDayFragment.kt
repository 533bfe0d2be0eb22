/*
 * Shows media items grouped by day in a reversed grid with 5 columns in landscape and 3 otherwise,
 * taking per-position span sizes from the adapter. onCreateView adds top padding equal to the
 * header height and attaches the shared scroll listener, which onDestroyView removes. bindViews
 * collects dayItems, toggles the empty text and top action, and after each submitted list restores
 * scroll state. On the first non-empty list it also jumps once to the day given by the
 * "extra_time" argument, working out the target position on a background dispatcher.
 */
package app.gallery3

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bindings.AppEntry
import app.bindings.TopBar
import app.gallery.getDayOfYear
import model.MediaItem
import app.res.Dimens
import com.qualalin.photos.layoutmanager.SafeGridLayoutManager
import com.qualalin.photos.list.adapter.GalleryDayAdapter
import gallery.viewmodel.GalleryItem
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryDayFragment : BaseGalleryFragment() {

    /**
     * Set in setupRecycler before the adapter and layout manager are built, so both of them and
     * getSpanCount use the same column count.
     */
    private var gridSpan = 3

    override fun getScreen() = "gallery_day_fragment"
    override val hasTopBar = true
    override val topBar: TopBar
        get() = binding.topBar

    override fun applyToolbarState(state: ToolbarState, scrollY: Float) {
        binding.topBar.topAction.setTextColor(state.actionTextColor)
        binding.topBar.topAction.backgroundTintList = ColorStateList.valueOf(state.actionTint)
        binding.title.setTextColor(state.titleColor)
        // scrollY is used directly as alpha, which a View treats as 0 (transparent) to 1 (opaque).
        binding.header.alpha = scrollY
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppEntry.inflate(inflater, container, false)
        context?.let { safeContext ->
            val systemTop = safeContext.resources.getDimensionPixelSize(Dimens.headerHeight)
            // Moves the grid content down by the header height and keeps the other paddings as
            // they are.
            binding.grid.setPadding(
                binding.grid.paddingLeft,
                systemTop,
                binding.grid.paddingRight,
                binding.grid.paddingBottom
            )
            binding.header.layoutParams?.height = systemTop
        }
        binding.grid.addOnScrollListener(scrollListener)

        return binding.root
    }

    override fun bindViews() {
        super.bindViews()

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dayItems.collectLatest { items ->
                if (items.isNotEmpty()) {
                    // The empty text is only hidden here. An empty list does not change its
                    // visibility in this block.
                    binding.emptyText.isVisible = false
                }
                binding.topBar.topAction.isVisible = items.isNotEmpty()

                // The commit callback runs after the list is applied, so the positions used by
                // restoreScroll match the submitted items.
                adapter.submitList(items) {
                    restoreScroll(binding.grid, items)
                }
            }
        }

        bindUi(
            viewModel.dayItems,
            viewModel.refreshing,
            binding.emptyText,
            binding.noPermission,
            binding.accessButton
        )
    }

    override fun getSpanCount(): Int = gridSpan

    override fun getItemFlow() = viewModel.dayItems

    override fun onItemSelected(item: GalleryItem) {}

    override fun setupRecycler() {
        super.setupRecycler()
        activity?.let { safeActivity ->

            gridSpan = if (viewModel.landscape.value) 5 else 3
            // Gets the same gridSpan as the layout manager below, so the adapter's span sizes fit
            // the column count.
            val mainAdapter = GalleryDayAdapter(
                requireActivity(),
                this,
                gridSpan,
                viewModel.filter.value
            )

            setAdapter(mainAdapter)

            binding.grid.layoutManager = SafeGridLayoutManager(safeActivity, gridSpan).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        (adapter as GalleryDayAdapter).getSpanSize(position)
                }
                // With reverseLayout, position 0 is laid out at the bottom end of the grid.
                reverseLayout = true
            }
            binding.grid.adapter = adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener added in onCreateView so it does not outlive the destroyed view.
        binding.grid.removeOnScrollListener(scrollListener)
    }

    /**
     * Restores the scroll position from the "extra_time" argument, if one was provided.
     */
    private fun restoreScroll(grid: RecyclerView, items: List<GalleryItem>) {
        attachScrollState(grid)
        val time = arguments?.getLong("extra_time", -1L) ?: -1L
        if (time != -1L && items.isNotEmpty()) {
            // Removing the argument makes the jump happen only once, and later emissions skip it.
            // -1 marks an absent value.
            arguments?.remove("extra_time")
            scrollToTime(items, time)
        }
    }

    /**
     * Scrolls the grid to the first item whose day is closest to, and not before, the day of [time].
     */
    private fun scrollToTime(items: List<GalleryItem>, time: Long) {
        viewLifecycleOwner.lifecycleScope.launch {
            val targetDay = getDayOfYear(time)

            // Non-media items, and media dated before the target day, get Int.MAX_VALUE, so they
            // are picked only if nothing else qualifies. For example, with target day 100 and
            // items on days 98, 103 and 101, the distances are MAX, 3 and 1, so the day-101 item
            // is chosen.
            fun GalleryItem.distance(): Int =
                if (this is GalleryItem.Media) itemDistance(mediaItem, targetDay) else Int.MAX_VALUE

            // minOf throws on an empty list, which is why restoreScroll checks isNotEmpty first.
            // If every distance is MAX_VALUE, indexOfFirst returns position 0.
            val bestDistance = withContext(Dispatchers.Default) { items.minOf { it.distance() } }
            val position = withContext(Dispatchers.Default) {
                items.indexOfFirst { it.distance() == bestDistance }
            }
            if (position != -1) binding.grid.scrollToPosition(position)
        }
    }

    /**
     * Returns the absolute day difference for items on or after targetDay, and Int.MAX_VALUE for
     * earlier ones.
     */
    private fun itemDistance(item: MediaItem, targetDay: Int) =
        if (getDayOfYear(item.date) >= targetDay)
            abs(getDayOfYear(item.date) - targetDay)
        else Int.MAX_VALUE

}
