/*
 * Shows gallery media one per page in a ViewPager2, with a thumbnail strip, a header and bottom
 * controls kept in step with the shown page. The view model's item list is submitted to the pager
 * adapter. positionFlow, fed by the page callback, drives thumbnail loading and the header date,
 * time and favorite state. Touches pass through dispatchTouchEvent into a tap/fling/scroll
 * detector and a pinch detector, which switch modeFlow between DETAILS, FULL_SCREEN and ZOOM and
 * run vertical drag-to-close. Each mode change is animated by animateToMode. binding is set in
 * onCreate and nulled in onDestroy, so later callbacks check it first.
 */
package com.qualalin.photos.details

import ads.extension.AdsExtensionKt
import app.core.RemoteConfig
import app.gallery.album.AlbumPickerSheet
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.RecoverableSecurityException
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.provider.MediaStore
import android.util.Log
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.core.AdManager
import app.gallery.BaseGalleryActivity
import app.icon.AppLaunchState
import app.gallery.setAsWallpaper
import app.gallery.copyImageToClipboard
import app.gallery.createMediaWriteRequest
import app.gallery.registerTrashReceiver
import app.gallery.shareMediaItems
import app.gallery.safeStartService
import com.android.launcher3.ads.AdUnitIds
import com.qualalin.common.view.SelectListView
import com.qualalin.photos.edit.EditPhotoActivity
import com.qualalin.photos.service.DeleteService
import app.bindings.MainPagerBinding
import app.bottomsheet.InputDialogFragment
import dialogext.dismissSafely
import gallery.GalleryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import model.buildAlbums
import kotlinx.coroutines.launch
import model.Album
import model.MediaItem
import model.MediaType
import model.MediaResult as OperationResult
import app.ui.popup.PopupOptionsView
import res.ColorRes
import res.DimenRes
import res.IconRes
import app.res.StringRes
import app.analytics3.ScreenTracker
import app.gallery2.GalleryPagerAdapter
import viewer.MediaInfoDialog
import app.gallery2.SwipeDirection
import app.gallery2.ViewMode
import app.view.getArgbEvaluator
import app.view.scrollPagerTo
import app.view.setClipDirection
import app.view.setClipFraction
import app.view.safeShow
import viewmodel.DetailsViewModel
import kotlin.math.abs
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.withContext
import res.R
import app.gallery.awaitFadeIn
import app.gallery.awaitFadeOut
import app.gallery.formatDateTime
import app.gallery.formatTime

/**
 * Acts as the thumbnail strip's OnChangeListener, receiving drag start, requested, settled and
 * changed positions, and reports its screen name through getScreen.
 */
class PhotoDetailsActivity : BaseGalleryActivity(), SelectListView.OnChangeListener, ScreenTracker {

    /**
     * Static accessors that expose private state, such as the column count, view model and
     * binding, to code outside the class.
     */
    companion object {
        // For the thumbnail strip's loader beside it
        fun getColumnCount(activity: PhotoDetailsActivity) = activity.columnCount
        fun getViewModelOf(activity: PhotoDetailsActivity) = activity.viewModel
        fun getBinding(activity: PhotoDetailsActivity) = activity.binding
        /**
         * The strip's item count is the list size, so null entries still count and keep their
         * slots.
         */
        fun updateBottomListUi(activity: PhotoDetailsActivity, bitmaps: List<Bitmap?>) {
            activity.binding?.selectList?.setItems(bitmaps.size, bitmaps)
        }
    }

    // ---------- Binding / state ----------

    private var binding: MainPagerBinding? = null

    /**
     * Item the album picker was opened for; moveToAlbum and onRetryResult move this item and do
     * nothing while it is null.
     */
    private var albumItem: MediaItem? = null

    /**
     * One observer registered for both image and video content, kept so onDestroy can unregister
     * it.
     */
    private var firstObserver: ContentObserver? = null

    /**
     * Uri returned by the editor; while set, it replaces the launch uri as the item the pager
     * jumps to on the next list.
     */
    var outputUri: Uri? = null

    private var touchHandler: GestureDetectorCompat? = null
    private var scaleDetector: ScaleGestureDetector? = null

    /**
     * False until the pager has jumped to its start item; onEditResult sets it back to false after
     * an edit.
     */
    private var positionRestored = false

    /**
     * Mode transition in flight; animateToMode cancels it before starting the next one.
     */
    private var modeAnimator: Animator? = null

    /**
     * Latest loadPhotoAt job; each call cancels the previous one so only the newest position keeps
     * loading.
     */
    private var loadJob: Job? = null

    /**
     * True while the user drags the thumbnail strip, so the page callback stops pushing pager
     * progress into the strip until the pager settles.
     */
    private var isDragging = false

    /**
     * Guards favorite toggles and album moves so only one runs at a time; each job clears it in
     * invokeOnCompletion, which also runs on cancellation.
     */
    private var isBusy = false

    private val analytics: AdManager by lazy { AdManager.getInstance() }

    private val repository by lazy { GalleryRepository.getInstance(this) }

    /**
     * The factory reads the trash, album name, favorite, cache and widget extras once, when the
     * view model is first created.
     */
    private val viewModel: DetailsViewModel by viewModels {
        DetailsViewModel.Factory(
            repository,
            intent.getBooleanExtra("extra_is_trash", false),
            intent.getStringExtra("extra_album_name"),
            intent.getBooleanExtra("extra_is_favorite", false),
            intent.getBooleanExtra("extra_with_cache", false),
            intent.getStringExtra("extra_widget_uri")
        )
    }

    /**
     * The adapter gets closeWithAnimation as its close callback; the second argument is true when
     * the screen was opened with a non-empty widget uri.
     */
    private val adapter by lazy {
        GalleryPagerAdapter(::closeWithAnimation, !intent.getStringExtra("extra_widget_uri").isNullOrEmpty())
    }

    private val popupMenu by lazy { PopupOptionsView(this) }

    // Direction of the current drag/swipe gesture, tracked across events
    private var dragDirection: SwipeDirection = SwipeDirection.NONE

    // Current background color of the pager and the system bars
    private var backgroundColor = -1

    // Mode as observable state
    private val modeFlow = MutableStateFlow(ViewMode.DETAILS)
    /**
     * Read-only view of modeFlow; mode changes are written through modeFlow.
     */
    private val modeState: StateFlow<ViewMode>
        get() = modeFlow

    /**
     * Number of thumbnails that fit across the screen; 15 until setupBottomList computes it from
     * the screen width.
     */
    private var columnCount = 15

    /**
     * Settled pager position; -1 until the first page settles, so its readers clamp it or use
     * getOrNull.
     */
    private val positionFlow = MutableStateFlow(-1)

    /**
     * Result of the system write-access request launched by moveToAlbum after a recoverable
     * security failure.
     */
    private val writeLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> onRetryResult(result) }

    // Album to retry the move into once write access is granted
    private var pendingTargetFolder = ""

    /**
     * Permission result handler; duplicateImage runs when at least one requested permission is
     * granted.
     */
    private val permissionsLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> onPermissionsResult(result) }

    /**
     * Reloads the list when action_duplicate_success arrives; registered on LocalBroadcastManager
     * in onCreate.
     */
    private val reloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            viewModel.init()
        }
    }

    private val isTrash: Boolean by lazy { intent.getBooleanExtra("extra_is_trash", false) }

    /**
     * Keeps positionFlow and the thumbnail strip in step with the pager; a position is committed
     * only once the pager rests on it.
     */
    private val pageListener = object : ViewPager2.OnPageChangeCallback() {
        private var betweenPages = false

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Records whether the pager is between two pages, so onPageSelected can tell a
            // selection made mid-swipe from one made at rest.
            betweenPages = positionOffset != 0f
            val b = binding ?: return
            // Mirrors the fractional pager position into the strip, e.g. page 3 at offset 0.25
            // gives progress 3.25. This is skipped while the strip itself is being dragged, so the
            // two don't fight.
            if (!isDragging) {
                b.selectList.setProgress(position + positionOffset)
            }
            // Offset 0 means the pager rests on this position, so the position is committed and
            // any strip drag is treated as finished.
            if (positionOffset == 0f) {
                positionFlow.value = position
                b.selectList.setSelectedIndex(position)
                isDragging = false
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // A selection made while the offset is non-zero is left for onPageScrolled to commit
            // once the pager comes to rest; a selection with no scroll in between commits here.
            if (!betweenPages) {
                positionFlow.value = position
                binding?.selectList?.setSelectedIndex(position)
                isDragging = false
            }
            betweenPages = false
        }
    }

    private val gestureListener = GestureListener()

    private val deleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onEditResult(result) }

    /**
     * Reloads the list when the trash contents change, matched on the action string.
     */
    private val trashReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_trash_data_changed" -> viewModel.init()
            }
        }
    }

    /**
     * Actions deferred until the next onResume, which runs and clears them; onDestroy clears them
     * without running them.
     */
    private val pendingRunnables = mutableListOf<Runnable>()

    override fun getScreen(): String = "gallery_photo_detail"

    // ---------- Overrides ----------
    override fun getContext(): Context = this

    override fun setupSystemBars() {
        // Both scrim colors are 0, so neither bar gets a scrim of its own and the colors set by
        // animateToMode show.
        enableEdgeToEdge(SystemBarStyle.light(0, 0), SystemBarStyle.light(0, 0))
    }

    /**
     * Base-class callback: loads the list once media permission is granted.
     */
    override fun onPermissionGranted() {
        viewModel.init()
    }

    override fun onBackPressed() {
        // In ZOOM, back leaves zoom and returns to DETAILS instead of closing the screen.
        if (modeState.value == ViewMode.ZOOM) {
            modeFlow.value = ViewMode.DETAILS
            adapter.resetZoom(true)
            dragDirection = SwipeDirection.NONE
            return
        }
        super.onBackPressed()
    }

    // ---------- onCreate ----------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = MainPagerBinding.inflate(layoutInflater, null, false)
        binding = b
        setContentView(b.root)
        setupWindow()
        registerMediaObservers()
        val remoteConfig = RemoteConfig.getInstance()
        // The interstitial is preloaded when at least one of the edit, add-to-album and wallpaper
        // disable flags is off; e.g. edit disabled but wallpaper enabled still preloads.
        if (!remoteConfig.getBoolean("disable_gallery_inter_edit") ||
            !RemoteConfig.getInstance().getBoolean("disable_gallery_inter_add_to_album") ||
            !RemoteConfig.getInstance().getBoolean("disable_gallery_inter_wallpaper")
        ) {
            analytics.loadInterstitial.preload(null)
        }
        // The banner is shown only to non-premium users when the remote flag enables it; the
        // container's tag names the placement.
        if (!AdUnitIds.isPremiumUser() && RemoteConfig.getInstance().getBoolean("enable_ads_in_gallery_detail")) {
            analytics.mainAdsConfig.showBanner(this, b.adContainer.apply { tag = "gallery_detail" })
        }
        // Starting color for the pager, the drag fade and the first mode animation.
        backgroundColor = getColor(ColorRes.detailsBackground)
        // Both detectors share gestureListener, so fling, scale and scroll state live in one
        // object.
        touchHandler = GestureDetectorCompat(this, gestureListener)
        scaleDetector = ScaleGestureDetector(this, gestureListener)

        val data0 = intent.getStringExtra("extra_uri")
        // A uri saved by onSaveInstanceState wins over the launch extra; Bundle.getString with a
        // default falls back to the extra when nothing is saved.
        var data = savedInstanceState?.getString("extra_uri", data0) ?: data0
        var id = -1L
        // For a content uri the last path segment is read as the media id, e.g. a segment of 42
        // gives id 42; a non-numeric segment throws, is swallowed, and id stays -1. Otherwise,
        // with no uri extra, the intent's data string is matched instead.
        if (intent.data?.scheme == ContentResolver.SCHEME_CONTENT) {
            try {
                id = intent.data?.lastPathSegment?.toLong() ?: -1L
            } catch (e: Exception) {
            }
        } else if (data.isNullOrEmpty()) {
            data = intent.dataString
        }

        b.viewPager.adapter = adapter
        b.viewPager.registerOnPageChangeCallback(pageListener)
        b.viewPager.setBackgroundColor(backgroundColor)
        // Inserts a gap of the pageMargin dimension between neighbouring pages while swiping.
        b.viewPager.setPageTransformer(
            MarginPageTransformer(resources.getDimensionPixelSize(DimenRes.pageMargin))
        )

        setupClickListeners(b)

        // Vertical clipping lets applyDragProgress shrink the bottom background from the top as it
        // fades.
        b.bottomBackground.setClipDirection(ClipDrawable.VERTICAL)
        setupBottomList(b)

        // collectLatest drops a list's pending work when a newer list arrives.
        lifecycleScope.launch {
            viewModel.itemsFlow().collectLatest { items ->
                // The pager jumps to the start item only on the first non-empty list, once the
                // list is committed (the pager has no pages before). onEditResult clears the flag
                // so the next list jumps to the edited output.
                adapter.submitList(items) {
                    if (!positionRestored && items.isNotEmpty()) {
                        val target = outputUri?.toString() ?: data
                        // Takes the first item whose id equals the launch id or whose uri string
                        // equals the target. With no match the pager stays put, but the flag is
                        // still set, so later lists don't retry the jump.
                        val index = items.indexOfFirst { it.id == id || it.uri.toString() == target }
                        if (index >= 0) {
                            b.viewPager.setCurrentItem(index, false)
                        }
                        positionRestored = true
                    }
                }
            }
        }

        // --- Thumbnail strip: loaded around the shown item whenever the list or the page changes ---
        lifecycleScope.launch {
            // Only the position is passed on; the items are combined in so a new list also reloads
            // the strip. A position of -1 before the first settle is clamped to 0, and a newer
            // emission cancels the running load.
            combine(viewModel.itemsFlow(), positionFlow) { _, position -> position }.collectLatest { position ->
                withContext(Dispatchers.IO) {
                    loadBottomBitmaps(maxOf(position, 0), this@PhotoDetailsActivity, !intent.getStringExtra("extra_widget_uri").isNullOrEmpty())
                }
            }
        }

        // --- Mode changes ---
        lifecycleScope.launch {
            // animateToMode cancels its own previous animator, so each new mode restarts the
            // transition from the colors committed so far.
            modeState.collectLatest { animateToMode(it) }
        }

        // --- Combined: update controls when items / favorites / position change ---
        lifecycleScope.launch {
            // Re-evaluated on any change of list, favorite ids or position; getOrNull yields null
            // for -1 or a position past a shrunken list, which clears the favorite state and
            // header text.
            combine(
                viewModel.itemsFlow(), repository.observeFavorites(), positionFlow
            ) { items, favs, position ->
                val item = items.getOrNull(position)
                b.favoriteButton.isSelected = item != null && item.id in favs
                // The header shows the item's date and time; items with a non-positive id get none.
                b.includedHeader.dateText.text = if (item != null && item.id > 0L) formatDateTime(item.date) else ""
                b.includedHeader.timeText.text = if (item != null && item.id > 0L) formatTime(item.date) else ""
            }.collect()
        }

        // Runs after setupClickListeners; it also attaches the restore and delete-forever
        // listeners.
        updateControlVisibility()

        registerTrashReceiver(trashReceiver)

        // LocalBroadcastManager — reload when a duplicate succeeds
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            reloadReceiver, IntentFilter("action_duplicate_success")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Deferred actions and the strip and pager listeners are dropped before binding is nulled,
        // so later callbacks find null and return early.
        pendingRunnables.clear()
        binding?.selectList?.setOnChangeListener(null)
        binding?.viewPager?.unregisterOnPageChangeCallback(pageListener)
        binding = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trashReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver)
        val observer = firstObserver
        if (observer != null) {
            contentResolver.unregisterContentObserver(observer)
        }
    }

    // ---------- SelectListView callbacks ----------

    override fun onDragStart(position: Int) {
        // Set when the strip drag starts; cleared by the page callback when the pager settles.
        isDragging = true
    }

    override fun onPositionRequested(position: Int) {
        // A strip request scrolls the pager with animation; the page callback then updates
        // positionFlow and the strip selection.
        binding?.viewPager?.scrollPagerTo(position, true)
    }

    override fun onPositionSettled(position: Int) {
    }

    /**
     * Touches starting on the controls in DETAILS bypass the detectors for the whole gesture.
     * Other touches go to both detectors first, and the event is consumed, keeping it from the
     * pager, while a vertical drag, zoom or pinch is active.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Touch sur l'en-tête, la barre du bas ou le bouton lecture
        if (isTouchOutside(ev)) {
            // TOUCHING_OUT sticks for the rest of this gesture, so the MOVE and UP branches keep
            // it on the plain view path.
            dragDirection = SwipeDirection.TOUCHING_OUT
            return super.dispatchTouchEvent(ev)
        }

        when (ev.action) {
            // A new gesture starts with no direction; onScroll picks one on its first movement.
            MotionEvent.ACTION_DOWN -> dragDirection = SwipeDirection.NONE

            MotionEvent.ACTION_MOVE -> {
                if (dragDirection == SwipeDirection.TOUCHING_OUT) return super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragDirection == SwipeDirection.TOUCHING_OUT) return super.dispatchTouchEvent(ev)

                // After a fling, onFling has already handed the release to the adapter. Otherwise
                // a drag that ended outside zoom is settled through settleOrExit.
                if (!gestureListener.isFlinging) {
                    if (dragDirection != SwipeDirection.NONE && modeState.value != ViewMode.ZOOM) {
                        adapter.settleOrExit()
                    }
                }
                gestureListener.clearFlinging()
                dragDirection = SwipeDirection.NONE
            }
        }

        // Les détecteurs traitent d'abord l'événement (clic simple, etc.)
        touchHandler?.onTouchEvent(ev)
        scaleDetector?.onTouchEvent(ev)

        // Verrouille contre TOUT scroll pendant drag vertical, zoom ou pincement.
        // Les clicks passent tant que ces états ne sont pas actifs
        return when {
            dragDirection.isVertical || modeState.value == ViewMode.ZOOM || gestureListener.isScaling -> true
            else -> super.dispatchTouchEvent(ev)
        }
    }

    /**
     * A strip change jumps the pager without animation and starts loading that position.
     */
    override fun onPageChanged(position: Int) {
        val b = binding ?: return
        b.viewPager.setCurrentItem(position, false)
        loadPhotoAt(position)
    }

    override fun onPause() {
        super.onPause()
        // Dismisses any open delete confirmation on pause. The delete and delete-forever dialogs
        // share the confirm_delete tag; the restore dialog has its own tag and stays.
        val fragment =
            supportFragmentManager.findFragmentByTag("confirm_delete") as? InputDialogFragment
        Log.d("PhotoDetailsScreen", "onPause: $fragment")
        fragment?.dismissSafely()
    }

    override fun onResume() {
        super.onResume()
        // Runs actions deferred by addToAlbumWhenResumed now that fragment transactions are
        // allowed again.
        pendingRunnables.forEach { it.run() }
        pendingRunnables.clear()
        trackScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the launch extra's key, so a recreated screen reopens on the current item
        // instead of the one it was first opened with.
        outState.putString("extra_uri", adapter.currentItem?.uri?.toString())
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState.putString("extra_uri", adapter.currentItem?.uri?.toString())
    }

    // Keeps a copy of the photo in the trash before the platform's delete request removes it.
    override suspend fun deleteMedia(item: MediaItem) {
        // DeleteService receives the item's name and id as single-element arrays.
        val intent = Intent("action_save_to_trash").setClass(this, DeleteService::class.java)
        intent.putExtra("extra_uri", arrayOf(item.name))
        intent.putExtra("extra_id", longArrayOf(item.id))
        safeStartService(intent)
    }

    override suspend fun restoreMedia(item: MediaItem) {
        // Drops the base class's current model from the list and clears it, then asks
        // DeleteService to delete this item permanently, passing its media type ordinal.
        val current = model
        if (current != null) viewModel.removeItem(current.id)
        model = null
        val deleteIntent = Intent(
            "action_delete_permanently"
        )
        deleteIntent.setClass(this, DeleteService::class.java)
        deleteIntent.putExtra("extra_id", longArrayOf(item.id))
        deleteIntent.putExtra("extra_type", intArrayOf(item.type.ordinal))
        safeStartService(deleteIntent)
        // Closes the screen when the list, as read right after removeItem, has no items left.
        if (viewModel.itemsFlow().value.isEmpty()) {
            closeWithAnimation()
        }
    }

    override fun onDeleteResult(result: ActivityResult) {
        // Only an accepted request removes the item; model is cleared either way, so a cancelled
        // request leaves no stale target.
        if (result.resultCode == RESULT_OK) {
            val item = model
            if (item != null) {
                viewModel.removeItem(item.id)
                if (viewModel.itemsFlow().value.isEmpty()) {
                    closeWithAnimation()
                }
            }
        }
        model = null
    }

    private fun onEditResult(result: ActivityResult) {
        // Registered on deleteLauncher for the editor: an accepted edit stores the output uri and
        // re-arms the start-item jump, so the next list moves to the edited output.
        if (result.resultCode == RESULT_OK) {
            outputUri = result.data?.data
            positionRestored = false
        }
    }

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        if (result.any { it.value }) {
            duplicateImage()
        }
    }

    private fun onRetryResult(result: ActivityResult?) {
        // Retries the move once the user has answered the write-access request. It does nothing
        // without albumItem, an OK result and a stored folder, or while another operation holds
        // isBusy.
        val item = albumItem ?: return
        if (result != null && result.resultCode == RESULT_OK && pendingTargetFolder.isNotEmpty()) {
            if (isBusy) return
            isBusy = true
            lifecycleScope.launch {
                when (repository.moveMedia(listOf(item), pendingTargetFolder)) {
                    is OperationResult.Success -> {
                        val b = binding
                        if (b != null) {
                            // The success view is shown for 1.5 s in its own job;
                            // invokeOnCompletion hides it even if that job is cancelled.
                            lifecycleScope.launch {
                                b.successView.isVisible = true
                                delay(1500)
                            }.invokeOnCompletion { b.successView.isVisible = false }
                        }
                    }

                    is OperationResult.Failure -> {
                        Toast.makeText(applicationContext, StringRes.moveFailed, Toast.LENGTH_SHORT).show()
                    }
                }
            }.invokeOnCompletion { isBusy = false }
        }
    }

    /**
     * Moves albumItem into targetFolder through the repository, ignoring the call while another
     * operation holds isBusy.
     */
    private fun moveToAlbum(targetFolder: String) {
        if (isBusy) return
        val item = albumItem ?: return
        isBusy = true
        lifecycleScope.launch {
            when (val result = repository.moveMedia(listOf(item), targetFolder)) {
                is OperationResult.Success -> {
                    val b = binding
                    if (b != null) {
                        lifecycleScope.launch {
                            b.successView.isVisible = true
                            delay(1500)
                        }.invokeOnCompletion { b.successView.isVisible = false }
                    }
                }

                is OperationResult.Failure -> {
                    // From API 30 a RecoverableSecurityException means the user can grant write
                    // access: the folder is kept for onRetryResult and the system request is
                    // launched. If building or launching it throws, the folder is dropped and the
                    // failure toast shown.
                    if (Build.VERSION.SDK_INT >= 30 && result.exception is RecoverableSecurityException) {
                        pendingTargetFolder = targetFolder
                        try {
                            writeLauncher.launch(contentResolver.createMediaWriteRequest(listOf(item)))
                        } catch (e: Exception) {
                            pendingTargetFolder = ""
                            Toast.makeText(applicationContext, StringRes.moveFailed, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(applicationContext, StringRes.moveFailed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }.invokeOnCompletion { isBusy = false }
    }

    // ---------- Gesture handling ----------

    private fun closeWithAnimation() {
        // Fades from the adapter's current background alpha, e.g. 0.6 after a partial drag, down
        // to 0 using the drag fade, and finishes the activity when the animation ends or is
        // cancelled.
        val animator = ValueAnimator.ofFloat(adapter.getBackgroundAlpha(), 0f)
        animator.addUpdateListener { applyFadeFromAnimator(it) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                finish()
            }

            override fun onAnimationEnd(animation: Animator) {
                finish()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        animator.start()
    }

    private fun applyFadeFromAnimator(animation: ValueAnimator) {
        applyDragProgress(animation.animatedValue as Float)
    }

    /**
     * progress runs from 0 (faded) to 1 (opaque), and the background alpha is 255 * progress, e.g.
     * 0.5 gives 127. The controls change only in DETAILS; other modes fade just the background.
     */
    private fun applyDragProgress(progress: Float) {
        val b = binding ?: return
        val color = ColorUtils.setAlphaComponent(backgroundColor, (255 * progress).toInt())
        b.viewPager.setBackgroundColor(color)
        if (modeState.value.isDetails) {
            for (view in animatedViews(b)) {
                view.alpha = progress
            }
            b.selectList.setClipFraction(progress)
            // Slides the bottom bar down by up to one strip item height: 0 at progress 1, the full
            // itemHeight at progress 0.
            b.bottomBar.translationY = (1 - progress) * b.selectList.itemHeight
            // The clip fraction runs from listTop / height at progress 0 up to 1 at progress 1.
            // With a 300 px background and a 100 px strip, listTop is 200, giving 0.67 at progress
            // 0 and (200 + 50) / 300 = 0.83 at progress 0.5.
            val listTop = b.bottomBackground.height - b.selectList.height
            val height = b.bottomBackground.height
            b.bottomBackground.setClipFraction((listTop + (height - listTop) * progress) / height)
        }
    }

    /**
     * Handles taps, flings, scrolls and pinches for dispatchTouchEvent, which reads isFlinging and
     * isScaling to decide whether to consume an event or settle a drag.
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener(),
        ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Set by onFling so the ACTION_UP branch skips settleOrExit; dispatchTouchEvent clears it
         * on every up or cancel.
         */
        var isFlinging = false
            private set
        var isScaling = false
            private set
        /**
         * Scale at the start of a pinch; onScale multiplies the detector's factor by it.
         */
        private var initialScale = 1f

        fun clearFlinging() {
            isFlinging = false
        }

        /**
         * Videos and taps during a drag are ignored and return false. Otherwise DETAILS or
         * FULL_SCREEN zooms in around the tap, and ZOOM resets to DETAILS.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            val p = adapter.currentItem
            return when {
                p?.type == MediaType.VIDEO -> false
                dragDirection != SwipeDirection.NONE -> false
                else -> {
                    when (modeState.value) {
                        ViewMode.DETAILS, ViewMode.FULL_SCREEN -> {
                            adapter.onDoubleTapZoom(e)
                            modeFlow.value = ViewMode.ZOOM
                        }

                        ViewMode.ZOOM -> {
                            adapter.resetZoom(true)
                            modeFlow.value = ViewMode.DETAILS
                        }
                    }
                    true
                }
            }
        }

        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            if (isScaling) return false
            val ad = adapter
            // Only vertical drags react to a fling: in ZOOM the velocity goes to onDragMove,
            // otherwise to onDragRelease.
            return if (!dragDirection.isVertical) false else {
                if (modeState.value == ViewMode.ZOOM) ad.onDragMove(velocityX, velocityY) else ad.onDragRelease(
                    velocityX, velocityY
                )
                isFlinging = true
                true
            }
        }

        /**
         * Returning false keeps the detector accumulating from the pinch start, so scaleFactor
         * stays relative to initialScale. E.g. initial 2 with factor 1.8 gives 3.6, clamped to 3,
         * and factor 0.4 gives 0.8, clamped to 1.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            adapter.applyScale(
                (detector.scaleFactor * initialScale).coerceIn(1f, 3f),
                detector.focusX,
                detector.focusY,
            )
            return false
        }

        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            val p = adapter.currentItem
            return if (p?.type == MediaType.VIDEO) {
                false
            } else {
                val b = binding
                // A pinch starts only while the pager is idle, so it can't begin mid-swipe; it
                // enters ZOOM, clears any drag direction and snapshots the current scale.
                if (b?.viewPager?.scrollState == ViewPager2.SCROLL_STATE_IDLE) {
                    isScaling = true
                    modeFlow.value = ViewMode.ZOOM
                    dragDirection = SwipeDirection.NONE
                    initialScale = adapter.getCurrentScale()
                    true
                } else false
            }
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            val s = adapter.getCurrentScale()
            // A pinch ending near 1x, e.g. at 1.05, resets the zoom and leaves ZOOM for
            // FULL_SCREEN; larger scales stay zoomed.
            if (s in 0.9f..1.1f) {
                adapter.resetZoom(true)
                modeFlow.value = ViewMode.FULL_SCREEN
            }
            isScaling = false
        }

        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            if (isScaling) return false
            val ad = adapter

            // Resolve drag direction only at the start of a gesture
            if (dragDirection == SwipeDirection.NONE) {
                dragDirection = when {
                    abs(distanceX) > abs(distanceY) -> if (distanceX > 0f) SwipeDirection.RIGHT else SwipeDirection.LEFT
                    else -> if (distanceY > 0f) SwipeDirection.DOWN else SwipeDirection.UP
                }
            }

            // ZOOM pans the image. A horizontal drag restores full opacity and returns false so
            // the pager swipes. A vertical drag moves the page by the negated distances and fades
            // by the adapter's resulting background alpha.
            return when {
                modeState.value == ViewMode.ZOOM -> {
                    ad.panBy(distanceX, distanceY); true
                }

                !dragDirection.isVertical -> {
                    applyDragProgress(1f); false
                }

                else -> {
                    ad.dragOffsetY -= distanceY
                    ad.dragOffsetX -= distanceX
                    applyDragProgress(ad.getBackgroundAlpha())
                    true
                }
            }
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            // A single tap toggles between DETAILS and FULL_SCREEN; taps in ZOOM are not handled.
            return when (modeState.value) {
                ViewMode.DETAILS -> {
                    modeFlow.value = ViewMode.FULL_SCREEN; true
                }

                ViewMode.FULL_SCREEN -> {
                    modeFlow.value = ViewMode.DETAILS; true
                }

                else -> false
            }
        }
    }

    // True when the touch lands on the header, the bottom bar or the play button
    private fun isTouchOutside(ev: MotionEvent): Boolean {
        // Applies only in DETAILS with no direction active, so a drag already under way keeps
        // reaching the detectors even over the controls. The rects are global, matching rawX and
        // rawY.
        if (modeState.value != ViewMode.DETAILS || dragDirection.isDirectional) return false
        val b = binding ?: return false
        val header = Rect().also { b.includedHeader.root.getGlobalVisibleRect(it) }
        if (header.contains(ev.rawX.toInt(), ev.rawY.toInt())) return true
        val bottom = Rect().also { b.bottomBackground.getGlobalVisibleRect(it) }
        return bottom.contains(ev.rawX.toInt(), ev.rawY.toInt()) ||
                adapter.isTouchOnPlayButton(ev)
    }

    // ---------- Mode animation ----------

    private fun animateToMode(mode: ViewMode) {
        // Fades header and controls to 1 in DETAILS and 0 otherwise, moves the pager and system
        // bars to the mode's background color, and moves the header and bottom backgrounds to that
        // color or to transparent.
        val b = binding ?: return
        val toColor = getColor(if (mode.isDetails) ColorRes.detailsBackground else ColorRes.fullScreenBackground)
        val alpha = if (mode.isDetails) 1f else 0f
        // Cancelling first matters: the old set's listener commits its own target into
        // backgroundColor, and the new animators then start from that value.
        modeAnimator?.cancel()
        val set = AnimatorSet()
        set.play(createBackgroundAnimator(b, toColor))
        // Each animator is added with play() and no ordering, so they all run together.
        for (view in animatedViews(b)) {
            set.play(ObjectAnimator.ofFloat(view, View.ALPHA, alpha))
        }
        set.play(createBottomColorAnimator(b, mode, toColor))
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                onAnimationEnd(animation)
            }

            // Also runs on cancel, so the final colors and header alpha are set even when a
            // transition is interrupted.
            override fun onAnimationEnd(animation: Animator) {
                backgroundColor = toColor
                b.viewPager.setBackgroundColor(backgroundColor)
                window?.let {
                    it.navigationBarColor = backgroundColor
                    it.statusBarColor = backgroundColor
                }
                b.includedHeader.root.alpha = alpha
                b.includedHeader.root.setBackgroundColor(if (mode.isDetails) toColor else 0)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        set.start()
        modeAnimator = set
    }

    /**
     * Interpolates through ARGB from the committed backgroundColor to the target; each frame also
     * colors the status and navigation bars.
     */
    private fun createBackgroundAnimator(b: MainPagerBinding, toColor: Int): Animator =
        ValueAnimator.ofObject(getArgbEvaluator(), backgroundColor, toColor).apply {
            addUpdateListener { anim -> updateBackgroundColor(b, anim) }
        }

    private fun updateBackgroundColor(b: MainPagerBinding, anim: ValueAnimator) {
        val color = anim.animatedValue as Int
        b.viewPager.setBackgroundColor(color)
        window?.let {
            it.navigationBarColor = color
            it.statusBarColor = color
        }
    }

    /**
     * Animates header and bottom background together, toward transparent 0 outside DETAILS.
     */
    private fun createBottomColorAnimator(b: MainPagerBinding, mode: ViewMode, toColor: Int): Animator =
        ValueAnimator.ofObject(getArgbEvaluator(), backgroundColor, if (!mode.isDetails) 0 else toColor).apply {
            addUpdateListener { anim -> updateBottomColor(b, anim) }
        }

    private fun updateBottomColor(b: MainPagerBinding, anim: ValueAnimator) {
        val color = anim.animatedValue as Int
        b.includedHeader.root.setBackgroundColor(color)
        b.bottomBackground.setBackgroundColor(color)
    }

    /**
     * Views faded both by mode changes and by drag progress; a view added here takes part in both.
     */
    private fun animatedViews(b: MainPagerBinding): List<View> = listOf(
        b.includedHeader.root,
        b.bottomBackground,
        b.selectList,
        b.bottomBar,
        b.shareButton,
        b.favoriteButton,
        b.infoButton,
        b.deleteButton,
        b.restoreButton,
        b.deleteForeverButton
    )

    // ---------- Setup UI ----------

    private fun setupBottomList(b: MainPagerBinding) {
        // columnCount is the whole number of items across the screen, e.g. 1080 px / 90 px gives
        // 12; the companion's getColumnCount hands it to the thumbnail loader.
        val itemWidth = resources.getDimensionPixelSize(DimenRes.bottomItemWidth)
        val itemHeight = resources.getDimensionPixelSize(DimenRes.bottomItemHeight)
        columnCount = resources.displayMetrics.widthPixels / itemWidth
        b.selectList.setItemWidth(itemWidth)
        b.selectList.setItemHeight(itemHeight)
        b.selectList.setClipDirection(ClipDrawable.VERTICAL)
        // Registers this activity for the strip's drag and position callbacks; onDestroy removes
        // it.
        b.selectList.setOnChangeListener(this)
        b.selectList.setRoundValue(true)
    }

    private fun setupClickListeners(b: MainPagerBinding) {
        b.includedHeader.editButton.setOnClickListener { onEditClicked(it) }
        b.includedHeader.backButton.setOnClickListener { onBackClicked(it) }
        b.includedHeader.moreButton.setOnClickListener { onMoreClicked(b, it) }
        b.favoriteButton.setOnClickListener { onActionClicked(b, it) }
        b.deleteButton.setOnClickListener { onDeleteClicked(it) }
        b.shareButton.setOnClickListener { onShareClicked(it) }
        b.infoButton.setOnClickListener { onInfoClicked(it) }
    }

    private fun onEditClicked(v: View) {
        val item = adapter.currentItem
        if (item != null) {
            // The edit flag key goes to showAdOrContinue, and the editor opens in its
            // continuation.
            AdsExtensionKt.showAdOrContinue(analytics.loadInterstitial, this, "disable_gallery_inter_edit", true, "gallery") {
                openEditor(item)
            }
        }
    }

    /**
     * Passes the id and uri both as extras and as intent data. The result comes back through
     * deleteLauncher into onEditResult, and a failed launch is only logged.
     */
    private fun openEditor(item: MediaItem) {
        val editIntent = Intent(this, EditPhotoActivity::class.java)
        editIntent.putExtra("extra_id", item.id)
        editIntent.putExtra("extra_uri", item.uri)
        editIntent.data = Uri.parse(item.uri.toString())
        try {
            deleteLauncher.launch(editIntent)
        } catch (e: Exception) {
            Log.e("PhotoDetailsScreen", "initClickListener: ", e)
        }
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun onMoreClicked(b: MainPagerBinding, v: View) {
        // The menu opens only when AppLaunchState.acquire() returns true.
        if (!AppLaunchState.INSTANCE.acquire()) return
        showMoreMenu(b.includedHeader.moreIcon)
    }

    private fun onActionClicked(b: MainPagerBinding, v: View) {
        // Toggles only while the pager is idle and no other operation holds isBusy. The button's
        // selected state follows from observeFavorites in onCreate, not from this call.
        if (b.viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE && !isBusy) {
            isBusy = true
            lifecycleScope.launch {
                adapter.currentItem?.let { repository.toggleFavorite(it.id) }
            }.invokeOnCompletion { isBusy = false }
        }
    }

    private fun onDeleteClicked(v: View) {
        // Requires RESUMED before showing the dialog; items with an id of 0 or below are refused
        // with a toast.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val item = adapter.currentItem ?: return
        if (item.id <= 0L) {
            Toast.makeText(applicationContext, StringRes.itemUnavailable, Toast.LENGTH_SHORT).show()
            return
        }
        // Reuses a confirm dialog already held by the fragment manager under this tag, otherwise
        // creates one.
        val dialog = supportFragmentManager.findFragmentByTag("confirm_delete") as? InputDialogFragment
            ?: InputDialogFragment()
        // Any non-photo item gets the video title.
        val title = if (item.type == MediaType.PHOTO) {
            getString(StringRes.deletePhotoTitle)
        } else {
            getString(StringRes.deleteVideoTitle)
        }
        val message = getString(StringRes.deleteMessage)
        dialog.isCancelable = false
        // onConfirm runs deleteConfirmed, which hands the item to the base class's trashModel, and
        // returns true.
        dialog.showConfirm(
            title = title,
            content = message,
            inputVisible = false,
            positiveTextRes = StringRes.delete,
            positiveTextColor = ColorRes.deleteButton,
            onConfirm = { deleteConfirmed(item); true }
        )
        dialog.safeShow(supportFragmentManager, "confirm_delete")
    }

    private fun onShareClicked(v: View) {
        // Same RESUMED and id checks as delete before handing the single item to the share helper.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        val item = adapter.currentItem ?: return
        if (item.id <= 0L) {
            Toast.makeText(applicationContext, StringRes.itemUnavailable, Toast.LENGTH_SHORT).show()
            return
        }
        shareMediaItems(listOf(item))
    }

    private fun onInfoClicked(v: View) {
        // The info dialog is keyed by media id, so items with an id of 0 or below are refused
        // first.
        val item = adapter.currentItem ?: return
        val mediaId = item.id
        if (mediaId <= 0L) {
            Toast.makeText(applicationContext, StringRes.itemUnavailable, Toast.LENGTH_SHORT).show()
            return
        }
        val dialog = MediaInfoDialog()
        dialog.setMediaId(mediaId)
        dialog.safeShow(supportFragmentManager, "info_dialog")
    }

    private fun onTrashClicked(v: View) {
        // A trashed item is a file: the service takes its path.
        val uri = adapter.currentItem?.path
        // Shares the confirm_delete tag with the delete dialog, so onPause dismisses it too;
        // confirming passes the path to deleteForever.
        if (uri != null) {
            val dialog = supportFragmentManager.findFragmentByTag("confirm_delete") as? InputDialogFragment
                ?: InputDialogFragment()
            val title = getString(StringRes.deletePhotoTitle)
            val message = getString(StringRes.deleteForeverMessage)
            dialog.isCancelable = false
            dialog.showConfirm(
                title = title,
                content = message,
                inputVisible = false,
                positiveTextRes = StringRes.delete,
                positiveTextColor = ColorRes.deleteButton,
                onConfirm = { trashConfirmed(uri.toString()); true }
            )
            dialog.safeShow(supportFragmentManager, "confirm_delete")
        }
    }

    private fun onRestoreClicked(v: View) {
        // A trashed item is a file: the service takes its path.
        val uri = adapter.currentItem?.path
        // The restore confirmation uses its own tag; confirming passes the path to
        // restoreFromTrash.
        if (uri != null) {
            val dialog = supportFragmentManager.findFragmentByTag("restore_dialog") as? InputDialogFragment
                ?: InputDialogFragment()
            val restore = StringRes.restore
            dialog.isCancelable = false
            dialog.showInput(
                titleRes = restore,
                messageRes = StringRes.restore_message,
                inputVisible = false,
                onConfirm = { restoreConfirmed(uri.toString()); true }
            )
            dialog.safeShow(supportFragmentManager, "restore_dialog")
        }
    }

    private suspend fun deleteConfirmed(item: MediaItem) {
        trashModel(item)
    }

    private suspend fun trashConfirmed(uri: String) {
        deleteForever(uri)
    }

    private suspend fun restoreConfirmed(uri: String) {
        restoreFromTrash(uri)
    }

    /**
     * Trash mode shows only restore and delete-forever; INVISIBLE hides the other controls while
     * keeping their layout space.
     */
    private fun updateControlVisibility() {
        if (isTrash) {
            binding?.restoreButton?.visibility = View.VISIBLE
            binding?.deleteForeverButton?.visibility = View.VISIBLE
            binding?.includedHeader?.editButton?.visibility = View.INVISIBLE
            binding?.includedHeader?.moreButton?.visibility = View.INVISIBLE
            binding?.shareButton?.visibility = View.INVISIBLE
            binding?.favoriteButton?.visibility = View.INVISIBLE
            binding?.infoButton?.visibility = View.INVISIBLE
            binding?.deleteButton?.visibility = View.INVISIBLE
        } else {
            binding?.restoreButton?.visibility = View.INVISIBLE
            binding?.deleteForeverButton?.visibility = View.INVISIBLE
            binding?.includedHeader?.editButton?.visibility = View.VISIBLE
            binding?.includedHeader?.moreButton?.visibility = View.VISIBLE
            binding?.shareButton?.visibility = View.VISIBLE
            binding?.favoriteButton?.visibility = View.VISIBLE
            binding?.infoButton?.visibility = View.VISIBLE
            binding?.deleteButton?.visibility = View.VISIBLE
        }
        // The trash-only listeners are attached in both modes; outside trash mode their buttons
        // are invisible.
        binding?.deleteForeverButton?.setOnClickListener { onTrashClicked(it) }
        binding?.restoreButton?.setOnClickListener { onRestoreClicked(it) }
    }

    /**
     * Add-to-album is always offered; copy and set-as-wallpaper are added only when the current
     * item is a photo.
     */
    private fun showMoreMenu(view: View) {
        val title = getString(StringRes.addToAlbum)
        val tint = ColorRes.menuIcon
        val options = listOf(
            PopupOptionsView.OptionItem(title, IconRes.addToAlbum, tint) { addToAlbumWithAd() }
        )
        val photoOptions = if (adapter.currentItem?.type == MediaType.PHOTO) {
            listOf(
                PopupOptionsView.OptionItem(getString(StringRes.copy), IconRes.copy, tint) { copyPhotoUri() },
                PopupOptionsView.OptionItem(getString(StringRes.setAsWallpaper), IconRes.wallpaper, tint) {
                    setAsWallpaper()
                }
            )
        } else {
            emptyList()
        }
        popupMenu.show(view, Gravity.TOP or Gravity.END, options + photoOptions)
    }

    /**
     * albumItem is stored before showing, since the dialog's selection reaches moveToAlbum, which
     * reads it; an existing dialog under the tag is reused.
     */
    private fun showAlbumDialog(item: MediaItem) {
        val dialog = supportFragmentManager.findFragmentByTag("album_dialog") as? AlbumDialogFragment
            ?: AlbumDialogFragment()
        dialog.updateSelectingModels(listOf(item))
        dialog.onSelect = { onAlbumChosen(it) }
        albumItem = item
        dialog.show(supportFragmentManager, "album_dialog")
    }

    private fun onAlbumChosen(album: Album) {
        moveToAlbum(album.path)
    }

    /**
     * Dismisses the popup before the ad, then continues with the item captured at tap time.
     */
    private fun addToAlbumWithAd() {
        if (!AppLaunchState.INSTANCE.acquire()) return
        val item = adapter.currentItem ?: return
        popupMenu.dismiss()
        AdsExtensionKt.showAdOrContinue(analytics.loadInterstitial, this, "disable_gallery_inter_add_to_album", true, "gallery") {
            addToAlbumWhenResumed(item)
        }
    }

    // Shows the album dialog now, or once the screen is resumed again
    private fun addToAlbumWhenResumed(item: MediaItem) {
        // Showing a dialog fragment after state is saved throws, so outside RESUMED the call waits
        // in pendingRunnables for onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showAlbumDialog(item)
            return
        }
        pendingRunnables.add(Runnable { showAlbumDialog(item) })
    }

    /**
     * Copies the item's path, not its uri, to the clipboard, then dismisses the popup whether or
     * not an item was shown.
     */
    private fun copyPhotoUri() {
        if (!AppLaunchState.INSTANCE.acquire()) return
        if (adapter.currentItem != null) {
            val item = adapter.currentItem!!
            copyImageToClipboard(item.path)
            Toast.makeText(this, getString(StringRes.copied), Toast.LENGTH_SHORT).show()
        }
        popupMenu.dismiss()
    }

    /**
     * Sends the current uri as a one-element array, which holds null when no item is shown;
     * reloadReceiver reloads the list on action_duplicate_success.
     */
    private fun duplicateImage() {
        val duplicateIntent = Intent("action_duplicate_image")
        duplicateIntent.putExtra("extra_uri", listOf(adapter.currentItem?.uri).toTypedArray())
        duplicateIntent.setClass(this, DeleteService::class.java)
        safeStartService(duplicateIntent)
    }

    private fun setAsWallpaper() {
        if (!AppLaunchState.INSTANCE.acquire()) return
        val item = adapter.currentItem
        if (item != null) {
            setAsWallpaper(item)
        }
        popupMenu.dismiss()
    }

    private fun registerMediaObservers() {
        // Callbacks arrive on the main thread through this handler. Passing true also reports
        // changes to descendant uris, and the single observer covers both images and videos.
        val handler = Handler(mainLooper)
        val observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                // The cached list is out of date once the media change (a moved item has a new path).
                repository.clearCache()
                viewModel.init()
            }
        }
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
        firstObserver = observer
    }

    /**
     * Cancels the previous load so only the latest position keeps loading, and runs the view
     * model's load on the IO dispatcher.
     */
    private fun loadPhotoAt(position: Int) {
        System.currentTimeMillis()
        val fromWidget = !intent.getStringExtra("extra_widget_uri").isNullOrEmpty()
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadItem(position, fromWidget)
        }
    }

    /**
     * Album picker with its own non-trash DetailsViewModel, scoped to the fragment; albums are
     * rebuilt from its item list on each emission.
     */
    class AlbumDialogFragment : AlbumPickerSheet() {

        private val fragmentViewModel: DetailsViewModel by viewModels {
            DetailsViewModel.Factory(GalleryRepository.getInstance(requireContext()), false)
        }

        override val albumsFlow: Flow<List<Album>>
            get() = fragmentViewModel.items.map(::buildAlbums)
    }



    private lateinit var favoritesRepository: GalleryRepository
    private lateinit var viewMode: StateFlow<ViewMode>
    private lateinit var mutableViewMode: MutableStateFlow<ViewMode>
    private lateinit var swipeDirection: SwipeDirection
    private var initialPositionHandled = false
    private var isViewOnly = false
    private var currentPosition = 0

    var pendingUri: Uri? = null

    private fun setupPager(binding: MainPagerBinding) {
        binding.viewPager.adapter = adapter
    }

    private fun animateExit() {
        finishAfterTransition()
    }

    private fun applyViewMode(mode: ViewMode) {
        // The header is visible only in DETAILS.
        binding?.includedHeader?.root?.isVisible = mode == ViewMode.DETAILS
    }

    private fun observeState(binding: MainPagerBinding, initialPath: String?, initialId: Long) {
        lifecycleScope.launch {
            viewModel.items.collect { items ->
                adapter.submitList(items) {
                    scrollToInitialItem(items, binding, initialPath, initialId)
                }
                val currentItem = binding.viewPager.currentItem
                Log.d("PhotoDetailsScreen", "onCreate: update list $currentItem")
                currentPosition = currentItem
            }
        }
        lifecycleScope.launch {
            viewMode.collect { mode ->
                applyViewMode(mode)
            }
        }
        lifecycleScope.launch {
            combine(viewModel.items, favoritesRepository.observeFavorites(), viewModel.currentIndex) { items, favoriteIds, index ->
                if (index >= 0 && index < items.size) {
                    val item = items[index]
                    if (item.id > 0L) {
                        binding.includedHeader.dateText.text = this@PhotoDetailsActivity.formatDateTime(item.date)
                        binding.includedHeader.timeText.text = formatTime(item.date)
                    } else {
                        binding.includedHeader.dateText.text = ""
                        binding.includedHeader.timeText.text = ""
                    }
                    binding.favoriteButton.setImageResource(
                        if (favoriteIds.contains(item.id)) R.drawable.ic_favorite_filled else R.drawable.ic_favorite
                    )
                    if (!isViewOnly) {
                        binding.includedHeader.editButton.isVisible = item.type == MediaType.PHOTO && item.id != -1L
                        binding.includedHeader.moreButton.isVisible = item.id != -1L
                    }
                }
            }.collect()
        }
    }

    // Once the list is committed, jumps to the item that opened the screen (only the first time).
    private fun scrollToInitialItem(
        items: List<MediaItem>,
        binding: MainPagerBinding,
        fallbackPath: String?,
        fallbackId: Long
    ) {
        // A single item without id is a placeholder, not the real list yet
        if (items.size == 1 && items.first().id == -1L) return
        val target: Comparable<*>? = pendingUri ?: fallbackPath
        val targetId = if (pendingUri?.scheme == "content") {
            try {
                pendingUri?.lastPathSegment?.toLong() ?: fallbackId
            } catch (e: Exception) {
                fallbackId
            }
        } else {
            fallbackId
        }
        pendingUri = null
        if (!initialPositionHandled && (target != null || targetId != -1L) && items.isNotEmpty()) {
            val index = items.indexOfFirst { it.uri == target || it.id == targetId }
            if (index > 0) {
                if (viewMode.value != ViewMode.DETAILS) {
                    mutableViewMode.value = ViewMode.DETAILS
                    adapter.resetZoom(true)
                    swipeDirection = SwipeDirection.NONE
                }
                (binding.viewPager.getChildAt(0) as? RecyclerView)?.smoothScrollToPosition(index)
                binding.selectList.setSelectedIndex(index)
            }
            initialPositionHandled = true
        }
    }

    /**
     * Fades the success view in, holds it for 500 ms and fades it out, each step awaited in turn.
     */
    private fun showSuccess(binding: MainPagerBinding) {
        lifecycleScope.launch {
            binding.successView.awaitFadeIn()
            delay(500L)
            binding.successView.awaitFadeOut()
        }
    }

    private fun toggleFavorite() {
        lifecycleScope.launch {
            val item = adapter.currentItem ?: return@launch
            if (item.id > 0L) {
                favoritesRepository.toggleFavorite(item.id)
            } else {
                Toast.makeText(applicationContext, R.string.favorite_not_supported, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns a callback that ignores its string argument, removes the item from the list and
     * reports true.
     */
    private fun itemDeletedCallback(item: MediaItem): suspend (String) -> Boolean = {
        viewModel.removeItem(item.id)
        true
    }

    /**
     * Returns a callback that starts DeleteService with action_delete_from_internal for the path
     * and reports true.
     */
    private fun deleteFromInternalCallback(path: String): suspend (String) -> Boolean = {
        val intent = Intent("action_delete_from_internal")
        intent.setClass(this, DeleteService::class.java)
        intent.putExtra("extra_uri", arrayOf(path))
        safeStartService(this, intent)
        true
    }

    /**
     * Returns a callback that deletes the path for good, then drops it from the list, and reports
     * true.
     */
    private fun pathDeletedCallback(path: String): suspend (String) -> Boolean = {
        deleteForever(path)
        viewModel.remove(path)
        true
    }

    /**
     * Sets the strip's item count on the main thread with no bitmaps yet.
     */
    private suspend fun showListItems(items: List<String>) {
        withContext(Dispatchers.Main) {
            binding?.selectList?.setItems(items.size, emptyList())
        }
    }

    /**
     * Shares the activity's DetailsViewModel through activityViewModels instead of creating its
     * own.
     */
    class DetailsFragment : Fragment() {
        private val viewModel: DetailsViewModel by activityViewModels()
    }
}
