/*
 * Shows the custom albums in a vertical list fed by the shared view model's albums flow. Opening
 * an album sets that view model's filter and swaps in the grid screen. The header title starts
 * hidden, and the scroll listener shows it once the first row has scrolled away. The create button
 * opens an input dialog, and a valid name is saved to the repository and opened at once as an
 * empty album. The scroll listener is added in onViewCreated and removed in onDestroyView.
 */
package app.gallery3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.albums.AlbumListAdapter
import app.albums.AlbumListAdapter.AlbumOpenListener
import app.bindings.AlbumListBinding
import app.bottomsheet.InputDialogFragment
import app.res.AnimRes
import app.res.LayoutRes
import app.res.StringRes
import app.view.safeShow
import gallery.GalleryRepository
import gallery.viewmodel.AlbumFilter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AlbumListFragment :
    BaseMediaFragment(),
    AlbumOpenListener {

    private lateinit var binding: AlbumListBinding
    private lateinit var adapter: AlbumListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlbumListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is a fragment field, so it is detached from the view being destroyed before
        // a new view adds it again.
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }

    override fun getScreen(): String {
        return "gallery_album_list"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = context ?: return

        binding.header.title.setText(StringRes.albumsTitle)
        // Hidden until the list scrolls; the scroll listener sets it back to 1.
        binding.header.title.alpha = 0f
        binding.header.divider.visibility = View.INVISIBLE

        adapter = AlbumListAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(ctx)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(scrollListener)

        binding.header.createButton.setOnClickListener { showCreateAlbumDialog() }

        // Collection is tied to the view's lifecycle, and collectLatest drops an unfinished list
        // when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.albums.collectLatest { list -> adapter.submitList(list) }
        }
    }

    private fun showCreateAlbumDialog() {
        // Reuses a dialog still held under this tag, so showConfirm reconfigures it instead of
        // stacking a second one.
        val existing = parentFragmentManager.findFragmentByTag("confirm_dialog")
        val fragment = (existing as? InputDialogFragment) ?: InputDialogFragment()
        fragment.showConfirm(
            title = getString(StringRes.newAlbumTitle),
            content = getString(StringRes.newAlbumMessage),
            inputVisible = true,
            isDestructive = false,
            cancelTextRes = StringRes.cancel,
            onConfirm = { input ->
                val name = input.trim()
                when {
                    // The checks run on the trimmed text, so "  trip  " is saved as "trip", and a
                    // 31-character name is refused with false.
                    name.length > 30 -> {
                        Toast.makeText(context, StringRes.albumNameTooLong, Toast.LENGTH_LONG).show()
                        false
                    }
                    name.isEmpty() -> {
                        Toast.makeText(context, StringRes.emptyAlbumName, Toast.LENGTH_LONG).show()
                        false
                    }
                    else -> {
                        // The safe call skips saving when no repository instance exists, but the
                        // album below is still opened.
                        val repo = GalleryRepository.getInstanceOrNull(context)
                        repo?.addCustomAlbum(name)
                        lifecycleScope.launch {
                            // Opens the new album with no items, so the grid shows the custom
                            // filter rather than the file view.
                            onAlbumOpen(AlbumFilter.Custom(name, emptyList(), true))
                        }
                        true
                    }
                }
            }
        )
        fragment.safeShow(parentFragmentManager, "confirm_dialog")
    }


    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The holder is null once row 0 is no longer laid out, so the title is then shown
            // fully.
            val firstItem = recyclerView.findViewHolderForAdapterPosition(0)?.itemView
            if (firstItem == null) {
                binding.header.title.alpha = 1f
                return
            }
            // Bottom edge of the first row with margins, e.g. top 0, top margin 8, height 100 and
            // bottom margin 8 give 100.
            val top = firstItem.top - ((firstItem.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                firstItem.height +
                ((firstItem.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            val alpha = 1f - (top.toFloat() / ((firstItem.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).coerceIn(0f, 1f)
            // Snaps between shown and hidden rather than fading, with any alpha above 0.1 counting
            // as shown.
            binding.header.title.alpha = if (alpha > 0.1f) 1f else 0f
        }
    }


    /**
     * Called by the adapter's rows and by the create dialog.
     */
    override fun onAlbumOpen(album: AlbumFilter.Custom) {
        parentFragmentManager.beginTransaction()
            .apply {
                // The album is passed only through the shared view model, because the grid
                // fragment gets null arguments.
                // The trash's row holds its files: the grid then follows the trash itself.
                viewModel.setFilter(if (album.items.firstOrNull()?.isFile == true) AlbumFilter.Files else album)
                // Set before replace, because custom animations apply only to operations added
                // after them.
                setCustomAnimations(AnimRes.enter, AnimRes.exit)
                replace(LayoutRes.container, GalleryGridFragment::class.java, null)
                commit()
            }
    }

    companion object

}
