package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.gallery.loadTrashFiles
import gallery.GalleryRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.MediaDetails
import model.MediaItem

/**
 * The items the photo details pager pages through: the trash, one album, the favourites, the one
 * photo a widget opened, or the whole gallery; and the details of the item on screen.
 */
class DetailsViewModel(
    private val repository: GalleryRepository,
    private val isTrash: Boolean,
    private val albumName: String? = null,
    private val isFavorite: Boolean = false,
    private val withCache: Boolean = false,
    private val widgetUri: String? = null
) : ViewModel() {

    private val _items = MutableStateFlow<List<MediaItem>>(emptyList())
    val items: StateFlow<List<MediaItem>>
        get() = _items

    private val _details = MutableStateFlow<MediaDetails?>(null)
    val details: StateFlow<MediaDetails?>
        get() = _details

    private val _currentIndex = MutableStateFlow(-1)
    /** The position of the item on screen, as last loaded by [loadItem]. */
    val currentIndex: StateFlow<Int>
        get() = _currentIndex

    fun itemsFlow(): StateFlow<List<MediaItem>> = _items

    init {
        init()
    }

    /** (Re)loads the items; they are first loaded when the model is made. */
    fun init() {
        viewModelScope.launch {
            _items.value = when {
                isTrash -> loadTrashFiles(repository.context).map { file ->
                    MediaItem(
                        name = file.name,
                        bucket = file.parent ?: "",
                        address = file.path,
                        added = file.lastModified(),
                        modified = file.lastModified(),
                        isFile = true
                    )
                }
                else -> {
                    val all = repository.loadGallery(useCache = withCache)
                    when {
                        !widgetUri.isNullOrEmpty() -> all.filter { it.uri.toString() == widgetUri || it.path == widgetUri }
                        isFavorite -> repository.getFavoriteIds().toSet().let { ids -> all.filter { it.id in ids } }
                        !albumName.isNullOrEmpty() -> all.filter { it.bucket == albumName }
                        else -> all
                    }
                }
            }
        }
    }

    fun removeItem(id: Long) {
        _items.value = _items.value.filterNot { it.id == id }
    }

    fun remove(path: String) {
        _items.value = _items.value.filterNot { it.path == path }
    }

    /** Loads the details of the item at [position]; a file (trash, widget) has no MediaStore row. */
    suspend fun loadItem(position: Int, fromWidget: Boolean) {
        val item = _items.value.getOrNull(position) ?: return
        _currentIndex.value = position
        _details.value = if (item.isFile || fromWidget && item.id == 0L) null else repository.loadMediaById(item.id)
    }

    class Factory(
        private val repository: GalleryRepository,
        private val isTrash: Boolean,
        private val albumName: String? = null,
        private val isFavorite: Boolean = false,
        private val withCache: Boolean = false,
        private val widgetUri: String? = null
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            DetailsViewModel(repository, isTrash, albumName, isFavorite, withCache, widgetUri) as T
    }
}
