package tags

import com.qualalin.finder.utils.HistoryItem

/** The tag of a history row: the history entry it shows. */
data class HistoryTag(val item: HistoryItem)
