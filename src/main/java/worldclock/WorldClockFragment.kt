/*
 * Shows the world clock list and lets the user add and delete cities. The list comes from an
 * activity-scoped WorldClockViewModel and goes to a MainItemAdapter. After each list is applied,
 * the edit button is shown or hidden. Edits flow back through the ClockListener callbacks
 * onItemDeleted and submitList. The header's clear button shows an interstitial-or-continue step
 * and then opens the city picker. If the fragment is not resumed at that moment, the picker is
 * queued in pendingActions until onResume. A scroll listener fades the header title in once the
 * list's first item has scrolled under the header.
 */
package worldclock

import ads.extension.AdsExtensionKt
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.cityselect.CitySelectFragment
import app.worldclock.model.ClockListItem
import app.clock.MainItemAdapter
import app.clock.list.ClockListAdapter
import app.clock.list.ClockListener
import app.clock.list.SwipeDeleteViewHolder
import app.clock.list.TitleViewHolder
import app.core.AdManager
import app.prefs.TimerPresets
import app.view.safeShow
import app.worldclock.viewmodel.WorldClockViewModel
import com.qualalin.clock.common.view.CustomLinearLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resourceids.StringResources
import ui.binding.WorldClockBinding

class WorldClockFragment : Fragment(), ClockListener, ScreenTracker {

    private lateinit var binding: WorldClockBinding
    private lateinit var adapter: ClockListAdapter

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance; the
     * factory runs only on first access.
     */
    private val viewModel: WorldClockViewModel by activityViewModels(
        factoryProducer = { createViewModelFactory() }
    )

    private fun showCityPicker(){
        // Reusing a picker already registered under the tag keeps a second copy from being added;
        // filterEnabled is set again on each call.
        val existing = childFragmentManager.findFragmentByTag("CityBottomSheetDialogFragment") as? CitySelectFragment ?: CitySelectFragment()
        existing.filterEnabled = true
        existing.safeShow(childFragmentManager, "CityBottomSheetDialogFragment")
    }

    // Actions deferred until the fragment is resumed again
    private val pendingActions = ArrayList<Runnable>()

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val appContext = requireContext()
        return WorldClockViewModel.ViewModelFactory(appContext)
    }

    /**
     * Collection is tied to the view lifecycle, so it stops at onDestroyView. The commit callback
     * runs after the adapter has applied the list, so the edit button follows what is on screen.
     */
    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest { items ->
                adapter.submitList(items) {
                    updateEditButton(items)
                }
            }
        }
    }

    private fun setupViews() {
        binding.header.title.setText(StringResources.world_clock_title)
        // The title starts hidden; only the scroll listener raises its alpha.
        binding.header.title.alpha = 0f
        val layoutManager = CustomLinearLayoutManager(context)
        binding.recyclerView.setLayoutManager(layoutManager)
        adapter = MainItemAdapter(this)
        binding.recyclerView.setAdapter(adapter)
        binding.header.editButton.setOnClickListener { v: View -> this.onEditClicked(v) }
        binding.header.clearButton.setOnClickListener { v: View -> this.onClearClicked(v) }
        // The world clock adds a city with the header's text button; the image one is the other tabs'.
        binding.header.addButton.visibility = View.GONE
        binding.header.clearButton.visibility = View.VISIBLE
        binding.recyclerView.addOnScrollListener(scrollListener)
    }

    private fun onEditClicked(unused: View) {
        adapter.setEditMode(!adapter.isEditMode)
        binding.header.editButton.setText(if (adapter.isEditMode) StringResources.done else StringResources.edit)
    }

    private fun onClearClicked(unused: View) {
        if (!TimerPresets.INSTANCE.isRapidTap()) {
            return
        }
        // Clears the selection (-1) and leaves edit mode before the picker opens, keeping the
        // label in step with the adapter.
        adapter.setSelectedIndex(-1)
        adapter.setEditMode(false)
        binding.header.editButton.setText(if (adapter.isEditMode) StringResources.done else StringResources.edit)
        val inter = AdManager.getInstance().interLoadManager
        // The continuation can run when the fragment is below RESUMED, so it goes through the
        // resumed check instead of opening the picker directly.
        AdsExtensionKt.showAdOrContinue(
            inter,
            activity,
            "disable_inter_world_clock",
            true,
            "clock"
        ) { showCityPickerWhenResumed() }
    }

    /**
     * When paused, the picker is queued for onResume. Several queued calls each reach
     * showCityPicker, which reuses the tagged picker.
     */
    private fun showCityPickerWhenResumed() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showCityPicker()
            return
        }
        pendingActions.add(Runnable { showCityPickerNow() })
    }

    private fun showCityPickerNow() {
        showCityPicker()
    }

    override fun onItemDeleted(item: Any?) {
        // Only clock rows are removed; any other item type passed here is ignored.
        if (item is ClockListItem.ClockItem2) {
            viewModel.removeClock(item.clock)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WorldClockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Queued actions are dropped so none runs for a fragment that will not resume again.
        pendingActions.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before teardown so it stops touching the binding of a dead view.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val maxItemCount = adapter.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // The range is widened by one row on each side and clamped to [0, itemCount]. With rows
        // 3..7 visible out of 10, it checks 2..8. With no rows laid out (-1), both ends clamp to
        // 0. A position with no holder returns null and is skipped.
        val firstVisibleItemIndex = (firstVisibleItem - 1)
            .coerceIn(0, maxItemCount)
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        val lastVisibleItemIndex = (lastVisibleItem + 1)
            .coerceIn(0, maxItemCount)
        for (i in firstVisibleItemIndex..lastVisibleItemIndex) {
            val visibleViewHolder = binding.recyclerView.findViewHolderForAdapterPosition(i)
            if (visibleViewHolder is SwipeDeleteViewHolder) {
                visibleViewHolder.recycleAnimation()
            }
        }
    }

    override fun getScreen(): String = "world_clock"

    override fun onResume() {
        super.onResume()
        // Actions run in the order they were queued, then the queue is emptied.
        for (action in pendingActions) {
            action.run()
        }
        pendingActions.clear()
    }

    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only layout position 0 is examined. Once it is scrolled off and has no holder,
                // the title is shown fully.
                val firstVisibleViewHolder = recyclerView.findViewHolderForLayoutPosition(0)
                val firstElement: View? =
                    if (firstVisibleViewHolder is TitleViewHolder) {
                        // For a title row, the measured view is its titleView rather than the
                        // whole row.
                        firstVisibleViewHolder.titleView
                    } else {
                        firstVisibleViewHolder?.itemView
                    }
                if (firstElement == null) {
                    binding.header.title.alpha = 1f
                    return
                }
                // firstElement came from this holder, so the holder is non-null here.
                val top: Int = firstVisibleViewHolder!!.itemView.getTop()
                val params = firstElement.layoutParams as? ViewGroup.MarginLayoutParams
                // The first element's bottom edge is its top minus its top margin plus its height.
                // Top -40, margin 8, height 50 gives 2, which is at most 5, so the title shows.
                // Top 0 gives 42, so the title stays hidden.
                val bottom: Int = top - (params?.topMargin ?: 0) + firstElement.height
                if (bottom > 5) {
                    binding.header.title.alpha = 0f
                } else {
                    binding.header.title.alpha = 1f
                }
            }
        }

    override fun submitList(list: List<*>) {
        // Non-ClockListItem entries are dropped. The view model's new list then returns through
        // items to the adapter.
        viewModel.replaceItems(list.filterIsInstance<ClockListItem>())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext()
        setupViews()
        observeState()
    }

    private fun updateEditButton(items: List<ClockListItem>) {
        // The edit button shows only while at least one clock row exists. Losing the last one also
        // ends edit mode, so the adapter is not left editing behind a hidden button.
        val showEdit = items.any { it is ClockListItem.ClockItem2 }
        binding.header.editButton.setVisibility(if (showEdit) View.VISIBLE else View.GONE)
        if (!showEdit) {
            if (adapter.isEditMode) {
                adapter.setEditMode(false)
                binding.header.editButton.setText(StringResources.edit)
            }
        }
    }
}
