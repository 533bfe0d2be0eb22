/*
 * Shows the wallpaper home tab as an ItemListFragment of wallpaper items, backed by
 * WallpaperFeaturedViewModel. A category tap opens CategoryDetailActivity with type -10, and a
 * wallpaper tap opens its detail screen by id.
 */
package themetabs

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.featured.WallpaperFeaturedViewModel
import app.home.model.HomeItem
import app.itemlist.ItemListFragment
import com.qualalin.themes.phase2.activity.CategoryDetailActivity
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity

/** Theme store's third tab: the wallpaper home (search and categories of type -10). */
class ActivityUtils : ItemListFragment<HomeItem.WallpaperItem>() {

    /**
     * activityViewModels shares one view model across the fragments of the host activity. The
     * factory uses the application context, so the model does not hold the activity.
     */
    override val viewModel: WallpaperFeaturedViewModel by activityViewModels {
        viewModelFactory { initializer { WallpaperFeaturedViewModel(requireContext().applicationContext) } }
    }

    /**
     * The string names this screen to the base list fragment.
     */
    override fun getScreen(): String = "wallpaper_featured"

    /**
     * A category with no name passes an empty string. Item kinds other than categories and
     * wallpapers do nothing on click.
     */
    override fun onItemClicked(homeItem: HomeItem, view: View) {
        when (homeItem) {
            is HomeItem.CategoryItem -> CategoryDetailActivity.start(
                requireContext(), -10, homeItem.id, homeItem.category.name ?: ""
            )
            is HomeItem.WallpaperItem -> startActivity(
                Intent(requireContext(), WallpaperDetailActivity::class.java)
                    .putExtra("extra_wallpaper_id", homeItem.id)
            )
            else -> Unit
        }
    }
}
