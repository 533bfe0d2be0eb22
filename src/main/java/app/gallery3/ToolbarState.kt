package app.gallery3

/** Colours of a gallery screen's top bar for one scroll position. */
data class ToolbarState(val actionTextColor: Int, val actionTint: Int, val titleColor: Int)
