/*
 * Base fragment that shows a paged grid of items from `dataSource` in a recycler inside a frame,
 * with loading and empty states wired through `bindLoadingState`. `onCreateView` inflates the
 * binding and the footer loader. `onViewCreated` then builds the adapter and grid, starts
 * collecting `pagingFlow` into the adapter, and registers a local receiver that refreshes the list
 * when a theme-change broadcast says data changed. The header's explore button either opens the
 * banner, when the last refresh failed with `NoDataException`, or asks the adapter to refresh.
 */
package app.wallpaper.ui2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics3.ScreenTracker
import app.binding.FrameRecyclerBinding
import app.icon.LoadingView2
import app.res2.StringRes
import util.ResponseUtils
import com.qualalin.common.view.SafeGridLayoutManager
import com.qualalin.themes.base.model.BaseItem
import com.qualalin.themes.base.model.CollectionType
import com.qualalin.themes.theme_pack.activity.ThemeBannerActivity
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType
import com.qualalin.themes.view.bindLoadingState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import paging.NoDataException
import base.ViewModel
import androidx.paging.PagingData

abstract class BaseWallpaperFragment<Type : Any, Data : BaseItem, VH : BaseItemViewHolder> : Fragment(), ScreenTracker {

    /**
     * Guards the explore button so it starts one load at a time. It is set before `loadData` and
     * cleared by `invokeOnCompletion`, which runs on normal completion and on cancellation alike.
     */
    private var loading: Boolean = false
    /**
     * Taken from the "index" argument in `onViewCreated`. It stays 0 when there is no argument
     * bundle or no such key.
     */
    var index = 0
        private set
    private var job: Job? = null
    private lateinit var binding: FrameRecyclerBinding

    protected lateinit var adapter: BaseItemAdapter
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `onFirstCreate` runs only on a fresh creation, not when the fragment is recreated with
        // saved state.
        if (savedInstanceState == null) {
            onFirstCreate()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrameRecyclerBinding.inflate(inflater, container, false)
        // A new loader is made for each view because it holds the footer of the current binding.
        progressHelper = LoadingView2(requireContext(), binding.footer)
        return binding.root
    }


    /**
     * Created in onCreateView for each new view, after `binding` has been set.
     */
    private lateinit var progressHelper: LoadingView2

    private val themeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing intent or extra counts as false, so only an explicit true triggers the
            // refresh.
            val hasChange: Boolean = intent?.getBooleanExtra("extra_theme_data_changed", false) ?: false
            if (hasChange) {
                adapter.refresh()
            }
        }
    }

    /**
     * Shows `MINE_TITLE` for `CollectionType.MINE` lists and `ALL_TITLE` for every other type.
     * `bindListView` passes it on.
     */
    protected open val screenTitle: String
        get() =
            getString(if (dataSource.listType == CollectionType.MINE) StringRes.MINE_TITLE else StringRes.ALL_TITLE)

    override fun getContext(): Context {
        // Returns the activity through `requireActivity`, so it throws instead of returning null
        // when the fragment is detached. Receiver registration and `openBanner` rely on this.
        return requireActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in `onViewCreated`, so each view lifetime holds exactly one
        // registration.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(themeReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: `adapter` is lateinit, and the collectors and `bindLoadingState` in
        // `observeData` read it.
        setupRecycler()
        observeData()
        val argument = arguments
        if (argument !== null) {
            index = argument.getInt("index", 0)
        }
        registerThemeReceiver()
    }

    private fun observeData() {
        startObservingState()
        startObservingSelection()
        bindListView()
    }

    protected open fun openBanner() {
        ThemeBannerActivity.start(context, ThemeFavoriteType.WALLPAPER.ordinal, "")
    }

    private fun setupRecycler() {
        adapter = createAdapter()
        binding.recyclerView.adapter = adapter
        val activity = requireActivity()
        // Each position's span comes from its view type. With 3 columns, a type mapped to 3 fills
        // a row, while a type mapped to 1 takes a third.
        val layoutManager = SafeGridLayoutManager(activity, getSpanCount())
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = adapter.getItemViewType(position)
                return getItemSpan(itemViewType)
            }
        }
        binding.recyclerView.layoutManager = layoutManager

        // Retry from the empty view, ignoring clicks while a load is running
        binding.header.exploreButton.setOnClickListener {
            if (!loading) {
                loading = true
                loadData()
            }
        }
    }

    abstract fun createAdapter(): BaseItemAdapter

    abstract fun getItemSpan(viewType: Int): Int

    protected abstract val dataSource: ViewModel

    private fun startObservingSelection() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to the view's lifecycle, so collection stops in `onDestroyView`. The cast
            // assumes the flow emits `PagingData` of `BaseItem` subtypes.
            dataSource.pagingFlow().collectLatest {
                job?.cancel()
                job = null
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(it as PagingData<BaseItem>)
            }
        }
    }


    private fun startObservingState() {
    }

    private fun bindListView() {
        adapter.bindLoadingState(
            requireContext(),
            viewLifecycleOwner.lifecycleScope,
            progressHelper,
            binding.frame,
            binding.recyclerView,
            binding.header,
            screenTitle,
            screen = getScreen()
        )
    }


    private fun loadData() {
        // Looks only at the current load state, the first emission, to choose between the banner
        // and a refresh.
        lifecycleScope.launch {
            val errorState = adapter.loadStateFlow
                .first()?.refresh as? LoadState.Error
            // With no data at all, show the theme banner instead of refreshing
            if (errorState?.error is NoDataException) {
                openBanner()
                // Keeps `loading` true for 500 ms after the banner opens, so repeated taps in that
                // window are ignored.
                kotlinx.coroutines.delay(500)
            } else {
                adapter.refresh()
            }
        }.invokeOnCompletion { loading = false }

    }


    private fun registerThemeReceiver() {
        val filter = IntentFilter("com.qualalin.themes.ACTION_THEME_CHANGED")
        LocalBroadcastManager.getInstance(context).registerReceiver(themeReceiver, filter)
    }

    /**
     * Computed once per fragment instance on first use, then reused by later views.
     */
    private val columns by lazy {
        ResponseUtils.columnCount(context)
    }


    protected open fun getSpanCount(): Int {
        return columns
    }


}
