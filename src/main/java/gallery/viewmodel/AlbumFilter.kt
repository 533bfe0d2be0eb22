package gallery.viewmodel

import model.MediaItem

/** Which items the grid shows. */
sealed class AlbumFilter {
    object All : AlbumFilter()
    object Favorites : AlbumFilter()
    object Flagged : AlbumFilter()
    object Files : AlbumFilter()
    /** An album by name; when [items] is empty the grid matches items by their album name. */
    data class Custom(val name: String, val items: List<MediaItem> = emptyList(), val isSelected: Boolean = false) : AlbumFilter()
}
