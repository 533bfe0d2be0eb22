/*
 * Sits between a source of album lists and a downstream collector. For each list, it adds album
 * entries for the repository's custom album names, then removes one album by name before
 * forwarding the list.
 */
package app.gallery.album

import model.Album
import kotlinx.coroutines.flow.FlowCollector
import gallery.GalleryRepository

class ItemFilterCollector(
    private val downstream: FlowCollector<List<Album>>,
    private val repository: GalleryRepository,
) : FlowCollector<List<Album>> {

    // Appends custom albums that are not already listed and drops the "Recents" album.
    override suspend fun emit(value: List<Album>) {
        val customAlbums = repository.getCustomAlbums()
        val mapped = value
        val existingNames = mapped.map { it.name }.toSet()

        val mergedList = mapped.toMutableList()
        customAlbums.forEach { customName ->
            if (customName !in existingNames) {
                mergedList.add(Album(name = customName))
            }
        }

        // The filter runs after merging, so a custom album with that name is removed as well.
        val filtered = mergedList.filter { it.name != "Recents" }
        downstream.emit(filtered)
    }
}
