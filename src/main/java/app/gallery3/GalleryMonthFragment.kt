/*
 * Shows gallery items grouped by month in a three-column grid and opens the day screen when an
 * item is picked. Picking a Week or Month item sets the view model's mode, builds a time-in-millis
 * argument and replaces the container with GalleryDayFragment. When the list loads, an int
 * argument under "extra_time" is read as a year, and the grid scrolls to that year's earliest
 * month.
 */
package app.gallery3

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import gallery.viewmodel.GalleryItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import java.util.Calendar

class GalleryMonthFragment : BaseGalleryFragment() {

    override fun getScreen(): String = "gallery_month_fragment"

    override fun onItemSelected(galleryItem: GalleryItem) {
        viewModel.setMode(2)
        val transaction = parentFragmentManager.beginTransaction()
        // When this is null, the transaction runs without custom animations.
        val animations = cachedUsage(this, GalleryDayFragment::class.java)
        animations?.let {
            transaction.setCustomAnimations(it.first, it.second)
        }
        // A month item opens the day screen at day 1 of that month; month goes to Calendar.MONTH
        // as is, which is zero-based, and the time of day stays the current one.
        transaction.replace(
            R.id.container_res_0x7a060000,
            GalleryDayFragment::class.java,
            when (galleryItem) {
                is GalleryItem.Week -> bundleOf(
                    "extra_time" to galleryItem.date,
                )

                is GalleryItem.Month -> bundleOf(
                    "extra_time" to Calendar.getInstance().apply {
                        set(Calendar.MONTH, galleryItem.month)
                        set(Calendar.YEAR, galleryItem.year)
                        set(Calendar.DAY_OF_MONTH, 1)
                    }.timeInMillis,
                )
                else -> null
            })
        transaction.commit()
    }

    override fun getSpanCount(): Int = 3

    override fun getItemFlow(): Flow<List<GalleryItem>> {
        return viewModel.monthItems
    }

    override fun onListLoaded(list: List<GalleryItem>) {
        super.onListLoaded(list)
        // -1 is the fallback when the argument is absent; that value or an empty list ends the
        // method before any coroutine starts.
        val viewYear = arguments?.getInt("extra_time", -1) ?: -1
        if (viewYear == -1 || list.isEmpty()) {
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val minMonth = withContext(Dispatchers.IO) {
                val months = list.map {
                    // Items that are not months of the wanted year become Int.MAX_VALUE, so they
                    // never win the min; with months 5 and 2 of that year present, the min is 2.
                    if (it !is GalleryItem.Month || it.year != viewYear) {
                        Int.MAX_VALUE
                    } else {
                        it.month
                    }
                }
                // Earliest month of the requested year.
                months.min()
            }
            val index = withContext(Dispatchers.IO) {
                list.indexOfFirst {
                    it is GalleryItem.Month && it.year == viewYear && it.month == minMonth
                }
            }
            // If no item has that year, minMonth stays Int.MAX_VALUE, no item matches it, and the
            // grid is left where it is.
            if (index != -1) {
                binding.grid.scrollToPosition(index)
            }
        }
    }
}
