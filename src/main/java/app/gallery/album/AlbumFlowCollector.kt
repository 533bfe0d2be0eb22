/*
 * Wraps an album flow so that each list the source emits passes through an ItemFilterCollector
 * before reaching the outer collector.
 */
package app.gallery.album

import model.Album
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import gallery.GalleryRepository

class AlbumFlowCollector(
    private val source: Flow<List<Album>>,
    private val repository: GalleryRepository,
) : Flow<List<Album>> {

    override suspend fun collect(collector: FlowCollector<List<Album>>) {
        source.collect(ItemFilterCollector(collector, repository))
    }
}
