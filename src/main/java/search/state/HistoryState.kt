package search.state

import com.qualalin.finder.utils.HistoryItem

/** The search history as the empty-query screen shows it: whether history is on, and its entries. */
data class HistoryState(val enabled: Boolean, val history: List<HistoryItem>)
