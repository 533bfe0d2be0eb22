/*
 * Shows the media of one album filter as a reversed grid and runs the album actions for custom
 * albums: adding photos, renaming and deleting. Two flows drive the screen. The item list goes
 * into the adapter, and the filter sets the top bar buttons, the title and the grid padding.
 * Deleting takes one of two paths. On Android 11 and later it sends a MediaStore delete request
 * through deleteLauncher. On older devices it starts DeleteService, first asking for write
 * permission if that is missing, with the items held in selectedItems while the request is open.
 * Most finished actions end in showAlbumList, which swaps this fragment for AlbumListFragment.
 */
package app.gallery3

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.albums.GalleryListAdapter
import app.bindings.AppEntry
import app.bindings.TopBar
import app.bottomsheet.ConfirmDialog
import app.bottomsheet.DialogButton
import app.bottomsheet.InputDialogFragment
import gallery.GalleryRepository
import app.gallery.hasPermission
import app.gallery.isAndroid12Plus
import app.gallery.safeStartService
import gallery.viewmodel.AlbumFilter
import gallery.viewmodel.GalleryItem
import app.res.AnimRes
import app.res.ColorRes
import app.res.DimenRes
import app.res.IconRes
import app.res.LayoutRes
import app.res.SizeRes
import app.res.StringRes
import app.ui.popup.PopupOptionsView
import model.MediaItem
import model.MediaType
import app.view.ColorResources
import app.view.safeShow
import com.qualalin.photos.layoutmanager.SafeGridLayoutManager
import com.qualalin.photos.service.DeleteService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GalleryGridFragment : GallerySelectionFragment() {

    companion object

    private lateinit var binding: AppEntry
    /**
     * Number of grid columns; setupViews sets it before it builds the adapter and the layout
     * manager.
     */
    private var spanCount = 3
    /**
     * Built lazily because it needs a context, which the fragment does not have when it is
     * constructed; a single instance is kept so each menu handler can dismiss the same popup that
     * showMenu opened.
     */
    private val popupView: PopupOptionsView by lazy {
        PopupOptionsView(requireContext())
    }

    /**
     * Read from the "is_grid_all" argument; only when it is true is the scroll position saved in
     * onDestroyView and restored after a list update.
     */
    private var isGridAll = false

    /**
     * Holds the target album of a move that is in progress; onMoveFinished reads it and then
     * clears it to "".
     */
    private var albumName = ""

    /**
     * Result handler for the system delete confirmation built in requestDeleteItems.
     */
    private val deleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
        ::handleDeleteAlbumItemsResult
    )

    /**
     * Items waiting on the write-permission request on older devices; onPermissionResult consumes
     * them and sets the field back to null.
     */
    private var selectedItems: List<MediaItem>? = null

    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grants -> onPermissionResult(grants) }

    /**
     * Both collectors run in viewLifecycleOwner's scope, so they stop when the view is destroyed
     * even if the fragment itself lives on.
     */
    override fun setupObservers() {
        super.setupObservers()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mediaItems.collectLatest { items ->
                if (items.isNotEmpty()) {
                    binding.emptyText.visibility = View.GONE
                }
                // The callback runs once the diffed list is committed, so the scroll restore and
                // the visibility update see the new positions and not the old ones.
                adapter.submitList(items) {
                    refreshVisibleItems(binding.grid)

                    if (isGridAll) {
                        // -1 means no position was saved; findFirstVisibleItemPosition also
                        // returns -1 when the grid is empty.
                        if (viewModel.scrollPosition != -1)
                            binding.grid.scrollToPosition(viewModel.scrollPosition)
                    }

                    val visible = items.isNotEmpty()
                    binding.topBar.topAction.visibility =
                        if (visible) View.VISIBLE else View.GONE

                }

            }
        }

        bindUi(
            viewModel.mediaItems,
            viewModel.refreshing,
            binding.emptyText,
            binding.noPermission,
            binding.accessButton
        )
        viewLifecycleOwner.lifecycleScope.launch {
            // Each filter change sets the adapter source first, then the top bar and the padding
            // for that filter; collectLatest drops any older filter that has not been handled yet.
            viewModel.filter.collectLatest { filter ->
                adapter.setSource(filter)
                // Skipped when the fragment is detached, because the dimensions and strings need a
                // context.
                context?.let {
                    val topPadding = when (filter) {
                        is AlbumFilter.Custom -> {
                            binding.topBar.backButton.visibility = View.VISIBLE
                            // The more menu (add, rename, delete) is offered only for a custom
                            // album whose isSelected flag is set.
                            binding.topBar.moreButton.visibility =
                                if (filter.isSelected) View.VISIBLE else View.GONE
                            binding.title.text = filter.name
                            it.resources.getDimensionPixelSize(SizeRes.topBarHeight)

                        }

                        AlbumFilter.Favorites, AlbumFilter.Flagged, AlbumFilter.Files -> {
                            binding.topBar.backButton.visibility = View.VISIBLE
                            binding.topBar.moreButton.visibility = View.GONE
                            binding.title.text =
                                it.getString(StringRes.specialAlbumTitle)
                            it.resources.getDimensionPixelSize(SizeRes.topBarHeight)

                        }

                        else -> {
                            binding.topBar.backButton.visibility = View.GONE
                            binding.topBar.moreButton.visibility = View.GONE
                            binding.title.text =
                                ""
                            it.resources.getDimensionPixelSize(SizeRes.topBarHeightRoot)

                        }
                    }

                    // Only the All filter gets the root bottom padding; every other filter uses
                    // the standard grid padding.
                    val bottomPadding = it.resources.getDimensionPixelSize(
                        if (filter is AlbumFilter.All) SizeRes.gridBottomPaddingRoot else SizeRes.gridBottomPadding
                    )

                    // Only touch the padding when it actually changes
                    if (bottomPadding != binding.grid.paddingBottom ||
                        topPadding != binding.grid.paddingTop
                    ) {
                        binding.grid.setPadding(
                            binding.grid.paddingLeft,
                            topPadding,
                            binding.grid.paddingRight,
                            bottomPadding
                        )
                    }

                    // The header is sized to match the grid's top padding, so it covers exactly
                    // the space the items are pushed down by.
                    val params = binding.header.layoutParams
                    params?.height = topPadding
                    binding.header.layoutParams = params
                }

            }
        }
    }

    override fun setupViews() {
        super.setupViews()
        isGridAll = arguments?.getBoolean("is_grid_all", false) == true

        // Without an activity, nothing is set up: no adapter, no layout manager and no click
        // listeners.
        val c = activity ?: return
        val repo = GalleryRepository.getInstance(c)
        spanCount = if (viewModel.landscape.value)
            c.resources.getInteger(DimenRes.spanCountExpanded)
        else c.resources.getInteger(DimenRes.spanCountDefault)

        // The adapter must exist before the span lookup below runs, because the lookup reads
        // adapter.currentList.
        initAdapter(GalleryListAdapter(requireActivity(), this, spanCount, viewModel.filter.value))

        val layoutManager = SafeGridLayoutManager(c, spanCount)
        // With reverseLayout the first adapter position is drawn at the bottom and the list grows
        // upward.
        layoutManager.reverseLayout = true
        // With spanCount 3, an ordinary item at a position takes 1 of the 3 columns, while the two
        // listed view types take all 3 and fill their own row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = adapter.currentList[position]
                // The full-width slot (17) and the summary (18) span the whole row
                return if (item.viewType != 17 &&
                    item.viewType != 18
                ) {
                    1
                } else {
                    // Reads the layout manager's current span count rather than the captured
                    // field, so a full-width row follows the live column count.
                    layoutManager.spanCount
                }
            }
        }

        binding.grid.layoutManager = layoutManager
        binding.grid.adapter = adapter
        binding.topBar.backButton.setOnClickListener { onBackButtonClicked(it) }
        binding.topBar.moreButton.setOnClickListener { showMenu(this, it, c, repo) }

    }



    /**
     * A move started by addSelectedToAlbum or by a rename sets albumName; this screen goes back to
     * the album list only when the move was granted and a target was set. The name is cleared in
     * every case.
     */
    override fun onMoveFinished(isGranted: Boolean) {
        super.onMoveFinished(isGranted)
        if (isGranted && albumName.isNotEmpty()) {
            showAlbumList()
        }
        albumName = ""
    }

    /**
     * When the delete went through, a custom album that has just been emptied is removed from the
     * repository and the screen goes back to the list. Other filters only navigate.
     */
    override fun onDeleteFinished(isNotEmpty: Boolean) {
        super.onDeleteFinished(isNotEmpty)
        if (isNotEmpty) {
            lifecycleScope.launch {
                context?.let {
                    val curFilter = viewModel.filter.value
                    if (curFilter is AlbumFilter.Custom) {
                        val repository = GalleryRepository.getInstance(it)
                        repository.removeCustomAlbum(curFilter.name)
                    }
                }
            }
            showAlbumList()
        }
    }

    /**
     * Applies the colors and alpha worked out by the base class's toolbar logic: the action text
     * color goes to the icons, the title view and the top action, and the tint goes to the button
     * backgrounds. The header fades with alpha.
     */
    override fun applyToolbarState(
        state: ToolbarState,
        alpha: Float
    ) {

        binding.topBar.backIcon.imageTintList = ColorStateList.valueOf(state.actionTextColor)
        binding.topBar.titleView.setTextColor(state.actionTextColor)
        binding.topBar.topAction.setTextColor(state.actionTextColor)
        binding.topBar.moreButton.imageTintList = ColorStateList.valueOf(state.actionTextColor)

        binding.title.setTextColor(state.titleColor)
        binding.topBar.topAction.backgroundTintList = ColorStateList.valueOf(state.actionTint)
        binding.topBar.moreButton.backgroundTintList = ColorStateList.valueOf(state.actionTint)
        binding.header.alpha = alpha
    }

    override fun isRootScreen(): Boolean {
        // Only the All filter counts as the root screen; every album or special filter is a child
        // of it.
        return viewModel.filter.value == AlbumFilter.All
    }

    override fun topBarBinding(): TopBar {
        return binding.topBar
    }

    override fun getScreen(): String {
        return "gallery_grid_fragment"
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and kept until the next onCreateView; onDestroyView still
        // uses it after super returns.
        binding = AppEntry.inflate(layoutInflater, viewGroup, false)
        // The decoration is removed again in onDestroyView, so a recreated view does not end up
        // with it added twice.
        binding.grid.addItemDecoration(itemDecoration)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (isGridAll) {
            if (binding.grid.layoutManager is GridLayoutManager) {
                // Saved in the view model so that it outlives this view; setupObservers scrolls
                // back to it after the next list submission.
                viewModel.scrollPosition = (binding.grid.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            }
        }
        binding.grid.removeItemDecoration(itemDecoration)

    }

    override fun onBackPressed(): Boolean {
        // The base class gets the first chance to consume back. After that, any non-root filter
        // goes back to the album list instead of leaving the screen.
        return if (super.onBackPressed()) {
            true
        } else {
            if (viewModel.filter.value !is AlbumFilter.All) {
                showAlbumList()
                true
            } else {
                false
            }
        }
    }


    private fun showAlbumList() {
        // Selection mode is turned off before the replace, so the adapter does not keep its
        // selection state after the navigation.
        adapter.setSelectionMode(false)
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            replace(LayoutRes.container, AlbumListFragment::class.java, null)
            commit()
        }
    }

    /**
     * Does nothing unless a custom album is open. A non-empty album gets a confirm dialog with
     * three choices: delete its items, move them to Recents, or cancel. An empty album is removed
     * at once.
     */
    private fun showAlbumActions(activity: Activity) {
        val filter = viewModel.filter.value
        if (filter !is AlbumFilter.Custom) return

        if (adapter.currentList.isNotEmpty()) {
            val confirmDialog =
                parentFragmentManager.findFragmentByTag("confirm_delete_album_dialog") as? ConfirmDialog ?: ConfirmDialog()

            confirmDialog.message = activity.getString(StringRes.deleteAlbumMessage, filter.name)
            confirmDialog.title = activity.getString(StringRes.deleteAlbumTitle, filter.name)
            confirmDialog.buttons = (
                listOf(
                    DialogButton(
                        text = activity.getString(StringRes.deleteAlbumItems),
                        textColor = activity.getColor(ColorResources.danger),
                        onClick = { deleteSelectedItems() }),
                    DialogButton(
                        text = activity.getString(StringRes.moveToRecents),
                        textColor = activity.getColor(ColorResources.primary),
                        onClick = {
                            addSelectedToAlbum()
                        }),
                    DialogButton(
                        text = activity.getString(StringRes.cancel),
                        textColor = activity.getColor(ColorResources.primary),
                        dismiss = true,
                        onClick = { })
                )
            )
            confirmDialog.safeShow(parentFragmentManager, "confirm_delete_album_dialog")
        } else {

            lifecycleScope.launch {
                val repository = GalleryRepository.getInstance(activity)
                // Goes back to the list only when the repository reports that the album was
                // actually removed.
                if (repository.removeCustomAlbum(filter.name)) showAlbumList()
            }
        }
    }

    private fun deleteSelectedItems() {
        // Gathers the media of every photo and video entry in the adapter's current list; other
        // kinds of grid entry are dropped.
        val selectedItems = adapter.currentList.mapNotNull { item ->
            when (item) {
                is GalleryItem.Photo -> item.item
                is GalleryItem.Video -> item.item
                else -> null
            }
        }
        checkPermissionsAndDelete(selectedItems)
    }

    private fun addSelectedToAlbum() {
        // Setting the name here is what lets onMoveFinished return to the album list once the move
        // completes.
        albumName = "Recents"
        val items = adapter.currentList.mapNotNull { item ->
            when (item) {
                is GalleryItem.Photo -> item.item
                is GalleryItem.Video -> item.item
                else -> null
            }
        }

        moveItemsToAlbum(items, albumName)
    }

    /**
     * Picks the delete path by platform. API 30 (R) and later use a MediaStore delete request,
     * because createDeleteRequest exists only from R onward. Older devices with write permission
     * start the service directly. Otherwise the items are held and the permission is requested.
     * updatePendingModel runs first on every path.
     */
    private fun checkPermissionsAndDelete(items: List<MediaItem>) {
        val c = context ?: return

        lifecycleScope.launch {
            updatePendingModel(items)
            if (isAndroid12Plus()) {
                requestDeleteItems(items)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requestDeleteItems(items)
            } else if (c.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startDeleteService(items)
            } else {
                selectedItems = items
                val permissions = ArrayList<String>()
                context?.let {
                    if (!it.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    if (permissions.isNotEmpty()) {
                        permissionLauncher.launch(permissions.toTypedArray())
                    }
                }
            }
        }

    }

    /**
     * Only RESULT_OK counts as a delete; a cancel or a failure leaves the album and the screen as
     * they are.
     */
    private fun handleDeleteAlbumItemsResult(result: ActivityResult?) {
        if (result?.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                context?.let {
                    val curFilter = viewModel.filter.value
                    if (curFilter is AlbumFilter.Custom) {
                        val repository = GalleryRepository.getInstance(it)
                        repository.removeCustomAlbum(curFilter.name)
                    }
                }
            }
            showAlbumList()
        }
    }

    /**
     * Returns from the whole function at the first granted entry, since forEach is inline and the
     * return is non-local. Only one permission is ever requested, so in practice one entry decides
     * the outcome. A denial leaves selectedItems set.
     */
    private fun onPermissionResult(grants: Map<String, Boolean>) {
        if (grants.isEmpty()) return
        grants.forEach { (_, granted) ->
            if (granted) {
                selectedItems?.let { list ->
                    lifecycleScope.launch {
                        startDeleteService(list)
                        selectedItems = null
                    }
                }
                return
            }

        }
    }

    /**
     * The three options act on the current custom album; each handler dismisses the shared popup
     * before it opens its own dialog.
     */
    private fun showMenu(fragment: GalleryGridFragment, view: View, c: FragmentActivity, repo: GalleryRepository) {
        val menu = fragment.getPopupMenu()
        menu.show(
            view,
            Gravity.TOP or Gravity.END,
            listOf(
                PopupOptionsView.OptionItem(c.getString(StringRes.addPhotos),
                    IconRes.add, ColorRes.iconTint,
                    onClick = { fragment.showSelectPhotosDialog() }),
                PopupOptionsView.OptionItem(c.getString(StringRes.renameAlbum),
                    IconRes.edit, ColorRes.iconTint,
                    onClick = { fragment.showRenameDialog(repo) }),
                PopupOptionsView.OptionItem(c.getString(StringRes.deleteAlbum),
                    IconRes.delete, ColorResources.danger,
                    onClick = { fragment.showAlbumMenuActions(c) }),
            ))
    }

    private fun getPopupMenu(): PopupOptionsView {
        return popupView
    }

    private fun showSelectPhotosDialog() {
        getPopupMenu().dismiss(false)
        // The picker gets the view model's full item flow, and the chosen items come back through
        // onDone.
        val dialog = GallerySelectFragment(
            allPhotoFlow = viewModel.items,
            onDone = { items ->
                onPhotosSelected(items)
            }
        )
        dialog.safeShow(parentFragmentManager, "select_photos_dialog")
    }

    private fun onPhotosSelected(selectedItems: List<MediaItem>) {

        val filter = viewModel.filter.value
        // Picks are ignored if the filter has stopped being a custom album while the picker was
        // open.
        if (filter is AlbumFilter.Custom) {
            addItemsToAlbum(selectedItems, filter.name)
        }

    }

    /**
     * The name is trimmed before it is checked: "  Trip  " becomes "Trip" (4 characters) and is
     * accepted, while a name of only spaces becomes empty and is rejected. Anything over 30
     * characters is also rejected. onConfirm yields false for rejected input and true once the
     * rename has been started.
     */
    private fun showRenameDialog(repo: GalleryRepository) {
        val curFilter = viewModel.filter.value
        if (curFilter is AlbumFilter.Custom) {
            getPopupMenu().dismiss(false)
            albumName = curFilter.name
            val dialog = parentFragmentManager.findFragmentByTag("rename_album_dialog") as? InputDialogFragment ?: InputDialogFragment()
            dialog.showInput(
                titleRes = StringRes.renameAlbum,
                messageRes = StringRes.albumNameHint,
                inputVisible = true,
                defaultText = curFilter.name,
                inputHintRes = StringRes.albumNameHint,
                onConfirm = { input ->
                    val name = input.trim()

                    if (name.length > 30) {
                        Toast.makeText(
                            context,
                            StringRes.albumNameTooLong,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        false
                    } else if (name.isEmpty()) {
                        Toast.makeText(
                            context,
                            StringRes.albumNameEmpty,
                            Toast.LENGTH_LONG
                        )
                            .show()
                        false
                    } else {
                        // A non-empty album is renamed by copying its photos and videos into an
                        // album under the new name and then removing the old album. An empty album
                        // is renamed in the repository directly.
                        if (adapter.currentList.isNotEmpty()) {
                            addItemsToAlbum(adapter.currentList.mapNotNull {
                                when (it) {
                                    is GalleryItem.Photo -> it.item
                                    is GalleryItem.Video -> it.item
                                    else -> null
                                }
                            }, name)

                            repo.removeCustomAlbum(curFilter.name)
                        } else {
                            lifecycleScope.launch {
                                repo.renameCustomAlbum(curFilter.name, name)
                                showAlbumList()
                            }
                        }
                        true
                    }
                }
            )
            dialog.safeShow(parentFragmentManager, "rename_album_dialog")
        }
    }


    private fun showAlbumMenuActions(activity: Activity) {
        getPopupMenu().dismiss(false)
        showAlbumActions(activity)
    }

    private fun onBackButtonClicked(view: View) {
        // On the root All filter the button does nothing; elsewhere it ends selection mode and
        // returns to the album list.
        if (viewModel.filter.value !is AlbumFilter.All) {
            if (adapter.isSelectionMode) {
                adapter.setSelectionMode(false)
            }
            showAlbumList()
        }
    }

    private fun startDeleteService(items: List<MediaItem>) {
        // The two extras are parallel arrays: a photo with id 5 and a video with id 9 give ids [5,
        // 9] and types [PHOTO.ordinal, VIDEO.ordinal], so index i in each describes the same item.
        val intent = Intent("action_delete_permanently").apply {
            setClass(requireContext(), DeleteService::class.java)
            val ids = items.map { it.id }.toLongArray()
            putExtra("extra_id", ids)
            val types = items.map { it.type.ordinal }.toIntArray()
            putExtra("extra_type", types)
        }
        context?.let { safeStartService(it, intent) }
        // After the service starts, the open custom album is removed from the repository, on the
        // expectation that its items are now being deleted.
        lifecycleScope.launch {
            context?.let {
                val curFilter = viewModel.filter.value
                if (curFilter is AlbumFilter.Custom) {
                    val repository = GalleryRepository.getInstance(it)
                    repository.removeCustomAlbum(curFilter.name)
                }
            }
        }
        showAlbumList()
    }

    private fun requestDeleteItems(items: List<MediaItem>) {
        val c = context ?: return
        try {
            val contentResolver = c.contentResolver

            // Each item becomes a content URI of its own: a photo with id 5 becomes the images
            // collection URI followed by "/5". Every type other than PHOTO is sent to the video
            // collection.
            val uris = items.map {
                val baseUri = if (it.type == MediaType.PHOTO)
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                else
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI

                Uri.withAppendedPath(baseUri, it.id.toString())
            }
            val pendingIntent = MediaStore.createDeleteRequest(contentResolver, uris)
            val request = IntentSenderRequest.Builder(pendingIntent).build()
            deleteLauncher.launch(request)
        } catch (e: Exception) {
            // If the request cannot be built or launched, the pending model is cleared and a short
            // toast is shown in place of the system dialog.
            updatePendingModel(null)
            Toast.makeText(c, StringRes.deleteFailed, Toast.LENGTH_SHORT).show()
        }
    }
}
