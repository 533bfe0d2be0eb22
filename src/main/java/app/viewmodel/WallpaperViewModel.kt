/*
 * Holds the state of a wallpaper editor and turns user edits into rendered bitmaps and saved lock
 * and home wallpapers. Public methods read and write LiveData through .value, so they must be
 * called on the main thread. Most loaders clear _wallpaperConfig to an empty WallpaperData, set
 * _loading, then launch a coroutine in viewModelScope that renders through WallpaperGenerator and
 * publishes a new WallpaperData. Their invokeOnCompletion handlers clear _loading whether the job
 * succeeds, fails or is cancelled. The five emoji and color edit methods share currentBlurJob, so
 * a newer edit cancels an older render, and applying a wallpaper saves a LockScreenItem through
 * WallpaperRepository and then reloads the featured list.
 */
package app.viewmodel

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.RemoteConfig
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.StringRes
import app.sticker.StickerRepository
import app.wallpaper3.WallpaperCategory
import app.wallpaper3.WallpaperData
import app.wallpaper3.copy
import app.wallpaper3.WallpaperGenerator
import app.wallpaper3.WallpaperRepository
import app.wallpaper3.WallpaperState
import com.qualalin.common.wallpaper.model.HomeWallpaperType
import com.qualalin.common.wallpaper.model.LockScreenItem
import com.qualalin.common.wallpaper.model.WallpaperType
import com.qualalin.common.wallpaper.model.WallpaperTypeKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlin.math.abs

/**
 * Keeps editor state across configuration changes as a ViewModel; create3 builds its dependencies
 * and returns the activity-scoped instance.
 */
class WallpaperViewModel(
    private val repository: StickerRepository,
    private val model: WallpaperRepository,
    private val imageLoader: WallpaperGenerator
) : ViewModel() {

    /**
     * Lock item being edited: null until loadLockItem or resetCurrentItem sets it, and
     * applyCurrentItem does nothing while it is null.
     */
    private val _currentItem = MutableLiveData<LockScreenItem?>()
    private val _featuredItems = MutableLiveData<List<LockScreenItem>>()
    private val _categories = MutableLiveData<List<WallpaperCategory>>()
    /**
     * Animation flags for the screen; onHomeError and onLockItemError replace it after an apply,
     * and resetState restores the defaults.
     */
    private val _uiState = MutableLiveData(WallpaperState())
    private val _saving = MutableLiveData(false)
    private val _loading = MutableLiveData(false)
    /**
     * Carries StringRes message ids posted on failures such as a failed load or the emoji limit,
     * and 0, its initial value, after clearSelectedIndex.
     */
    private val _selectedIndex = MutableLiveData(0)
    /**
     * Current editor result: the rendered bitmaps, the index of the chosen one, and the type,
     * emojis, color, alpha and path they came from.
     */
    private val _wallpaperConfig = MutableLiveData<WallpaperData?>()
    private var currentPath: String? = null
    private val _selectedType = MutableLiveData<WallpaperType?>()

    /**
     * Set by refreshWallpapers once the list is loaded, and by setLockId; getLockId returns it.
     */
    private var lockId = 0L
    private var isSettingPreview = false
    /**
     * Guards refreshWallpapers against overlapping runs; it is set before the launch and cleared
     * only in onLoadingError.
     */
    private var isApplyingWallpaper = false

    /**
     * Evaluated once on first use, so later remote config changes do not reach this instance;
     * onHomeError and onLockItemError read it for the background animation flag.
     */
    private val interAdEnabled by lazy {
        isInterAdEnabled()
    }
    val currentItem: LiveData<LockScreenItem?>
        get() {return _currentItem}

val featuredItems: LiveData<List<LockScreenItem>>
    get() {return _featuredItems}
    val categories: LiveData<List<WallpaperCategory>>
        get() = _categories
    val uiState: LiveData<WallpaperState>
        get() = _uiState
    val saving: LiveData<Boolean>
        get() = _saving
    val loading: LiveData<Boolean>
        get() = _loading
    val selectedIndex: LiveData<Int>
        get() = _selectedIndex
    val wallpaperConfig: LiveData<WallpaperData?>
        get() = _wallpaperConfig

    fun getSelectedType(): LiveData<WallpaperType?> = _selectedType

    /**
     * Refreshes the list only on a false-to-true change: calling with true twice refreshes once,
     * and a null previous value counts as false.
     */
    fun setSavingState(isSaving: Boolean) {
        val wasSaving = _saving.value ?: false
        _saving.value = isSaving
        if (!wasSaving && _saving.value == true) refreshWallpapers()
    }

    fun loadLockItem(lockId: Long, force: Boolean = false) {
        // Skips reloading when an item is already held unless force is true; the blank item set by
        // resetCurrentItem also counts as held.
        if (_currentItem.value != null && !force) return
        viewModelScope.launch {
            val item = model.getLockItem(lockId)
            _currentItem.value = item
            // Only positive ids also rebuild the editor preview from the stored item's type,
            // emojis, color, alpha, position and home path.
            if (lockId > 0) {
                updateHomeWallpaperPath(
                    item.pathWallpaperNormal.orEmpty(),
                    WallpaperTypeKt.getWallpaperType(item),
                    item.emojis,
                    item.wallpaperColor,
                    item.alpha,
                    item.position,
                    item.wallpaperHome
                )
            }
        }
    }

    fun getLockId(): Long = lockId

    fun refreshWallpapers(lockId: Long = 0L) {
        // Returns at once while a refresh is running; the flag is cleared in the completion
        // handler, so the early return@launch below also releases it.
        if (isApplyingWallpaper) return
        isApplyingWallpaper = true
        _loading.value = true
        viewModelScope.launch {
            val items = model.getAllItems()
            // When the store is empty, a default wallpaper is saved and the list is read again, so
            // a first run publishes a list that includes the default.
            if (items.isNotEmpty()) {
                this@WallpaperViewModel.lockId = lockId
                _featuredItems.value = items
                return@launch
            }
            model.saveDefaultWallpaper()
            val newItems = model.getAllItems()
            this@WallpaperViewModel.lockId = lockId
            _featuredItems.value = newItems
        }.invokeOnCompletion {
            onLoadingError(it)
        }
    }

    fun selectItem(position: Int) {
        val current = _wallpaperConfig.value ?: return
        // Ignores out-of-range positions: with three bitmaps, 0 to 2 are accepted, while 3 or -1
        // leave the config unchanged.
        if (current.bitmaps.size <= position || position < 0) return
        _wallpaperConfig.value = current.copy(position = position)
    }

    /**
     * Shared by the emoji and color edit methods, so starting a new render cancels the one still
     * running and only the latest edit writes the config.
     */
    private var currentBlurJob: Job? = null

    fun loadFeaturedWallpapers() {
        val categories = _categories.value
        // Skips the load when the categories already hold at least one "featured" pack; otherwise
        // the whole list is reloaded.
        if (!categories.isNullOrEmpty() && categories.count { it.category == "featured" } != 0) {
            return
        }
        _loading.value = true
        viewModelScope.launch {
            val packs = repository.loadPacks()
            // Each pack is prepared in its own async child, and awaitAll returns the results in
            // pack order.
            _categories.value = packs.map { category ->
                async { categoryLoadTask(category) }
            }.awaitAll()
            _loading.value = false
        }
    }

    /**
     * Fills in bitmaps for one pack according to its category key and returns the same object
     * after replacing its item list.
     */
    private suspend fun categoryLoadTask(
        category: WallpaperCategory
    ): WallpaperCategory {
        when (category.category) {
            "emoji" -> {
                // Emoji items need both a color and emojis; the rest are dropped, and each
                // survivor gets a freshly rendered bitmap.
                category.wallpaperItems = category.wallpaperItems.mapNotNull { item ->
                    if (item.color.isNotEmpty() && item.emojis.isNotEmpty()) {
                        item.bitmap = imageLoader.renderEmojiBitmap(item.emojis, item.color, item.alpha, item.position)
                        item
                    } else {
                        null
                    }
                }
                // If no item survives, the pack falls back to the generator's built-in emoji
                // presets.
                if (category.wallpaperItems.isEmpty()) {
                    category.wallpaperItems = imageLoader.loadEmojis()
                }
            }
            "featured" -> {
                // Named items are kept untouched; unnamed ones are generated from their color,
                // with emojis when present, otherwise as the color bitmap picked by position.
                category.wallpaperItems = category.wallpaperItems.mapNotNull { item ->
                    if (item.name.isEmpty()) {
                        if (item.color.isNotEmpty()) {
                            // Any exception while rendering, including an index past the end of
                            // the color bitmap list, drops only that item instead of failing the
                            // pack.
                            try {
                                if (item.emojis.isNotEmpty()) {
                                    item.bitmap = imageLoader.renderEmojiBitmap(item.emojis, item.color, item.alpha, item.position)
                                } else {
                                    item.bitmap = imageLoader.loadColorBitmaps(item.color, item.alpha)[item.position]
                                }
                                item
                            } catch (e: Exception) {
                                null
                            }
                        } else {
                            null
                        }
                    } else {
                        item
                    }
                }
            }
            "colors" -> {
                category.wallpaperItems = category.wallpaperItems.mapNotNull { item ->
                    if (item.color.isNotEmpty()) {
                        // getOrNull drops the item when its position is out of range: with four
                        // color bitmaps, position 4 removes it.
                        item.bitmap = imageLoader.loadColorBitmaps(item.color, item.alpha).getOrNull(item.position)
                            ?: return@mapNotNull null
                        item
                    } else {
                        null
                    }
                }
                // An empty result falls back to the generator's palettes.
                if (category.wallpaperItems.isEmpty()) {
                    category.wallpaperItems = imageLoader.loadPalettes()
                }
            }
            else -> withContext(Dispatchers.IO) {
                // Filter out items with empty names
                category.wallpaperItems = category.wallpaperItems.filter {
                    it.name.isNotEmpty()
                }
            }
        }

        return category
    }

    fun resetCurrentItem() {
        // postValue allows a call off the main thread, and observers see the change later on it;
        // the value is a blank item rather than null, so loadLockItem will not reload without
        // force.
        _currentItem.postValue(LockScreenItem())
    }

    fun resetUiState() {
        // Keeps the existing state with the background animation turned off; only when no state
        // exists does it build one with both animations on.
        _uiState.value = _uiState.value?.copy(
            backgroundAnimation = false
        ) ?: WallpaperState(enterAnimation = true, backgroundAnimation = true)
    }

    fun updateEmojiAlpha(alpha: Int) {
        val current = _wallpaperConfig.value ?: return
        // Accepts alpha from 1 to 254 and ignores a repeat of the current value, so dragging over
        // the same value does not render again.
        if (current.type != WallpaperType.EMOJI || alpha <= 0 || alpha >= 255 || current.alpha == alpha) return
        currentBlurJob?.cancel()
        currentBlurJob = viewModelScope.launch {
            // Renders from the captured snapshot; the yield after it is a cancellation point, so a
            // superseded job does not publish stale bitmaps.
            val bitmaps = imageLoader.loadColorVariants(current.emojis, current.color, alpha)
            yield()
            _wallpaperConfig.value = current.copy(
                bitmaps = bitmaps,
                alpha = alpha
            )
        }
    }

    fun updateEmojiText(emoji: String) {
        val current = _wallpaperConfig.value ?: return
        // Empty input and configs of other types are ignored.
        if (emoji.isEmpty() || current.type != WallpaperType.EMOJI) return
        val emojis = current.emojis
        currentBlurJob?.cancel()
        currentBlurJob = viewModelScope.launch {
            emojiWallpaperTask(emojis, emoji, current)
        }
    }

    private suspend fun emojiWallpaperTask(
        emojis: List<String>,
        emoji: String,
        current: WallpaperData
    ) {
        val newEmojis = if (emojis.isEmpty()) {
            listOf(emoji)
        } else {
            // At six emojis nothing is added: the limit message is posted and the config stays as
            // it was.
            if (emojis.size >= 6) {
                _selectedIndex.value = StringRes.emoji_limit_reached
                return
            } else {
                // Appends the new emoji after the last one, so a, b with c becomes a, b, c.
                emojis.mapIndexedNotNull { index, item ->
                    if (index == emojis.size - 1) {
                        listOf(item, emoji)
                    } else {
                        listOf(item)
                    }
                }.flatten()
            }
        }

        // Renders the new list with the snapshot's color and alpha; position is kept from the
        // snapshot.
        val bitmaps = imageLoader.loadColorVariants(newEmojis, current.color, current.alpha)

        _wallpaperConfig.value = current.copy(
            bitmaps = bitmaps,
            emojis = newEmojis
        )
    }

    fun removeLastEmoji() {
        val current = _wallpaperConfig.value
        // Only emoji configs with at least one emoji are changed; any other call does nothing.
        if (current?.type == WallpaperType.EMOJI && current != null) {
            val emojis = current.emojis
            if (emojis.isNotEmpty()) {
                currentBlurJob?.cancel()
                currentBlurJob = viewModelScope.launch {
                    emojiPageTask(emojis, current)
                }
            }
        }
    }

    private suspend fun emojiPageTask(
        items: List<String>,
        wallpaperData: WallpaperData
    ) {
        // Drops the last emoji: three become two, and one becomes an empty list that is still
        // rendered.
        val newItems = items.take(items.size - 1)
        val bitmaps = imageLoader.loadColorVariants(newItems, wallpaperData.color, wallpaperData.alpha)

        _wallpaperConfig.value = wallpaperData.copy(
            bitmaps = bitmaps,
            emojis = newItems
        )
    }

    fun updateColorAlpha(alpha: Int) {
        val current = _wallpaperConfig.value ?: return
        // Besides the 1 to 254 range, changes smaller than 2 are skipped: from 100, a move to 101
        // is ignored and a move to 102 renders.
        if (current.type != WallpaperType.COLOR || alpha <= 0 || alpha >= 255 || abs(current.alpha - alpha) < 2) return
        currentBlurJob?.cancel()
        currentBlurJob = viewModelScope.launch {
            val bitmaps = imageLoader.loadColorBitmaps(current.color, alpha)
            yield()
            _wallpaperConfig.value = current.copy(
                bitmaps = bitmaps,
                alpha = alpha
            )
        }
    }

    fun updateEmojiColor(color: String, alpha: Int) {
        val current = _wallpaperConfig.value ?: return
        // Skips only when both color and alpha match the current ones; a new color with the same
        // alpha still renders.
        if (current.type != WallpaperType.EMOJI || alpha <= 0 || alpha >= 255 || (current.color == color && current.alpha == alpha)) return
        currentBlurJob?.cancel()
        currentBlurJob = viewModelScope.launch {
            val bitmaps = imageLoader.loadColorVariants(current.emojis, color, alpha)
            yield()
            _wallpaperConfig.value = current.copy(
                bitmaps = bitmaps,
                color = color,
                alpha = alpha
            )
        }
    }

    fun loadEmojiWallpaper(emojis: List<String>, color: String, alpha: Int, position: Int) {
        // The empty config clears the previous preview before rendering; onEmojiError clears
        // _loading when the job ends.
        _wallpaperConfig.value = WallpaperData()
        _loading.value = true
        viewModelScope.launch {
            val bitmaps = imageLoader.loadColorVariants(emojis, color, alpha)
            // An out-of-range position falls back to 0: two variants with position 5 select the
            // first.
            val selectedPos = if (bitmaps.size <= position) 0 else position
            _wallpaperConfig.value = WallpaperData(
                bitmaps = bitmaps,
                position = selectedPos,
                type = WallpaperType.EMOJI,
                emojis = emojis,
                color = color,
                alpha = alpha
            )
        }.invokeOnCompletion {
            onEmojiError(it)
        }
    }

    fun loadColorDefaults() {
        _wallpaperConfig.value = WallpaperData()
        _loading.value = true
        viewModelScope.launch {
            // Uses the first of one generated palette; an empty list makes first() throw, which
            // ends the job, and the completion handler still clears _loading.
            val palette = imageLoader.loadPalettes(1).first()
            val bitmaps = imageLoader.loadColorBitmaps(palette.color, palette.alpha)
            yield()
            // Keeps the palette's position only when it indexes a rendered bitmap; otherwise the
            // first is selected.
            val selectedPos = if (bitmaps.size > palette.position) palette.position else 0
            _wallpaperConfig.value = WallpaperData(
                bitmaps = bitmaps,
                position = selectedPos,
                type = WallpaperType.COLOR,
                color = palette.color,
                alpha = palette.alpha
            )
        }.invokeOnCompletion {
            onCategoryError(it)
        }
    }

    fun loadEmojiDefaults() {
        _wallpaperConfig.value = WallpaperData()
        _loading.value = true
        viewModelScope.launch {
            // Same flow as loadColorDefaults, but renders the first emoji preset as variants.
            val palette = imageLoader.loadEmojis(1).first()
            val bitmaps = imageLoader.loadColorVariants(palette.emojis, palette.color, palette.alpha)
            val selectedPos = if (bitmaps.size > palette.position) palette.position else 0
            _wallpaperConfig.value = WallpaperData(
                bitmaps = bitmaps,
                position = selectedPos,
                type = WallpaperType.EMOJI,
                emojis = palette.emojis,
                color = palette.color,
                alpha = palette.alpha
            )
        }.invokeOnCompletion {
            onCategoryError(it)
        }
    }

    fun loadImageFromUri(path: Uri) {
        _wallpaperConfig.value = WallpaperData()
        _loading.value = true
        viewModelScope.launch {
            val bitmap = imageLoader.loadWallpaper(path)
            // A null bitmap leaves the empty config in place and posts the load failure message;
            // on success the URI is stored in its string form.
            if (bitmap == null) {
                _selectedIndex.value = StringRes.load_wallpaper_failed
            } else {
                _wallpaperConfig.value = WallpaperData(
                    bitmaps = listOf(bitmap),
                    type = WallpaperType.IMAGE,
                    path = path.toString()
                )
            }
        }.invokeOnCompletion {
            onImageError(it)
        }
    }

    fun loadImageFromPath(path: String) {
        _wallpaperConfig.value = WallpaperData()
        _loading.value = true
        viewModelScope.launch {
            // Same as loadImageFromUri, but loads from a path string and stores that string
            // unchanged.
            val bitmap = imageLoader.loadWallpaperFromUrl(path)
            if (bitmap == null) {
                _selectedIndex.value = StringRes.load_wallpaper_failed
            } else {
                _wallpaperConfig.value = WallpaperData(
                    bitmaps = listOf(bitmap),
                    type = WallpaperType.IMAGE,
                    path = path
                )
            }
        }.invokeOnCompletion {
            onPathError(it)
        }
    }

    /**
     * Rebuilds a preview from saved fields; when only a URL is passed, the defaults describe an
     * image with a fixed color and alpha.
     */
    fun updateHomeWallpaperPath(
        url: String,
        type: WallpaperType = WallpaperType.IMAGE,
        emojis: List<String> = emptyList(),
        color: String = "#079ecb",
        alpha: Int = 177,
        position: Int = 0,
        homePath: String = ""
    ) {
        _wallpaperConfig.value = WallpaperData()
        _loading.value = true
        viewModelScope.launch {
            loadWallpaperTask(type, url, emojis, color, alpha, homePath, position)
        }.invokeOnCompletion {
            onWallpaperError(it)
        }
    }

    private suspend fun loadWallpaperTask(
        wallpaperType: WallpaperType,
        path: String,
        emojis: List<String>,
        color: String,
        alpha: Int,
        homePath: String,
        position: Int
    ) {
        // Each type has its own source: one image bitmap, emoji variants or color bitmaps; the
        // when covers all three types, so a new WallpaperType needs a branch here.
        val bitmaps = when (wallpaperType) {
            WallpaperType.IMAGE -> {
                val bitmap = imageLoader.loadWallpaperFromUrl(path)
                if (bitmap == null) emptyList() else listOf(bitmap)
            }
            WallpaperType.EMOJI -> {
                imageLoader.loadColorVariants(emojis, color, alpha)
            }
            WallpaperType.COLOR -> {
                imageLoader.loadColorBitmaps(color, alpha)
            }
        }

        // No bitmaps means failure: the message is posted and the config stays empty.
        if (bitmaps.isEmpty()) {
            _selectedIndex.value = StringRes.load_wallpaper_failed
            return
        }

        // The home bitmap is loaded separately and stored next to the lock bitmaps in the
        // published config.
        val homeBitmap = imageLoader.loadWallpaperFromUrl(homePath)
        _wallpaperConfig.value = WallpaperData(
            bitmaps = bitmaps,
            position = position,
            type = wallpaperType,
            emojis = emojis,
            path = path,
            color = color,
            alpha = alpha,
            homeBitmap = homeBitmap
        )
    }

    /**
     * Looks up the saved item and sets it as the system wallpaper; onSetDone runs from the
     * completion handler, so it is called after success, failure or cancellation.
     */
    fun setLockWallpaper(lockId: Long, onSetDone: () -> Unit) {
        _loading.value = true
        viewModelScope.launch {
            val item = model.getLockItem(lockId)
            model.setSystemWallpaper(item)
        }.invokeOnCompletion {
            onLockError(it, onSetDone)
        }
    }

    fun setHomeWallpaper(
        smallBitmap: Bitmap? = null,
        homeWallpaperType: HomeWallpaperType = HomeWallpaperType.PAIR,
        largeBitmap: Bitmap? = null,
        color: String = "#079ecb",
        deleteExisting: Boolean = false
    ) {
        _loading.value = true
        // The config is read inside the coroutine; with no config or no selected bitmap the job
        // ends early, but onHomeError still resets the state and reloads the list.
        viewModelScope.launch {
            val wallpaper = _wallpaperConfig.value ?: return@launch
            val bitmap = wallpaper.selectedBitmap ?: return@launch
            // Without a current item, a new LockScreenItem is saved and gets its id from
            // saveWallpaper.
            val item = _currentItem.value ?: LockScreenItem()

            WallpaperTypeKt.setWallpaperType(item, wallpaper.type)

            // Image wallpapers keep their stored fields; other types copy emojis, alpha, color and
            // position so the item can be rendered again later.
            if (wallpaper.type != WallpaperType.IMAGE) {
                item.emojis = wallpaper.emojis
                item.alpha = wallpaper.alpha
                item.wallpaperColor = wallpaper.color
                item.position = wallpaper.position
            }

            val newLockId = model.saveWallpaper(item, bitmap)
            // The home update runs only when a small bitmap is given. Otherwise success stays
            // false and the lock image is set on both screens.
            val success = if (smallBitmap != null)
                model.updateHomeWallpaper(smallBitmap, homeWallpaperType, color, deleteExisting, largeBitmap, newLockId, true)
            else false

            // The new id is written back before the final call, so the item set as wallpaper
            // refers to the saved record.
            item.lockId = newLockId
            if (success) model.setSystemWallpaper(item)
            else model.setWallpaper(item, bitmap)
        }.invokeOnCompletion {
            onHomeError(it)
        }
    }

    /**
     * Only stored here; isSettingPreview() is the sole reader in this class.
     */
    fun setSettingPreview(isSettingPreview: Boolean) {
        this.isSettingPreview = isSettingPreview
    }

    /**
     * Only stored here; getCurrentPath is the sole reader in this class.
     */
    fun setCurrentPath(path: String?) {
        currentPath = path
    }

    fun setLockId(lockId: Long = 0L) {
        this.lockId = lockId
    }

    fun setSelectedType(type: WallpaperType) {
        _selectedType.value = type
    }

    fun getCurrentPath(): String? = currentPath
    fun isSettingPreview(): Boolean = isSettingPreview
    fun clearSelectedType() {
        _selectedType.value = null
    }
    /**
     * Needs ads to be allowed and the remote flag to be set.
     */
    private fun isInterAdEnabled(): Boolean {
        return !AdPlacements.adsDisabled &&
                RemoteConfig.getInstance().getBoolean("show_inter_apply_wallpaper")
    }
    // Completion handlers: they run when the job finishes, whether it failed or not.
    private fun onWallpaperError(throwable: Throwable?) {
        _loading.value = false
    }
    /**
     * Besides clearing _loading, shows the enter animation, sets the background animation from
     * interAdEnabled and reloads the list with lock id 0.
     */
    private fun onHomeError(throwable: Throwable?) {
        _loading.value = false
        _uiState.value = WallpaperState(enterAnimation = true, backgroundAnimation = interAdEnabled)
        resetLockId()
    }
    private fun onLockError(throwable: Throwable?, onSetDone: () -> Unit) {
        _loading.value = false
        onSetDone()
    }
    private fun onLockItemError(item: LockScreenItem, throwable: Throwable?) {
        _loading.value = false
        _uiState.value = WallpaperState(enterAnimation = true, backgroundAnimation = interAdEnabled)
        // Reloads the list and records the applied item's id as lockId.
        refreshWallpapers(item.lockId)
    }
    private fun resetLockId() = refreshWallpapers(0L)
    private fun onPathError(throwable: Throwable?) {
        _loading.value = false
    }
    private fun onImageError(throwable: Throwable?) {
        _loading.value = false
    }
    private fun onCategoryError(throwable: Throwable?) {
        _loading.value = false
    }
    private fun onEmojiError(throwable: Throwable?) {
        _loading.value = false
    }
    /**
     * Also releases the refreshWallpapers guard; without this, every later refresh would return
     * early.
     */
    private fun onLoadingError(throwable: Throwable?) {
        _loading.value = false
        isApplyingWallpaper = false
    }
    fun applyCurrentItem() {
        // Needs a current item; the held item object itself is changed, not a copy.
        val item = _currentItem.value ?: return
        _loading.value = true

        viewModelScope.launch {
            val wallpaper = _wallpaperConfig.value ?: return@launch
            val bitmap = wallpaper.selectedBitmap ?: return@launch

            WallpaperTypeKt.setWallpaperType(item, wallpaper.type)

            if (wallpaper.type != WallpaperType.IMAGE) {
                item.emojis = wallpaper.emojis
                item.alpha = wallpaper.alpha
                item.wallpaperColor = wallpaper.color
                item.position = wallpaper.position
            }

            model.saveWallpaper(item, bitmap)
        }.invokeOnCompletion {
            onLockItemError(item, it)
        }
    }

    fun applyColorWallpaper(color: String, alpha: Int, position: Int = 0) {
        // Ignored while anything is loading, and when the config already shows this color and
        // alpha as a color wallpaper.
        if (_loading.value == true) return
        if (color == _wallpaperConfig.value?.color &&
            alpha == _wallpaperConfig.value?.alpha &&
            _wallpaperConfig.value?.type == WallpaperType.COLOR
        ) return

        _wallpaperConfig.value = WallpaperData()  // Reset first
        _loading.value = true

        viewModelScope.launch {
            val bitmaps = imageLoader.loadColorBitmaps(color, alpha)
            yield()
            // An out-of-range position falls back to 0, as in loadEmojiWallpaper.
            val selectedPos = if (bitmaps.size <= position) 0 else position
            _wallpaperConfig.value = WallpaperData(
                bitmaps = bitmaps,
                position = selectedPos,
                type = WallpaperType.COLOR,
                color = color,
                alpha = alpha
            )
        }.invokeOnCompletion {
            onWallpaperError(it)
        }
    }

    fun clearSelectedIndex() {
        // Resets the message channel to its initial value.
        _selectedIndex.value = 0
    }
    fun resetState() {
        _uiState.value = WallpaperState()
    }
    companion object {
        /**
         * ViewModelProvider scoped to the activity returns the existing instance when one exists,
         * so the objects built here are only used on first creation.
         */
        fun create3(activity: FragmentActivity): WallpaperViewModel {
            val app = activity.applicationContext

            val stickerRepo = StickerRepository(app)
            val wallpaperRepo = WallpaperRepository(app)
            val imageLoader = WallpaperGenerator(app)

            val factory = ViewModelFactory(stickerRepo, wallpaperRepo, imageLoader)
            return ViewModelProvider(activity, factory).get(WallpaperViewModel::class.java)
        }
    }

    class ViewModelFactory(
        private val repository: StickerRepository,
        private val model: WallpaperRepository,
        private val wallpaperImageLoader: WallpaperGenerator
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a WallpaperViewModel, so the unchecked cast holds
         * only when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WallpaperViewModel(repository, model, wallpaperImageLoader) as T
        }
    }
}
