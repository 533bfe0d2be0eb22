/*
 * Turns the media list loaded from the repository into the gallery's lists: an all-items grid,
 * year, month and day tabs, an albums page and a favorites list. Each list is a flow that combines
 * _items with other inputs such as favorites, the filter, trash files and orientation. Every list
 * but favoriteItems is built on Dispatchers.Default and kept alive by stateIn for five minutes
 * after its last subscriber leaves. The init block starts loadItems and loadMediaIds, whose
 * results land in _items and _files and so rebuild the lists. The setters only write state flows
 * or plain fields that the UI or these flows read back.
 */
package gallery.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.RemoteConfig
import gallery.GalleryRepository
import app.gallery.loadTrashFiles
import app.res.R
import app.view.calendarToDayNumber
import model.Album
import model.MediaItem
import model.MediaType
import model.buildAlbums
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.util.Calendar

class GalleryViewModel(private val repository: GalleryRepository) : ViewModel() {

    /**
     * Holds the running loadItems coroutine so that a new load can cancel it and only the newest
     * result reaches _items.
     */
    private var loadJob: Job? = null

    private val _items = MutableStateFlow<List<MediaItem>>(emptyList())
    val items: StateFlow<List<MediaItem>>
        get() = _items

    private val _files = MutableStateFlow<List<File>>(emptyList())
    val files: StateFlow<List<File>>
        get() = _files

    private val _filter = MutableStateFlow<AlbumFilter>(AlbumFilter.All)
    val filter: StateFlow<AlbumFilter>
        get() = _filter

    private val _selectionMode = MutableStateFlow(false)
    val selectionMode: StateFlow<Boolean>
        get() = _selectionMode

    /**
     * Has no replay and no buffer, so an emit waits for every current subscriber, and a value
     * emitted while nobody collects is dropped.
     */
    private val _refreshRequests = MutableSharedFlow<Int>()
    val refreshRequests: SharedFlow<Int>
        get() = _refreshRequests

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean>
        get() = _refreshing

    private val _landscape = MutableStateFlow(false)
    val landscape: StateFlow<Boolean>
        get() = _landscape

    private var _loadingMore = MutableStateFlow(false)
    val loadingMore: StateFlow<Boolean>
        get() = _loadingMore

    /**
     * Read once at construction; each flag only decides whether its tab's list gets a leading
     * Spacer.
     */
    private val yearEnabled = RemoteConfig.getInstance().getBoolean("enable_gallery_native_year")
    private val monthEnabled = RemoteConfig.getInstance().getBoolean("enable_gallery_native_month")
    private val dayEnabled = RemoteConfig.getInstance().getBoolean("enable_gallery_native_day")
    private val allPhotosEnabled = RemoteConfig.getInstance().getBoolean("enable_gallery_native_all_photos")

    /**
     * Set true while mediaItems is rebuilding and false once the rebuilt list is ready;
     * yearLoading, monthLoading and dayLoading do the same for their tabs.
     */
    val allPhotosLoading = MutableStateFlow(false)

    val yearLoading = MutableStateFlow(false)

    val monthLoading = MutableStateFlow(false)

    val dayLoading = MutableStateFlow(false)

    /**
     * Read once from resources. mediaItems ignores its value but lays the grid out again whenever
     * it changes.
     */
    val tabletLayout = MutableStateFlow(
        repository.context.resources.getBoolean(R.bool.is_tablet)
    )

    /**
     * Grid for the all-items tab. It picks the source items by filter, marks favorites, pads and
     * reverses rows to fit the column count, then puts a Summary in front.
     */
    val mediaItems: Flow<List<GalleryItem>> = combine(
        combine(
            items,
            repository.observeFavorites(),
            filter,
            files
        ) { list, favorites, currentFilter, fileList ->
            allPhotosLoading.value = true
            // Trash files become file-backed MediaItems stamped with the file's last-modified
            // time. A Custom filter that carries its own items shows them as given, and a Custom
            // named Recents shows every item.
            val source: List<MediaItem> = if (currentFilter is AlbumFilter.Files) {
                fileList.map { file ->
                    MediaItem(
                        name = file.name ?: "",
                        bucket = file.parent ?: "",
                        address = file.path,
                        added = file.lastModified(),
                        modified = file.lastModified(),
                        isFile = true
                    )
                }
            } else if (currentFilter is AlbumFilter.Custom && currentFilter.items.isNotEmpty()) {
                currentFilter.items
            } else if (currentFilter is AlbumFilter.Custom && currentFilter.name == "Recents") {
                list
            } else {
                // Any other filter narrows the full list. A Custom filter with no items matches by
                // album name, and All or any filter not listed keeps every item.
                list.filter { item ->
                    when (currentFilter) {
                        is AlbumFilter.Custom -> item.album == currentFilter.name
                        AlbumFilter.Favorites -> item.id in favorites
                        AlbumFilter.Flagged -> item.isFlagged
                        else -> true
                    }
                }
            }
            // Any type other than PHOTO becomes a Video cell. isFavorite is set on a copy, so the
            // items held in _items are left unchanged.
            val cells: List<GalleryItem> = source.map { item ->
                if (item.type == MediaType.PHOTO) {
                    GalleryItem.Photo(item.copy(isFavorite = item.id in favorites))
                } else {
                    GalleryItem.Video(item.copy(isFavorite = item.id in favorites))
                }
            }
            cells
        },
        landscape,
        tabletLayout
    ) { cells, isLandscape, _ ->
        val columns = if (isLandscape) {
            repository.context.resources.getInteger(R.integer.gallery_columns_landscape)
        } else {
            repository.context.resources.getInteger(R.integer.gallery_columns)
        }
        // Fillers go in front so only the first row is partial; each row is then reversed.
        var padded = cells
        // With 10 cells and 4 columns, the remainder of 2 puts two Fillers in front. The 12
        // entries split into [F,F,c0,c1], [c2..c5] and [c6..c9], and reversing each row gives
        // c1,c0,F,F, then c5..c2, then c9..c6.
        val remainder = cells.size % columns
        if (remainder != 0) {
            padded = (1..columns - remainder).map { GalleryItem.Filler } + cells
        }
        padded.chunked(columns).map { row -> row.toMutableList().apply { reverse() } }.flatten()
    }.map { list ->
        val result: MutableList<GalleryItem> = ArrayList(list)
        // The Spacer goes in at index 0 first and the Summary in front of it, so the order is
        // Summary, Spacer, cells. The counts come from the padded list, where Fillers count as
        // neither photos nor videos. An empty list gets neither entry.
        if (result.isNotEmpty()) {
            if (allPhotosEnabled) result.add(0, GalleryItem.Spacer)

            val photoCount = list.count { it is GalleryItem.Photo }
            val videoCount = list.count { it is GalleryItem.Video }

            result.add(0, GalleryItem.Summary(photoCount, videoCount))
        }
        allPhotosLoading.value = false
        result
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000L), emptyList())

    /**
     * Gives one Year cell per calendar year of item.date, in the order each year first appears in
     * items. Each cell shows the path of that year's earliest item.
     */
    val yearItems: Flow<List<GalleryItem>> = combine(
        items.map { list ->
            yearLoading.value = true
            val years: List<GalleryItem> = list.groupBy { item ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.date
                calendar.get(Calendar.YEAR)
            }.map { (year, group) ->
                val earliest = group.minBy { it.date }
                GalleryItem.Year(earliest.path, year)
            }
            years
        },
        landscape
    ) { years, isLandscape ->
        var result = years
        // In landscape the years are laid out in rows of three, each row reversed. When the total
        // is not a multiple of three, 3 minus the remainder Fillers are inserted at the index
        // equal to the remainder.
        if (isLandscape) {
            val rows = result.chunked(3).map { row -> row.toMutableList().apply { reverse() } }
            val flattened = rows.flatten().toMutableList()
            if (flattened.isNotEmpty() && flattened.size % 3 != 0) {
                val remainder = flattened.size % 3
                val needed = 3 - remainder
                repeat(needed) {
                    flattened.add(remainder, GalleryItem.Filler)
                }
            }
            result = flattened
        }
        result
    }.map { list ->
        val result: MutableList<GalleryItem> = ArrayList(list)
        if (result.isNotEmpty() && yearEnabled) result.add(0, GalleryItem.Spacer)
        yearLoading.value = false
        result
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000L), emptyList())

    /**
     * Each calendar month yields one Week cell per WEEK_OF_YEAR, showing that week's earliest
     * item, followed by its Month marker. A month's weeks therefore always come before its marker.
     */
    val monthItems: Flow<List<GalleryItem>> = combine(
        items.map { list ->
            monthLoading.value = true
            val months: List<GalleryItem> = list.groupBy { item ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.date
                // Calendar.MONTH is zero-based, so March 2023 gives 2023*12 + 2 = 24278. Dividing
                // by 12 and taking the remainder then recovers 2023 and 2.
                calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
            }.flatMap { (yearMonth, group) ->
                val year = yearMonth / 12
                val month = yearMonth % 12

                val weeks = group.groupBy { item ->
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = item.date
                    calendar.get(Calendar.WEEK_OF_YEAR)
                }.map { (_, weekItems) ->
                    val earliest = weekItems.minBy { it.date }
                    GalleryItem.Week(earliest.path, earliest.date)
                }

                weeks + listOf(GalleryItem.Month(month, year, yearMonth))
            }
            months
        },
        landscape
    ) { months, isLandscape ->
        if (isLandscape) {
            val out = ArrayList<GalleryItem>()
            var current: MutableList<GalleryItem> = ArrayList()

            months.forEach { item ->
                if (item is GalleryItem.Month) {
                    current = current.chunked(3)
                        .map { row -> row.toMutableList().apply { reverse() }.toList() }
                        .flatten()
                        .toMutableList()
                    if (current.size % 3 != 0) {
                        val remainder = current.size % 3
                        val needed = 3 - remainder
                        repeat(needed) {
                            current.add(remainder, GalleryItem.Filler)
                        }
                    }
                    out.addAll(current)
                    out.add(item)
                    current = ArrayList()
                } else {
                    current.add(item)
                }
            }

            // Every month group ends with its Month marker, so this only runs if weeks follow the
            // last marker. In that case a single Filler goes in front of them.
            if (current.isNotEmpty()) {
                if (current.size % 3 != 0) current.add(0, GalleryItem.Filler)
                out.addAll(current)
            }

            out
        } else {
            months
        }
    }.map { list ->
        val result: MutableList<GalleryItem> = ArrayList(list)
        if (result.isNotEmpty() && monthEnabled) result.add(0, GalleryItem.Spacer)
        monthLoading.value = false
        result
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000L), emptyList())

    /**
     * Groups the items by the day number from calendarToDayNumber. Each day is laid out by
     * buildDayGroup, with at most 5 thumbnails in landscape and 3 in portrait.
     */
    val dayItems: Flow<List<GalleryItem>> = combine(
        items.map { list ->
            dayLoading.value = true
            list.groupBy { item ->
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = item.date
                calendar.calendarToDayNumber()
            }
        },
        landscape
    ) { days, isLandscape ->
        val count = if (isLandscape) 5 else 3
        days.flatMap { (_, group) -> buildDayGroup(group, isLandscape, count) }
    }.map { list ->
        val result: MutableList<GalleryItem> = ArrayList(list)
        if (result.isNotEmpty() && dayEnabled) result.add(0, GalleryItem.Spacer)
        dayLoading.value = false
        result
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000L), emptyList())

    /**
     * Albums page. It holds the albums found in the items plus any custom album names not already
     * found, gives Recents the whole item list, and packs everything into the fixed header layout.
     */
    val albums: Flow<List<GalleryItem>> = combine(
        items,
        repository.observeCustomAlbums(),
        files
    ) { list, customAlbums, fileList ->
        val allAlbums = ArrayList<Album>()
        val found = buildAlbums(list)
        val foundNames = found.map { it.name }.toSet()
        allAlbums += found
        // A custom name equal to a found album's name is skipped so it isn't added twice. Any
        // other custom name becomes an Album built from the name alone.
        allAlbums += customAlbums.filter { it !in foundNames }.map { Album(name = it) }

        // "Recents" holds every item and is always listed first.
        val ordered = allAlbums.map { album ->
            if (album.name == "Recents") album.copy(items = list) else album
        }.sortedByDescending { it.name == "Recents" }

        // Photos, videos and screenshots fill the first three For you sections, in that order. A
        // screenshot is any item whose name or path contains "screenshot" in any letter case.
        val photos = list.filter { it.type == MediaType.PHOTO }
        val videos = list.filter { it.type == MediaType.VIDEO }
        val screenshots = list.filter {
            it.name.contains("screenshot", ignoreCase = true) ||
                it.path.contains("screenshot", ignoreCase = true)
        }

        // fileList goes in as topics, which becomes the trash section. sortedByDescending above is
        // a stable sort, so albums other than Recents keep their found-then-custom order.
        buildHeaderItems(ordered, photos, videos, screenshots, topics = fileList)
    }.flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(300_000L), emptyList())

    /**
     * Unlike the other lists, this one is not wrapped in stateIn, so it runs on the collector's
     * dispatcher. When nothing is a favorite it yields a single Empty cell.
     */
    val favoriteItems: Flow<List<GalleryItem>> = combine(
        items,
        repository.observeFavorites()
    ) { list, favorites ->
        val result: List<GalleryItem> = list
            .filter { it.id in favorites }
            .map { GalleryItem.Favorite(it) }

        if (result.isEmpty()) listOf(GalleryItem.Empty) else result
    }

    private val itemsChanged: Flow<Unit> = items.map { }

    var scrollPosition = -1

    private val _gridScale = MutableStateFlow(0)
    val gridScale: StateFlow<Int>
        get() = _gridScale

    /**
     * mediaItems takes its column count from resources, not from this value.
     */
    private val _columnCount = MutableStateFlow(3)
    val columnCount: StateFlow<Int>
        get() = _columnCount

    /**
     * Runs after the property initializers above it, so every flow exists before the first load
     * starts. The properties declared below this block are initialized after it.
     */
    init {
        loadItems()
        loadMediaIds()
    }

    private var _albumName = ""
    val albumName: String
        get() = _albumName

    private var _pendingSelection: List<Long> = emptyList()
    val pendingSelection: List<Long>
        get() = _pendingSelection

    // Lays out one day: the earliest item is the cover, later items become thumbnails,
    // and the last thumbnail carries the number of items left out.
    private fun buildDayGroup(items: List<MediaItem>, landscape: Boolean, count: Int): List<GalleryItem> {
        // Items are sorted oldest first. In every branch, the DayCover of the earliest item comes
        // last in the returned list.
        val sorted = items.sortedBy { it.date }
        if (landscape) {
            val size = sorted.size
            if (size == 1) {
                return listOf(GalleryItem.DayCover(sorted[0], true, 0))
            }
            // In landscape, 2 to count+1 items give two covers. The second-earliest item carries
            // the number of items after it, so 6 items give 4.
            if (size in 2..count + 1) {
                return listOf(
                    GalleryItem.DayCover(sorted[1], false, sorted.size - 2),
                    GalleryItem.DayCover(sorted[0], true, 0)
                )
            }
            // With more than count+1 items, the thumbnails are the 2nd through (count+1)th items
            // by date. With count 5 and 9 items, the fifth thumbnail carries 9 - 5 - 1 = 3.
            return sorted.takeLast(sorted.size - 1).take(count).mapIndexed { index, item ->
                GalleryItem.DayThumb(
                    item,
                    if (index == count - 1) (sorted.size - count - 1).coerceAtLeast(0) else 0
                )
            } + GalleryItem.DayCover(sorted[0], true, 0)
        }
        // In portrait, 2 items give two covers with no count, and 3 items give two DayPairs,
        // newest first, before the cover. Four or more items use thumbnails: with count 3 and 10
        // items, the third thumbnail carries 10 - 3 - 1 = 6, and with 4 items it carries 0.
        return when (sorted.size) {
            1 -> listOf(GalleryItem.DayCover(sorted[0], true, 0))
            2 -> listOf(
                GalleryItem.DayCover(sorted[1], false, 0),
                GalleryItem.DayCover(sorted[0], true, 0)
            )
            3 -> listOf(
                GalleryItem.DayPair(sorted[2], false),
                GalleryItem.DayPair(sorted[1], true),
                GalleryItem.DayCover(sorted[0], true, 0)
            )
            else -> sorted.takeLast(sorted.size - 1).take(count).mapIndexed { index, item ->
                GalleryItem.DayThumb(
                    item,
                    if (index == count - 1) (sorted.size - count - 1).coerceAtLeast(0) else 0
                )
            } + GalleryItem.DayCover(sorted[0], true, 0)
        }
    }

    /**
     * Builds a fixed page layout: a Files header, a Recent header over the album strip, then a For
     * you header with three sections, and the trash last. Every argument defaults to an empty
     * list.
     */
    private fun buildHeaderItems(
        recents: List<Album> = emptyList(),
        personal: List<MediaItem> = emptyList(),
        recommended: List<MediaItem> = emptyList(),
        portrait: List<MediaItem> = emptyList(),
        interests: List<MediaItem> = emptyList(),
        topics: List<File> = emptyList()
    ): List<GalleryItem> = listOf(

        GalleryItem.Header(R.string.gallery_files, false, true),

        GalleryItem.Divider(true),

        GalleryItem.Header(R.string.gallery_recent, false),

        GalleryItem.Recents(recents),

        GalleryItem.Divider(true),

        GalleryItem.Header(R.string.gallery_for_you, false),

        GalleryItem.Section(R.string.your_memories, R.drawable.history, personal),

        GalleryItem.Section(R.string.places_you_have_been, R.drawable.location, recommended),

        GalleryItem.Section(R.string.temperature_almanac, R.drawable.thermometer, portrait),

        // The trash: its files, opened under AlbumFilter.Files.
        GalleryItem.Section(
            R.string.gallery_recently_deleted, R.drawable.ic_delete,
            topics.map { MediaItem(name = it.name, address = it.path, isFile = true) }, false
        )
    )

    /**
     * Cancelling the previous job keeps a slower, older load from overwriting a newer one. The
     * refresh indicator turns on only when nothing is loaded yet, so reloads over existing items
     * stay quiet. A cancelled job never clears the indicator, but the job that replaced it does.
     */
    fun loadItems() {
        loadJob?.cancel()

        _refreshing.value = items.value.isEmpty()

        loadJob = viewModelScope.launch {
            _items.value = repository.loadGallery()
            _refreshing.value = false
        }
    }

    /**
     * The trash files feed the Files filter in mediaItems and the recently-deleted section in
     * albums.
     */
    fun loadMediaIds() {
        viewModelScope.launch {
            val context = repository.context
            _files.value = loadTrashFiles(context)
        }
    }

    /**
     * Emits on viewModelScope so callers need not suspend; delivery follows the rules of
     * _refreshRequests.
     */
    fun requestRefresh(item: Int) {
        viewModelScope.launch {
            _refreshRequests.emit(item)
        }
    }

    /**
     * Only rewrites bucket in memory. The ids go into a set, so duplicates in the input do no
     * harm, and update applies the change atomically against other writers.
     */
    fun moveItems(items: List<MediaItem>, album: String) {
        val ids = items.map { it.id }.toSet()
        _items.update { old ->
            old.map { if (it.id in ids) it.copy(bucket = album) else it }
        }
    }

    fun clearAlbumItems() {
        val currentFilter = filter.value
        // Only a selected Custom filter is replaced. With its items emptied, mediaItems falls back
        // to matching items by album name, or to every item if the name is Recents.
        if (currentFilter is AlbumFilter.Custom && currentFilter.isSelected) {
            _filter.value = AlbumFilter.Custom(currentFilter.name, emptyList(), true)
        }
    }

    fun clearAlbumName() {
        _albumName = ""
    }

    fun clearPendingSelection() {
        _pendingSelection = emptyList()
    }

    fun setGridScale(value: Int) {
        _gridScale.value = value
    }

    fun setColumnCount(i: Int) {
        _columnCount.value = i
    }

    fun setFilter(filter: AlbumFilter) {
        _filter.value = filter
    }

    fun setLoadingMore(loading: Boolean) {
        _loadingMore.value = loading
    }

    fun setLandscape(landscape: Boolean) {
        _landscape.value = landscape
    }

    fun setAlbumName(name: String) {
        _albumName = name
    }

    fun setPendingSelection(items: List<Long>) {
        _pendingSelection = items
    }

    /** The gallery tab shown: 0 years, 1 months, 2 days, 3 all photos. */
    private val _mode = MutableStateFlow(1)
    val mode: StateFlow<Int>
        get() = _mode

    fun setMode(mode: Int) {
        _mode.value = mode
    }

    fun setSelectionMode(enabled: Boolean) {
        _selectionMode.value = enabled
    }

    /**
     * create ignores modelClass and always builds a GalleryViewModel around the given repository.
     */
    class Factory(private val repository: GalleryRepository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            GalleryViewModel(repository) as T
    }

    companion object
}
