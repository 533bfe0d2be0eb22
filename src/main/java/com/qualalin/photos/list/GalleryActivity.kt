/*
 * Wires the tab bar, the bottom bar and back handling to one fragment container and keeps the tab
 * selection in step with the view model's mode. A tab tap or the library item calls showMode,
 * which stores the mode in the view model and swaps in that mode's fragment. The albums item hides
 * the tabs and swaps in the album list. The tab bar's visibility also records which side of the
 * bottom bar is showing.
 */
package com.qualalin.photos.list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.bindings.GalleryBinding
import app.gallery.BaseGalleryActivity
import app.gallery.registerTrashReceiver
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.os.bundleOf
import app.gallery3.AlbumListFragment
import app.gallery3.GalleryDayFragment
import app.gallery3.GalleryGridFragment
import app.gallery3.GalleryMonthFragment
import app.gallery3.GallerySelectionFragment
import app.gallery3.GalleryYearFragment
import com.android.launcher3.R
import com.qualalin.common.view.BottomNavView
import gallery.GalleryRepository
import gallery.viewmodel.AlbumFilter
import gallery.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The gallery's main screen. The time tabs show the photos by year, by month, by day or all in one grid
 * (GalleryGridFragment with is_grid_all) in the container that the gallery screens replace each
 * other in; the bottom bar goes between this library and the albums (AlbumListFragment). The
 * shared view model reads MediaStore once media access is granted.
 */
class GalleryActivity : BaseGalleryActivity() {

    private lateinit var binding: GalleryBinding

    /**
     * The factory gets the repository singleton, and viewModels keeps the same view model across
     * recreation, so the mode survives a rotation.
     */
    private val viewModel: GalleryViewModel by viewModels {
        GalleryViewModel.Factory(GalleryRepository.getInstance(this))
    }

    /** The view model's modes of the time tabs, left to right. */
    private val tabModes = intArrayOf(MODE_YEARS, MODE_MONTHS, MODE_DAYS, MODE_ALL)

    /** The trash service's changes (an item trashed, restored or deleted) reload the trash list. */
    private val trashReceiver = object : BroadcastReceiver() {
        // Each trash change asks the view model to reload its media ids.
        override fun onReceive(context: Context?, intent: Intent?) = viewModel.loadMediaIds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerTrashReceiver(trashReceiver)
        binding = GalleryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.titleText.setText(R.string.gallery_title)

        binding.timeTabView.setOnTabSelected { tab ->
            val mode = tabModes[binding.timeTabView.indexOfChild(tab)]
            if (mode != viewModel.mode.value) showMode(mode)
        }
        // Library re-shows the view model's current mode only while the albums are showing; Albums
        // replaces the container every time, even over the album list.
        binding.bottomNav.listItems = listOf(
            BottomNavView.MenuItem(
                getString(R.string.gallery_library),
                ContextCompat.getDrawable(this, R.drawable.gallery_nav_library)!!
            ) { _, _ -> if (!isLibraryShown()) showMode(viewModel.mode.value) },
            BottomNavView.MenuItem(
                getString(R.string.gallery_albums),
                ContextCompat.getDrawable(this, R.drawable.gallery_nav_albums)!!
            ) { _, _ -> showAlbums() }
        )
        // A grid screen that is selecting or shows an album takes the back press first.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The container's current fragment is checked; any screen other than a
                // GallerySelectionFragment, or one that declines, falls through.
                val screen = supportFragmentManager.findFragmentById(R.id.container_res_0x7a060000)
                if ((screen as? GallerySelectionFragment)?.onBackPressed() == true) return
                // Disabling this callback before re-dispatching lets the next handler, or the
                // default finish, take the press; re-enabling it keeps later presses coming here
                // first.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
        lifecycleScope.launch {
            // The tab bar follows the mode, including modes set elsewhere; a mode missing from
            // tabModes gives index -1.
            viewModel.mode.collectLatest { mode ->
                binding.timeTabView.selectTab(tabModes.indexOf(mode), true)
            }
        }
        // After recreation the fragment manager restores the container's fragment, so a screen is
        // only added on a fresh start.
        if (savedInstanceState == null) showMode(viewModel.mode.value)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver set up in onCreate, so it stops reloading once the activity is
        // gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(trashReceiver)
    }

    private fun showMode(mode: Int) {
        // The mode is stored first, so the collector in onCreate selects the matching tab.
        viewModel.setMode(mode)
        binding.timeTabView.visibility = View.VISIBLE
        // Any mode other than years, days or all falls back to the month screen.
        val fragment = when (mode) {
            MODE_YEARS -> GalleryYearFragment::class.java
            MODE_DAYS -> GalleryDayFragment::class.java
            MODE_ALL -> GalleryGridFragment::class.java
            else -> GalleryMonthFragment::class.java
        }
        // The all-photos grid always starts from the All filter.
        if (mode == MODE_ALL) viewModel.setFilter(AlbumFilter.All)
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_res_0x7a060000, fragment, bundleOf("is_grid_all" to (mode == MODE_ALL)))
            .commit()
    }

    private fun showAlbums() {
        // Hiding the tabs is also how isLibraryShown tells that the albums are showing.
        binding.timeTabView.visibility = View.GONE
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_res_0x7a060000, AlbumListFragment::class.java, null)
            .commit()
    }

    private fun isLibraryShown(): Boolean = binding.timeTabView.visibility == View.VISIBLE

    override fun onStorageChecked(isGranted: Boolean) {
        // Loading-more follows whether storage access is granted.
        viewModel.setLoadingMore(isGranted)
    }

    override fun onPermissionGranted() {
        // A fresh grant turns loading on and starts the first load.
        viewModel.setLoadingMore(true)
        viewModel.loadItems()
    }

    private companion object {
        /**
         * The values equal their positions in tabModes, which is the order of the tabs.
         */
        const val MODE_YEARS = 0
        const val MODE_MONTHS = 1
        const val MODE_DAYS = 2
        const val MODE_ALL = 3
    }
}
