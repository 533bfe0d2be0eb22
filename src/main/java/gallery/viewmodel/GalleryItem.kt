package gallery.viewmodel

import model.Album
import model.MediaItem

/** One cell or row of the gallery lists. */
sealed class GalleryItem {
    /**
     * The list adapters' view type: 1 photo, 2 video, 5 the albums row, 11 header, 12 album row,
     * 13 divider, 15 empty, 17 full-width slot, 18 summary; 0 the rest.
     */
    val viewType: Int
        get() = when (this) {
            is Photo -> 1
            is Video -> 2
            is Recents -> 5
            is Header -> 11
            is Section -> 12
            is Divider -> 13
            Empty -> 15
            Spacer -> 17
            is Summary -> 18
            else -> 0
        }

    /** A media cell's MediaStore id; other items count as the same item when they are equal. */
    val id: Long
        get() = if (this is Media) mediaItem.id else hashCode().toLong()

    fun isSameContent(other: GalleryItem): Boolean = this == other

    /** A cell that shows one media item. */
    interface Media { val mediaItem: MediaItem }

    data class Photo(val item: MediaItem) : GalleryItem(), Media { override val mediaItem get() = item }
    data class Video(val item: MediaItem) : GalleryItem(), Media { override val mediaItem get() = item }
    data class Favorite(val item: MediaItem) : GalleryItem()
    object Filler : GalleryItem()
    object Spacer : GalleryItem()
    object Empty : GalleryItem()
    data class Summary(val photoCount: Int, val videoCount: Int) : GalleryItem()
    data class Year(val cover: String, val year: Int) : GalleryItem()
    data class Week(val cover: String, val date: Long) : GalleryItem()
    data class Month(val month: Int, val year: Int, val key: Int) : GalleryItem()
    /** A day's large cell; [hidden] items of the day are not shown. */
    data class DayCover(val item: MediaItem, val isFirst: Boolean, val hidden: Int) : GalleryItem(), Media { override val mediaItem get() = item }
    data class DayThumb(val item: MediaItem, val hidden: Int) : GalleryItem(), Media { override val mediaItem get() = item }
    data class DayPair(val item: MediaItem, val isFirst: Boolean) : GalleryItem(), Media { override val mediaItem get() = item }
    data class Header(val titleRes: Int, val showMore: Boolean, val isFirst: Boolean = false) : GalleryItem()
    data class Divider(val full: Boolean) : GalleryItem()
    data class Recents(val albums: List<Album>) : GalleryItem()
    data class Section(val titleRes: Int, val iconRes: Int, val items: List<MediaItem>, val showDivider: Boolean = true) : GalleryItem()
}
