package model

/** An album: a MediaStore bucket, or a custom album name with no items yet. */
data class Album(
    val name: String = "",
    val items: List<MediaItem> = emptyList()
) {
    val path: String get() = name
    val cover: MediaItem? get() = items.firstOrNull()
}

/** Groups items by their bucket, in the order each bucket first appears. */
fun buildAlbums(items: List<MediaItem>): List<Album> =
    items.groupBy { it.bucket }.map { (name, group) -> Album(name, group) }
