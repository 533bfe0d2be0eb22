package search2

import androidx.annotation.DrawableRes

/** A web, map or store search row: its caption, icon and which search it starts. */
data class ItemOptionsModel(val title: String, @DrawableRes val iconRes: Int, val type: SearchEngine)
