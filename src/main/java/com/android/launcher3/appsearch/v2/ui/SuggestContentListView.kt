package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.android.launcher3.allapps.D_2
import com.qualalin.common.view.SafeGridLayoutManager
import decoration.SuggestItemDecoration
import holders.SearchHolders
import app.search.holders.SearchResultsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.suggestion.AppSuggestionAlgorithm
import search.SuggestViewModel
import search2.SearchState

/**
 * A two-column grid of suggestion states fed by SuggestViewModel.
 */
class SuggestContentListView : RecyclerView, D_2.c_2 {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i)

    private val scope = CoroutineScope(Dispatchers.Main)
    private val launcher = Launcher.getLauncher(context)
    private var suggestAdapter = SearchResultsAdapter(launcher)
    private val viewModel: SuggestViewModel by lazy {
        SuggestViewModel(context, AppSuggestionAlgorithm.get())
    }

    private fun setupLayoutManager() {
        // Item changes are applied without animation.
        itemAnimator = null
        val gridLayoutManager = SafeGridLayoutManager(context, 2).apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // These item types take the full row width
                override fun getSpanSize(position: Int): Int {
                    val viewType = suggestAdapter.getItemAt(position)?.stateType
                    // A position with no item yields null here and takes one column.
                    return if (viewType == 0 ||
                        viewType == 1 ||
                        viewType == 2 ||
                        viewType == 4 ||
                        viewType == 3
                    ) 2 else 1
                }
            })
        }

        layoutManager = gridLayoutManager
        adapter = suggestAdapter
        SuggestItemDecoration(launcher, getItemTypeName =  { getItemTypeName(it) }).also {
            q(it)
        }
    }

    /**
     * States other than these three map to an empty name.
     */
    private fun getItemTypeName(position: Int): String {
        val state = suggestAdapter.items[position]
        return when (state) {
            is SearchState.Results -> "ExpandSuggestion"
            is SearchState.HistoryState -> "SearchHistory"
            is SearchState.Empty -> "NativeFrame"
            else -> ""
        }
    }

    private fun startCollecting() {
        scope.launch {
            // collectLatest cancels work on an older list when a newer one arrives.
            viewModel.suggestions.collectLatest {
                suggestAdapter.submitItems(it)
            }
        }
    }

    fun setQueryActive(active: Boolean){
        viewModel.setQueryActive(active)
    }

    fun setExpanded(expanded: Boolean){
        viewModel.setExpanded(expanded)
    }

    fun resetAdapter() {
        Z1(adapter, true)
        recycledViewPool.c()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so the layout manager and adapter are set again each time.
        setupLayoutManager()
        launcher.H2().j(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This scope stays cancelled. The collection started in onFinishInflate is not restarted
        // on a later attach.
        scope.coroutineContext.cancel()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        startCollecting()
        launcher.H2().E(this)
    }

    override fun p() {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        // The range is widened by one on each side and clamped to 0 and l(). For example, n2() 3
        // and q2() 7 scan positions 2 through 7, because the end is exclusive. Only the first
        // AppsHolder found is refreshed.
        val startPos = (layoutManager.n2() - 1).coerceAtLeast(0)
        val endPos = (layoutManager.q2() + 1).coerceAtMost(layoutManager.l())

        for (i in startPos until endPos) {
            val viewHolder = n0(i) ?: continue
            if (viewHolder is SearchHolders.AppsHolder) {
                viewHolder.refresh()
                break
            }
        }
    }

    fun setShowSetupSearch(visible: Boolean) {
        viewModel.setVisible(visible)
    }

}
