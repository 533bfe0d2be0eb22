/*
 * Shows the icon-pack home tab as an ItemListFragment of icon-pack items, backed by
 * IconFeaturedViewModel. A category tap opens CategoryDetailActivity with type -11, and an
 * icon-pack tap opens LorveVexPreviewActivity with the pack id.
 */
package themetabs

import android.content.Intent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.featured.IconFeaturedViewModel
import app.home.model.HomeItem
import app.itemlist.ItemListFragment
import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity
import com.qualalin.themes.phase2.activity.CategoryDetailActivity

/** Theme store's second tab: the icon-pack home (search and categories of type -11). */
class SecondTabFragment : ItemListFragment<HomeItem.IconPackItem>() {

    /**
     * The view model is shared with the host activity's other fragments. It is built with the
     * application context, so it does not hold the activity.
     */
    override val viewModel: IconFeaturedViewModel by activityViewModels {
        viewModelFactory { initializer { IconFeaturedViewModel(requireContext().applicationContext) } }
    }

    /**
     * The string names this screen to the base list fragment.
     */
    override fun getScreen(): String = "icon_featured"

    /**
     * A category with no name passes an empty string. Icon packs open their preview with
     * extra_is_from_server set to true. Any other item kind is ignored.
     */
    override fun onItemClicked(homeItem: HomeItem, view: View) {
        when (homeItem) {
            is HomeItem.CategoryItem -> CategoryDetailActivity.start(
                requireContext(), -11, homeItem.id, homeItem.category.name ?: ""
            )
            is HomeItem.IconPackItem -> startActivity(
                Intent(requireContext(), LorveVexPreviewActivity::class.java)
                    .putExtra("extra_id", homeItem.id)
                    .putExtra("extra_is_from_server", true)
            )
            else -> Unit
        }
    }
}
