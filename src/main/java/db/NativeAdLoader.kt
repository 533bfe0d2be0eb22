/*
 * Shows the activity's icon packs in a three-column grid and keeps that grid in step with a shared
 * view model. The view model is scoped to the activity, so other fragments there get the same
 * instance. One coroutine feeds iconsFlow into the adapter and another feeds isEditIcon into its
 * select mode. The adapter's selectModeChange callback writes isEditIcon, closing that loop. Both
 * coroutines run in the view's lifecycle scope, so they stop when the view is destroyed and start
 * again with each new view.
 */
package db

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AdManager
import app.iconlist.IconListViewModel
import app.lorvevex.IconPackAdapter
import com.qualalin.themes.icon_studio.activity.EditIconActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** IconPackActivity's first tab: the icon-pack library (the view model's packs in IconPackAdapter). */
class NativeAdLoader : Fragment() {

    /**
     * Created lazily on first access. The factory gets the application context, not the activity,
     * because the view model is kept for the activity's whole life.
     */
    private val viewModel: IconListViewModel by activityViewModels {
        IconListViewModel.Factory(requireContext().applicationContext)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        val adapter = IconPackAdapter(
            requireActivity(), AdManager.getInstance().getInterstitialAd(),
            onNewIconPack = {
                // A new pack starts from the adaptive style (EditIconActivity's extra_style).
                startActivity(Intent(requireContext(), EditIconActivity::class.java)
                    .putExtra("extra_style", app.icon3.IconRenderer.Style.ADAPTIVE.ordinal))
            },
            selectModeChange = { viewModel.isEditIcon.value = it }
        )
        list.adapter = adapter
        // collectLatest cancels a submitData still running for older data as soon as new data
        // arrives.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.iconsFlow.collectLatest { adapter.submitData(it) } }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.isEditIcon.collectLatest { adapter.setSelectMode(it) } }
        return list
    }
}
