package app.gallery3

import android.content.res.Configuration
import androidx.core.os.bundleOf
import gallery.viewmodel.GalleryItem
import kotlinx.coroutines.flow.Flow

/**
 * The years of the gallery, one cover each (the view model's yearItems). A year opens the months
 * screen at that year's first month, as GalleryMonthFragment reads its "extra_time".
 */
class GalleryYearFragment : BaseGalleryFragment() {

    override fun getScreen(): String = "gallery_year_fragment"

    override fun onItemSelected(galleryItem: GalleryItem) {
        if (galleryItem !is GalleryItem.Year) return
        viewModel.setMode(1)
        parentFragmentManager.beginTransaction()
            .replace(R.id.container_res_0x7a060000, GalleryMonthFragment::class.java, bundleOf("extra_time" to galleryItem.year))
            .commit()
    }

    // The view model lays the years out in rows of three in landscape.
    override fun getSpanCount(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 1

    override fun getItemFlow(): Flow<List<GalleryItem>> = viewModel.yearItems
}
