/*
 * Shows a sortable grid of HomeItem entries from an abstract view model, with loading and error
 * panels around it. onCreateView inflates the binding and builds the loading helper. onViewCreated
 * then sets up the sort button and the grid, and starts coroutines tied to the view lifecycle that
 * collect the sort order, the item list and the load state. A sort pick in the popup goes to
 * viewModel.setSortOrder, and the view model's flows then update the footer label and the adapter.
 * Subclasses supply the column count, the full-width view type, the view model, the open action
 * and an optional scroll listener.
 */
package app.itemlist

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.binding.ContentScrollBinding
import app.binding.FourFontBinding
import app.core.AdManager
import app.featured.BaseSortableViewModel
import app.home.model.HomeItem
import app.icon.LoadingView2
import app.icon.dpToPxInt
import app.icon.runNextAction
import app.res2.DrawableRes
import app.res2.StringRes
import app.wallpaper.BaseRepository
import com.qualalin.common.view.SafeGridLayoutManager
import app.recycler.RecyclerUtils
import app.view.setDebouncedClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.state.LoadState
import ui.adapter.ItemAdapter

abstract class ItemListFragment2<T : HomeItem> : Fragment(), ScreenTracker {

    /**
     * Number of grid columns; read once per setupRecyclerView call.
     */
    abstract val spanCount: Int

    abstract val viewModel: BaseSortableViewModel

    abstract fun openItem(item: HomeItem, view: View)

    lateinit var binding: ContentScrollBinding

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached to each
     * new RecyclerView after the view is recreated.
     */
    val adapter = ItemAdapter(screen) { item, view ->
        onItemClick(item, view)
    }

    /**
     * Created in onCreateView for each new view, after binding is set.
     */
    private lateinit var progressHelper: LoadingView2

    /**
     * Listener actually added to the current RecyclerView, remembered so a second
     * setupRecyclerView call removes it before adding again.
     */
    private var appliedScrollListener: RecyclerView.OnScrollListener? = null

    abstract val fullSpanViewType: Int

    /**
     * Subclass hook; when null, no scroll listener is attached.
     */
    open val pendingScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * The open is passed as the action to runNextAction, so whether and when it runs is decided
     * there. The Activity cast yields null when the context is not an Activity.
     */
    private fun onItemClick(item: HomeItem, view: View) {
        AdManager.getInstance().interLoadManager.runNextAction(context as? Activity) {
            openItemWithAd(item, view)
        }
    }

    private fun openItemWithAd(item: HomeItem, view: View) {
        openItem(item, view)
    }

    /**
     * progressHelper must be built here, after binding, because observeState and onProgressError
     * call it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ContentScrollBinding.inflate(layoutInflater, container, false)
        progressHelper = LoadingView2(
            requireContext(),
            binding.emptyState
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup order matters: the grid's adapter and layout manager exist before the item flow
        // starts submitting lists.
        trackScreen()
        setupSortButton()
        setupRecyclerView()
        observeSortAndItems()
        observeState()
    }

    fun observeSortAndItems() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any sort other than the three name/release values, including APPLY, shows the
            // most-applied label.
            viewModel.sortOrderFlow.collectLatest { sort ->
                binding.footerText.setText(
                    when (sort) {
                        BaseRepository.ListSort.NAME_ASC -> StringRes.sort_name_asc
                        BaseRepository.ListSort.NAME_DESC -> StringRes.sort_name_desc
                        BaseRepository.ListSort.RELEASE -> StringRes.sort_just_released
                        else -> StringRes.sort_most_applied
                    }
                )
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest means only the newest list is submitted if lists arrive faster than
            // they are handled.
            viewModel.items.collectLatest { items ->
                adapter.submitList(items)
            }
        }
    }

    fun setupSortButton() {
        binding.footerText.setDebouncedClickListener { view ->
            showSortMenu(view)
        }
    }

    fun setupRecyclerView() {
        // Captured so the lookup below and the layout manager always agree on the column count.
        val spans = spanCount

        binding.recyclerView.layoutManager =
            SafeGridLayoutManager(requireContext(), spans).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Example with 3 columns: an item of fullSpanViewType fills a whole row, and
                    // every other item takes one column, giving three per row.
                    override fun getSpanSize(position: Int): Int =
                        if (adapter.getItemViewType(position) == fullSpanViewType)
                            spans
                        else
                            1
                }
            }

        binding.recyclerView.adapter = adapter

        // Prevents the same listener from being added twice if setup runs again on this
        // RecyclerView.
        appliedScrollListener?.let {
            binding.recyclerView.removeOnScrollListener(it)
        }

        pendingScrollListener?.let {
            appliedScrollListener = it
            binding.recyclerView.addOnScrollListener(it)
        }
    }

    fun observeState() {
        // When this job ends, including cancellation as the view is destroyed, the completion
        // handler hides the loading helper. The throwable is passed but not used.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadStateFlow
                .collectLatest { state ->
                    when (state) {
                        // Loading shows the frame and spinner and hides both the error panel and
                        // the list.
                        LoadState.LOADING -> {
                            progressHelper.show()
                            binding.scrollView.isVisible = true
                            binding.frame.isVisible = true
                            binding.toolbar.root.isVisible = false
                            binding.recyclerView.isVisible = false
                        }

                        LoadState.IDLE -> {
                            progressHelper.hide()
                            binding.scrollView.isVisible = false
                            binding.recyclerView.isVisible = true
                            binding.frame.isVisible = false
                        }

                        // If a new state arrives during the 300 ms delay, collectLatest cancels
                        // this block, so the fade-in never starts.
                        LoadState.FAILED -> {
                            logEvent("view", "load_failed")
                            progressHelper.hide()
                            binding.scrollView.isVisible = true
                            binding.frame.isVisible = true
                            binding.toolbar.root.isVisible = true
                            binding.recyclerView.isVisible = false
                            // fade the error panel in after a short pause
                            binding.toolbar.root.alpha = 0f
                            delay(300)
                            binding.toolbar.root.animate()
                                .alpha(1f)
                                .start()
                        }

                        else -> {}
                    }
                }
        }.invokeOnCompletion { throwable -> onProgressError(throwable) }

        // The retry button sits inside the error panel, which only the FAILED state makes visible.
        binding.toolbar.exploreButton.setOnClickListener { onRetryClick(it) }
    }

    private fun onProgressError(e: Throwable?) {
        progressHelper.hide()
    }

    /**
     * A new popup and layout are built on each tap. Each option sets one sort order and dismisses
     * the popup.
     */
    private fun showSortMenu(view: View) {
        val popup = PopupWindow(requireContext())

        val menu = FourFontBinding.inflate(
            LayoutInflater.from(requireContext()),
            null,
            false
        )

        menu.fontText1.setDebouncedClickListener { onApplyClick(popup, it) }
        menu.fontText2.setDebouncedClickListener { onSortNameAscClick(popup, it) }
        menu.fontText3.setDebouncedClickListener { onSortNameDescClick(popup, it) }
        menu.fontText4.setDebouncedClickListener { onSortReleaseClick(popup, it) }

        // Focusable lets a touch outside the popup or the back key close it.
        popup.isFocusable = true
        popup.width = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.height = LinearLayout.LayoutParams.WRAP_CONTENT
        popup.contentView = menu.root

        popup.setBackgroundDrawable(
            ResourcesCompat.getDrawable(resources, DrawableRes.bg_sort_popup, null)
        )

        // Example: at density 2.0, 10 dp is 20 px, so the menu opens 20 px left of and 20 px above
        // the footer's bottom-left corner.
        val pxValue = 10.dpToPxInt(requireContext())

        popup.showAsDropDown(binding.footerText, -pxValue, -pxValue)
    }

    private fun onSortReleaseClick(popup: PopupWindow, view: View) {
        viewModel.setSortOrder(BaseRepository.ListSort.RELEASE)
        popup.dismiss()
    }

    private fun onSortNameDescClick(popup: PopupWindow, view: View) {
        viewModel.setSortOrder(BaseRepository.ListSort.NAME_DESC)
        popup.dismiss()
    }

    private fun onSortNameAscClick(popup: PopupWindow, view: View) {
        viewModel.setSortOrder(BaseRepository.ListSort.NAME_ASC)
        popup.dismiss()
    }

    private fun onApplyClick(popup: PopupWindow, view: View) {
        viewModel.setSortOrder(BaseRepository.ListSort.APPLY)
        popup.dismiss()
    }

    private fun onRetryClick(view: View) {
        // Ignores taps while a load is already running, so rapid taps do not queue extra reloads.
        if (viewModel.loadStateFlow.value == LoadState.LOADING) return
        viewModel.reloadDelayed()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the detach in onDestroyView on the same RecyclerView held by binding.
        RecyclerUtils.attach(binding.recyclerView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RecyclerUtils.detach(binding.recyclerView)
    }
}
