package app.gallery3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.albums.MediaListAdapter
import app.bindings.GalleryBinding
import com.qualalin.photos.layoutmanager.SafeGridLayoutManager
import gallery.viewmodel.GalleryItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

abstract class BaseGalleryFragment : BaseMediaFragment() {

    protected lateinit var binding: GalleryBinding
    private lateinit var adapter: MediaListAdapter

    override fun isBusy(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GalleryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = context ?: return

        // Create adapter with standard media click handler
        adapter = MediaListAdapter(requireActivity(), this) { item ->
            onItemSelected(item)
        }

        // The layout manager is chosen once, from the grid setting's value at view creation. This
        // method does not rebuild it if the setting changes later.
        val lm = if (viewModel.gridLayoutEnabled().value) {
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
                Q2(true)
            }
        } else {
            LinearLayoutManager(ctx).apply {
                Q2(true)
            }
        }

        binding.recyclerView.layoutManager = lm
        binding.recyclerView.adapter = adapter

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

        // Either storage or manage permission counts as granted. getItemFlow() is called again
        // here, so bindUi collects it separately.
        bindUi(getItemFlow(), viewModel.storageGranted().combine(viewModel.manageGranted()) { s,m->
            s || m
        }, binding.emptyText, binding.noPermission, binding.accessButton)
    }

    abstract fun getSpanCount(): Int
    abstract fun getItemFlow(): Flow<List<GalleryItem>>
    protected abstract fun onItemSelected(item: GalleryItem)
    protected open fun onListLoaded(items: List<GalleryItem>) {}
}
