package com.qualalin.photos.list

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.bindings.GalleryBinding
import app.gallery.BaseGalleryActivity
import app.gallery3.GalleryDayFragment
import app.gallery3.GalleryMonthFragment
import com.android.launcher3.R
import com.qualalin.common.view.BottomNavView
import gallery.GalleryRepository
import gallery.viewmodel.GalleryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The gallery's main screen. The time tabs show the photos by month or by day in the container
 * that the gallery screens replace each other in; the shared view model reads MediaStore once
 * media access is granted.
 */
class GalleryActivity : BaseGalleryActivity() {

    private lateinit var binding: GalleryBinding

    private val viewModel: GalleryViewModel by viewModels {
        GalleryViewModel.Factory(GalleryRepository.getInstance(this))
    }

    /** The view model's modes of the time tabs, left to right. */
    private val tabModes = intArrayOf(MODE_MONTHS, MODE_DAYS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GalleryBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.titleText.setText(R.string.gallery_title)

        binding.timeTabView.setOnTabSelected { tab ->
            val mode = tabModes[binding.timeTabView.indexOfChild(tab)]
            if (mode != viewModel.mode.value) showMode(mode)
        }
        binding.bottomNav.listItems = listOf(
            BottomNavView.MenuItem(
                getString(R.string.gallery_library),
                ContextCompat.getDrawable(this, R.drawable.gallery_nav_library)!!
            ) { _, _ -> }
        )
        lifecycleScope.launch {
            viewModel.mode.collectLatest { mode ->
                binding.timeTabView.selectTab(tabModes.indexOf(mode), true)
            }
        }
        if (savedInstanceState == null) showMode(viewModel.mode.value)
    }

    private fun showMode(mode: Int) {
        viewModel.setMode(mode)
        val fragment = if (mode == MODE_DAYS) GalleryDayFragment::class.java else GalleryMonthFragment::class.java
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_res_0x7a060000, fragment, null)
            .commit()
    }

    override fun onStorageChecked(isGranted: Boolean) {
        viewModel.setLoadingMore(isGranted)
    }

    override fun onPermissionGranted() {
        viewModel.setLoadingMore(true)
        viewModel.loadItems()
    }

    private companion object {
        const val MODE_MONTHS = 1
        const val MODE_DAYS = 2
    }
}
