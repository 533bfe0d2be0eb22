/*
 * Abstract fragment that shows a view model's home items in a vertical RecyclerView and switches
 * between list, loading and failed views according to the view model's load state. onCreateView
 * inflates the binding. onViewCreated then builds the footer loader, attaches the adapter and
 * starts two collectors tied to the view lifecycle, with the loader built before the load-state
 * collector that uses it. Item clicks pass through the ad manager's next-action flow before
 * reaching the subclass's onItemClicked.
 */
package app.itemlist

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.binding.ScrollRecyclerBinding
import app.core.AdManager
import app.featured.BaseFeaturedViewModel
import app.home.model.HomeItem
import app.icon.LoadingView2
import app.icon.runNextAction
import app.recycler.pause
import app.recycler.resume
import app.state.LoadState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.adapter.ItemAdapter

abstract class ItemListFragment<T : HomeItem> : Fragment(), ScreenTracker {

    /**
     * Built at construction with onItemClick, so every tap on a row goes through the ad flow
     * rather than straight to the subclass.
     */
    val adapter = ItemAdapter(screen, this::onItemClick)
    lateinit var binding: ScrollRecyclerBinding
    /**
     * Built in onViewCreated, after onCreateView has set binding, so it always uses the current
     * view's footer. It is first used by the load-state collector.
     */
    private lateinit var loader : LoadingView2

    abstract fun onItemClicked(homeItem: HomeItem, view: View)

    /**
     * Called when the load-state collector job completes, whether it was cancelled with the view
     * or failed, so the footer loader is hidden in either case; the cause is not used.
     */
    private fun handleLoadError(it: Throwable?) {
        loader.hide()
    }

    abstract val viewModel: BaseFeaturedViewModel

    private fun onRetryClick(it: View) {
        // Taps on the failed-state button are ignored while a load is already running, so repeated
        // taps do not start overlapping refreshes.
        if (viewModel.loadStateFlow.value == LoadState.LOADING) return
        viewModel.refresh()
    }

    // Runs the interstitial flow first, then opens the clicked item
    private fun onItemClick(homeItem: HomeItem, view: View) {
        // The safe cast passes null instead of throwing when the fragment's context is not an
        // Activity.
        AdManager.getInstance().interLoadManager.runNextAction(this.context as? Activity) {
            openItem(homeItem, view)
        }
    }

    private fun openItem(homeItem: HomeItem, view: View){
        onItemClicked(homeItem, view)
    }

    private fun observeItems() {
        // Scoped to the view lifecycle, so collection stops when the view is destroyed and the
        // adapter is not fed for a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sections.collectLatest { homeItems ->
                adapter.submitList(homeItems)
            }
        }
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(requireContext())
        manager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
    }

    private fun observeLoadState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadStateFlow.collectLatest {
                when (it) {
                    // IDLE shows only the list; header visibility is left as the previous state
                    // set it.
                    LoadState.IDLE -> {
                        loader.hide()
                        binding.scrollView.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.frame.visibility = View.GONE
                    }

                    LoadState.LOADING -> {
                        loader.show()
                        binding.scrollView.visibility = View.VISIBLE
                        binding.frame.visibility = View.VISIBLE
                        binding.header.root.visibility = View.GONE
                        binding.recyclerView.visibility = View.GONE
                    }

                    LoadState.FAILED -> {
                        logEvent("view", "load_failed")
                        loader.hide()
                        binding.scrollView.visibility = View.VISIBLE
                        binding.frame.visibility = View.VISIBLE
                        binding.header.root.visibility = View.VISIBLE
                        binding.recyclerView.visibility = View.GONE

                        // The header starts fully transparent and fades in after 300 ms. Because
                        // collectLatest cancels this block when a new state arrives, a retry
                        // within those 300 ms skips the fade.
                        binding.header.root.alpha = 0f
                        delay(300)
                        binding.header.root.animate().alpha(1f).start()
                    }

                    else -> {
                    }
                }
            }
        }.invokeOnCompletion {
            handleLoadError(it)
        }

        // Attached once per view; the same header button acts as the retry control in the failed
        // state.
        binding.header.exploreButton.setOnClickListener(::onRetryClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ScrollRecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Paired with the pause in onPause, so the recycler follows the fragment's resumed state.
        binding.recyclerView.resume()
        // On each resume, the native ads already in the current list are loaded again.
        viewModel.sections.value.forEach {
            if (it is HomeItem.NativeAdItem) {
                // Each ad is looked up by its cachedKey, and the load callback is empty.
                AdManager.getInstance().getNativeAd(it.cachedKey).load {}
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.recyclerView.pause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen()
        loader = LoadingView2(requireContext(), binding.footer)
        setupRecyclerView()
        observeItems()
        observeLoadState()
    }
}
