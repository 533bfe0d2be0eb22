/*
 * Shows search suggestions from a SuggestViewModel in a two-column grid backed by a
 * SearchResultsAdapter. A coroutine on the main dispatcher collects the view model's suggestions
 * flow and submits each list to the adapter. Collection starts when inflation finishes and starts
 * again on attach if a detach cancelled it. The public setters pass state into the view model,
 * whose flow then drives the list.
 */
package com.android.launcher3.appsearch.v2.ui

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.Launcher
import com.qualalin.common.view.SafeGridLayoutManager
import app.search.holders.SearchViewHolder
import searchpopup.ItemTextPopup
import app.search.holders.SearchResultsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import search.SearchManager
import search.SuggestViewModel
import search2.SearchState

class SuggestContentListView : RecyclerView {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i)

    /**
     * CoroutineScope adds its own Job, which the attach and detach handlers inspect and cancel the
     * children of. Main keeps submitList on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val launcher = Launcher.getLauncher(context)
    private var suggestAdapter = SearchResultsAdapter(launcher)
    /**
     * Created on first use, either by startCollecting or by one of the setters.
     */
    private val viewModel: SuggestViewModel by lazy {
        SuggestViewModel(context, SearchManager.getInstance().algorithm)
    }

    /**
     * Runs on every attach, setting the layout manager, adapter and text popup decoration again.
     */
    private fun setupLayoutManager() {
        itemAnimator = null
        val gridLayoutManager = SafeGridLayoutManager(context, 2).apply {
            setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                // These item types take the full row width
                override fun getSpanSize(position: Int): Int {
                    // A position with no item gives null, so it takes one column.
                    val viewType = suggestAdapter.getItemAt(position)?.stateType
                    // stateType values 0 to 4 span both columns. Any other value takes one.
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
        // The popup gets its text for a position from getItemTypeName.
        ItemTextPopup(launcher, textProvider = { getItemTypeName(it) }).also {
            addItemDecoration(it)
        }
    }

    /**
     * Maps the state class at the position to a label. Other states give an empty string.
     */
    private fun getItemTypeName(position: Int): String {
        val state = suggestAdapter.currentList[position]
        return when (state) {
            is SearchState.Results -> "ExpandSuggestion"
            is SearchState.History -> "SearchHistory"
            is SearchState.Empty -> "NativeFrame"
            else -> ""
        }
    }

    private fun startCollecting() {
        scope.launch {
            // collectLatest cancels work on an older list when a newer one arrives. Each list that
            // is handled is passed to submitList.
            viewModel.suggestions.collectLatest {
                suggestAdapter.submitList(it)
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
        // Swapping in the same adapter with true recycles the current item views. Clearing the
        // pool then forces fresh view holders.
        swapAdapter(adapter, true)
        recycledViewPool.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setupLayoutManager()
        // Collection stopped by a detach starts again here.
        if (scope.coroutineContext.job.children.none { it.isActive }) startCollecting()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the collection is cancelled; the scope stays usable, so a later attach restarts it.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Starts collection for a view inflated from XML. While that collector stays active, the
     * attach check does not start a second one.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        startCollecting()
    }

    /** The launcher's apps changed: the suggested apps row on screen binds again. */
    fun onAppsChanged() {
        // Returns early unless the layout manager is a LinearLayoutManager, which
        // GridLayoutManager extends.
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        // The range is widened by one on each side and clamped to 0 and the item count. For
        // example, first visible 3 and last visible 7 scan positions 2 through 7, because the end
        // is exclusive. Only the first suggested-apps row found is refreshed.
        val startPos = (layoutManager.findFirstVisibleItemPosition() - 1).coerceAtLeast(0)
        val endPos = (layoutManager.findLastVisibleItemPosition() + 1).coerceAtMost(layoutManager.itemCount)

        for (i in startPos until endPos) {
            // Positions with no bound holder are skipped.
            val viewHolder = findViewHolderForAdapterPosition(i) ?: continue
            if (viewHolder is SearchViewHolder.ExpandableSectionHolder) {
                viewHolder.refresh()
                break
            }
        }
    }

    fun setShowSetupSearch(visible: Boolean) {
        // Passed to the view model as its visible flag.
        viewModel.setVisible(visible)
    }

}
