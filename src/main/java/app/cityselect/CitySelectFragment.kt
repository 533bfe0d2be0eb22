/*
 * A bottom sheet that lists cities from an activity-scoped view model, filters them as the user
 * types and shows a native ad in one of two frames. onViewCreated builds the adapter from
 * cityChangeListener, wires search and scrolling, requests the ad, then collects the view model's
 * item list into the adapter. The ad request tags the frame it fills, and the list collector reads
 * adFrame's tag to decide whether that frame is shown. onDestroyView runs dismissAction once and
 * resets both callbacks to no-ops.
 */
package app.cityselect

import adapter.CityAdapter
import com.qualalin.clock.world_clock.model.WorldClock
import databinding.FrameAdState
import app.ui.clock.ClockListItem
import ads.extension.AdsExtensionKt.isFullClickAllowed
import app.analytics3.ScreenTracker
import app.bottomsheet.ExpandedBottomSheet
import app.core.AdManager
import app.core.RemoteConfig
import app.prefs.adUnitId
import app.view.isTablet
import app.worldclock.viewmodel.WorldClockViewModel
import banner.BannerConfig
import banner.BannerSize
import com.qualalin.clock.ClockActivity
import com.qualalin.clock.R
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CitySelectFragment : ExpandedBottomSheet(), ScreenTracker {
    companion object
    /**
     * Default handler toggles the city's saved state in the shared view model, then dismisses the sheet.
     */
    var cityChangeListener: ((WorldClock) -> Unit) =
        {
            viewModel.toggleSaved(it)
            dismiss()
        }

    /**
     * Invoked once when the view is destroyed, then replaced by an empty lambda so a later
     * teardown does not run it again.
     */
    var dismissAction: () -> Unit = {}

    /**
     * Assigned in onCreateView; the scroll listener, list collector and ad code all read it, so
     * touching it before the view exists throws.
     */
    private lateinit var binding: FrameAdState

    /**
     * Scoped to the host activity, so every fragment of that activity sharing this view model sees
     * the same saved cities and search query; the factory getter calls requireContext, so the
     * first access must happen while attached.
     */
    private val viewModel: WorldClockViewModel by activityViewModels { viewModelFactory }
    private val viewModelFactory: ViewModelProvider.Factory
        get() = WorldClockViewModel.ViewModelFactory(requireContext())

    /**
     * Built in onViewCreated with the value cityChangeListener holds at that moment; assigning a
     * new listener afterwards does not reach the adapter.
     */
    private lateinit var cityAdapter: CityAdapter
    /**
     * Read only when observeCities starts, so it must be set before the view is created to take
     * effect.
     */
    var filterEnabled: Boolean = false

    // While the search box is empty, shows the section of the first visible row.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Example: with an empty search box, if the first visible row is a city named "Berlin",
        // the header shows "B"; if it is a header row, its title is shown as is.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (binding.edtSearch.text?.length != 0) {
                binding.sectionHeader.visibility = View.GONE
                return
            }

            binding.sectionHeader.visibility = View.VISIBLE

            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

            // Skips the update when nothing is laid out (NO_POSITION) or the list is empty, so the
            // header keeps its previous text.
            if (cityAdapter.currentList.isNotEmpty() && firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                if (cityAdapter.currentList[firstVisibleItemPosition] is ClockListItem.HeaderItem) {
                    binding.sectionHeader.text = (cityAdapter.currentList[firstVisibleItemPosition] as ClockListItem.HeaderItem).title
                } else if (cityAdapter.currentList[firstVisibleItemPosition] is ClockListItem.WorldClockItem) {
                    binding.sectionHeader.text =
                        (cityAdapter.currentList[firstVisibleItemPosition] as ClockListItem.WorldClockItem).worldClock.name[0].toString()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is STYLE_NORMAL; the theme is set here because it must be in place before the
        // dialog is created.
        setStyle(0, R.style.AlertBottomDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrameAdState.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addOnScrollListener in setupSearch, so each created view carries exactly one
        // listener.
        binding.recyclerView.removeOnScrollListener(scrollListener)
        dismissAction.invoke()
        dismissAction = {}
        cityChangeListener = {}
    }

    override fun getScreen(): String = "select_city_bottom_sheet"

    override fun getExpandedRatio(): Float {
        // Fraction of the screen the expanded sheet fills; with no context the tablet check is not
        // true, giving 0.98.
        return if (context?.isTablet() == true) 0.95f else 0.98f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext()
        // The adapter must exist before setupSearch adds the scroll listener, and loadNativeAd
        // runs before observeCities so adFrame's tag is already set when the first list arrives.
        cityAdapter = CityAdapter(cityChangeListener)
        binding.recyclerView.setAdapter(cityAdapter)
        setupSearch()
        loadNativeAd()
        observeCities()
    }

    private fun observeCities() {
        // Compact mode and loading are requested before collection starts; the collector is tied
        // to the view lifecycle and stops when the view is destroyed.
        viewModel.setCompactMode(filterEnabled)
        viewModel.loadIfEmpty()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiItems.collectLatest {
                // The ad frame shows only when it holds the ad and the list has five or more
                // entries; with four it is hidden.
                binding.adFrame.visibility = if (it.size >= 5 && binding.adFrame.tag != null) View.VISIBLE else View.GONE
                cityAdapter.submitList(it)
                // The empty view appears whenever the submitted list has no items.
                binding.emptyView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
            }

        }
    }

    private fun hideKeyboard(view: View) {
        // If the host is not a ClockActivity, the keyboard is left as it is.
        val clockActivity = activity as? ClockActivity ?: return
        val inputManager =
            clockActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setupSearch() {
        binding.searchIcon.setOnClickListener {
            hideKeyboard(binding.edtSearch)
            dismiss()
        }
        binding.run {
            // Seeds the view model's query with the box's current text, or an empty string if text
            // is null, before any edit happens.
            viewModel.setSearchQuery(edtSearch.text?.toString() ?: "")
            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Each edit sends the whole current text, not just the change.
                    viewModel.setSearchQuery(s.toString())
                }
            })
            recyclerView.addOnScrollListener(scrollListener)

            // Done hides the keyboard, drops focus and consumes the event; any other action
            // returns false and falls through to default handling.
            edtSearch.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    edtSearch.hideKeyboard()
                    edtSearch.clearFocus()
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            // The back key while editing gets the same treatment as Done.
            edtSearch.setOnBackKeyListener {
                edtSearch.hideKeyboard()
                edtSearch.clearFocus()
                true
            }
        }
    }

    private fun loadNativeAd() {


        // With the remote flag off nothing is tagged or requested, and adFrame stays hidden by the
        // list collector.
        if (!RemoteConfig.getInstance().getBoolean("enable_native_city")) return
        val context = context ?: return
        val fullClick = isFullClickAllowed(context, "clock_other")
        // Applied only when layout params already exist.
        binding.adFrame.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        val isLimitSpace = context.resources.getBoolean(R.bool.is_limit_space)
        val smallNativeUi = RemoteConfig.getInstance().getBoolean("enable_city_small_native_ui")
        // The medium ad goes to the right-hand frame when space is limited.
        if (smallNativeUi.not() && isLimitSpace) {
            binding.adFrame.visibility = View.GONE
            // The right-hand frame gets the tag, while adFrame's tag stays null, so the collector
            // keeps adFrame hidden.
            binding.adFrameRight.tag = "CityBottomSheetDialogFragment"
            AdManager.getInstance().getNativeAds().showWithLifecycle(
                this, this, binding.adFrameRight,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(adUnitId)
                    .withSize(BannerSize.MEDIUM)
                    .withClickable(true)
                    .withStrokeWidth(context.getColor(R.color.native_stroke))
                    .withShadowColor(context.getColor(R.color.native_stroke))
                    .withTintColor(context.getColor(R.color.native_tint))
                    .withBackgroundColor(context.getColor(R.color.native_background))
                    .withOverlayColor(context.getColor(R.color.native_overlay))
                    .build()
            );
        } else {
            binding.adFrameRight.visibility = View.GONE
            binding.adFrame.tag = "CityBottomSheetDialogFragment"
            AdManager.getInstance().getNativeAds().showWithLifecycle(
                this, this, binding.adFrame,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(adUnitId)
                    .withSize(if (smallNativeUi) if (fullClick) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL else BannerSize.MEDIUM)
                    .withClickable(true)
                    .withStrokeWidth(context.getColor(R.color.native_stroke))
                    .withShadowColor(context.getColor(R.color.native_stroke))
                    .withTintColor(context.getColor(R.color.native_tint))
                    .withBackgroundColor(context.getColor(R.color.native_background))
                    .withOverlayColor(context.getColor(R.color.native_overlay))
                    .build()
            );
        }

    }
}
