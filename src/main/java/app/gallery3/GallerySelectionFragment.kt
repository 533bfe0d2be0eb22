package app.gallery3

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.albums.PhotoSelectionAdapter
import app.bindings.TopBar
import app.res.StringRes
import gallery.GalleryRepository
import kotlinx.coroutines.launch
import model.MediaItem

/**
 * A gallery grid whose photos can be selected (the top bar's action switches selection on and
 * off) and moved into albums. The moves run in AddToAlbumJob and DeleteAlbumKeepItemJob; when
 * MediaStore asks for write access first, the granted request repeats them (WriteResultJob,
 * WriteResultAltJob) with the pending album name and items kept in the view model.
 */
abstract class GallerySelectionFragment : BaseMediaFragment() {

    private lateinit var listAdapter: PhotoSelectionAdapter
    val adapter: PhotoSelectionAdapter get() = listAdapter

    protected fun initAdapter(adapter: PhotoSelectionAdapter) {
        listAdapter = adapter
    }

    /** A thin gap around each cell of the grid. */
    protected val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val gap = (parent.resources.displayMetrics.density).toInt()
            outRect.set(gap, gap, gap, gap)
        }
    }

    val addToAlbumLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> onWriteResult(result) { WriteResultJob(GalleryRepository.getInstance(requireContext()), this) } }

    val deleteAlbumLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result -> onWriteResult(result) { WriteResultAltJob(GalleryRepository.getInstance(requireContext()), this) } }

    /** Granted write access repeats the waiting move. */
    private fun onWriteResult(result: ActivityResult, job: suspend () -> Unit) {
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch { job() }
        }
    }

    /** The items kept for a move that waits on write access. */
    val pendingItems: List<MediaItem>
        get() = viewModel.items.value.filter { it.id in viewModel.pendingSelection }

    fun setPendingItems(items: List<MediaItem>) = viewModel.setPendingSelection(items.map { it.id })

    fun setPendingAlbumName(name: String) = viewModel.setAlbumName(name)

    /** Called with true once items were added to an album, false when the add failed. */
    fun setAddInProgress(done: Boolean) = onMoveFinished(done)

    /** Called with true once an album's items were moved out of it, false when the move failed. */
    fun setDeleteInProgress(done: Boolean) = onDeleteFinished(done)

    open fun onMoveFinished(isGranted: Boolean) {}
    open fun onDeleteFinished(isNotEmpty: Boolean) {}

    fun addItemsToAlbum(items: List<MediaItem>, albumName: String) {
        val repository = GalleryRepository.getInstance(context ?: return)
        lifecycleScope.launch { AddToAlbumJob(repository, items, albumName, this@GallerySelectionFragment) }
    }

    fun moveItemsToAlbum(items: List<MediaItem>, albumName: String) {
        val repository = GalleryRepository.getInstance(context ?: return)
        lifecycleScope.launch { DeleteAlbumKeepItemJob(repository, items, albumName, this@GallerySelectionFragment) }
    }

    fun refreshVisibleItems(grid: RecyclerView) {
        if (grid.adapter === adapter) adapter.refreshVisibleItems()
    }

    abstract fun topBarBinding(): TopBar
    abstract fun isRootScreen(): Boolean
    open fun applyToolbarState(state: ToolbarState, alpha: Float) {}

    open fun setupViews() {}

    open fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.selectionModeFlow.collect { selecting ->
                topBarBinding().topAction.setText(
                    if (selecting) StringRes.selectionActionActive else StringRes.selectionActionIdle
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupObservers()
        topBarBinding().topAction.setOnClickListener { adapter.setSelectionMode(!adapter.isSelectionMode) }
        applyToolbarState(ToolbarState(Color.BLACK, Color.LTGRAY, Color.BLACK), 1f)
    }

    /** Leaves selection mode if it is on; returns whether the press was used. */
    open fun onBackPressed(): Boolean {
        if (!adapter.isSelectionMode) return false
        adapter.setSelectionMode(false)
        return true
    }
}
