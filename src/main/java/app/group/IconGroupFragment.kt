/*
 * Shows one icon group as a panel of picker views that edit an icon held by a view model shared
 * across the activity. onViewCreated looks up the group from the arguments, builds its pickers,
 * and sets each one from the current icon. Each picker's updates go back to the view model
 * together with that picker's updater function. Pickers that have a visibility predicate watch the
 * icon state while the view is started and show or hide their root to match. A true preview flag
 * refreshes every picker.
 */
package app.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.FramePanelBinding
import app.jalrovik.IconPackViewModel
import app.jalrovik.JalroVikBaseViewModel
import app.jalrovik.UpdateMode
import app.picker.IconGroup
import app.themes.conditions.IconModel
import com.qualalin.themes.icon_studio.data.IconRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class IconGroupFragment : Fragment() {
    companion object Params {
        const val EXTRA_IS_FROM_SERVER = "extra_is_from_server"
        const val EXTRA_GROUP = "extra_group"
    }

    private lateinit var binding: FramePanelBinding

    /**
     * Lazy so that arguments and the activity are read on first use in onResume or onViewCreated,
     * not when the fragment is constructed, where requireActivity would throw.
     */
    private val viewModel by lazy { createViewModel() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FramePanelBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Tells the host activity that the animation has ended, but only when the activity implements
     * AnimatableItem.
     */
    override fun onDestroyView() {
        (activity as? AnimatableItem)?.onAnimationEnd(null)

        super.onDestroyView()
    }

    override fun onResume() {
        // Resets the mode to FADE on every resume, replacing any IMMEDIATE mode that a visibility
        // change set earlier.
        viewModel.setAnimType(UpdateMode.FADE)

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle or key gives index 0; an index outside the group list throws.
        val group = IconGroup.all()[arguments?.getInt(EXTRA_GROUP) ?: 0]

        context?.run {
            binding.text.text = getString(group.titleRes())

            binding.frame.setOnClickListener { v -> onBackClicked(v) }
        }

        // The panel is cleared after creator has run, so any views the creator attached are
        // removed before the pickers are added in order.
        val pickers = group.creator(binding.panel).also { pickers ->
            binding.panel.removeAllViews()
        }
        val pickerCount = pickers.size
        pickers.forEachIndexed { pos, picker ->
            binding.panel.addView(picker.getView())

            viewModel.iconState.value?.let { icon -> picker.select((picker.propGetter as (IconModel) -> Int)(icon)) }
            picker.setOnUpdate listener@{ delta -> viewModel.updateIcon(delta, picker.propUpdater as (IconModel, Int) -> IconModel?) }
            // Every picker except the last shows its content; with three pickers, positions 0 and
            // 1 show it and position 2 does not.
            picker.setContentVisible(pos < pickerCount - 1)

            (picker.fallbackGetter as ((IconModel) -> Boolean)?)?.let { target ->
                picker.setRootVisible(viewModel.iconState.value?.let { target(it) } ?: false, false)

                // Keep the picker's visibility in sync with the icon while the fragment is started
                viewLifecycleOwner.lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        viewModel.iconState.collectLatest { icon ->
                            if (picker.setRootVisible(icon != null && target(icon), true)) {
                                viewModel.setAnimType(UpdateMode.IMMEDIATE)
                            }
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Only a true value refreshes the pickers; a false value does nothing.
            viewModel.previewState.collectLatest { if (it) pickers.forEach { it.refresh() } }
        }
    }

    private fun createViewModel(): JalroVikBaseViewModel {
        // Both branches scope the view model to the activity, so all fragments in it share one
        // instance per class.
        return if (arguments?.getBoolean(EXTRA_IS_FROM_SERVER) == true) {
            ViewModelProvider(
                requireActivity(),
                IconPackViewModel.IconPackViewModelFactory(requireContext().applicationContext)
            )[IconPackViewModel::class.java]
        } else {
            val iconRepo = IconRepository.getInstance(requireContext().applicationContext)
            ViewModelProvider(
                requireActivity(),
                JalroVikBaseViewModel.JalroVikBaseViewModelFactory(iconRepo)
            )[JalroVikBaseViewModel::class.java]
        }
    }

    private fun onBackClicked(view: View) {
        // The back frame pops the top entry of the parent back stack.
        parentFragmentManager.popBackStack()
    }
}
