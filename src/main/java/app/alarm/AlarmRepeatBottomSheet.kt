/*
 * Shows an almost full-height bottom sheet where the user toggles the weekdays an alarm repeats
 * on, backed by an AlarmViewModel shared with the host activity. onViewCreated builds the
 * DayListAdapter, wires the list and close button, starts loading and collecting the repeat days,
 * and may show a native ad. Each row tap goes through the view model, which owns the selection
 * state. The sheet then redraws that row and reports the new selected total as a RepeatMaskChanged
 * event.
 */
package app.alarm

import databinding.AlarmRepeatBottomSheetBinding
import ads.extension.AdsExtensionKt.isFullClickAllowed
import alarm.AlarmEvent
import alarm.AlarmViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.alarm.list.DayListAdapter
import app.analytics3.ScreenTracker
import app.bottomsheet.ExpandedBottomSheet
import app.core.AdManager
import app.core.RemoteConfig
import app.prefs.adUnitId
import banner.BannerConfig
import banner.BannerSize
import kotlinx.coroutines.launch
import com.qualalin.clock.alarm.model.AlarmRepeat
import resourceids.ColorResourceIds
import resourceids.StringResourceIds

class AlarmRepeatBottomSheet : ExpandedBottomSheet(), ScreenTracker {

    override fun getScreen(): String {
        return "repeat_bottom_sheet"
    }

    override fun getExpandedRatio(): Float {
        return 0.97f
    }

    private lateinit var binding: AlarmRepeatBottomSheetBinding
    /**
     * Scoped to the activity, so the sheet reads and changes the same repeat state as the screen
     * that opened it. The factory gets the application context, so the view model is not built
     * with this fragment's context.
     */
    private val viewModel: AlarmViewModel by activityViewModels {
        AlarmViewModel.AlarmViewModelFactory(requireContext().applicationContext)
    }

    private lateinit var alarmRepeatAdapter: DayListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StringResourceIds.resId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is assigned here, before onViewCreated and the helpers it calls use it.
        binding = AlarmRepeatBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen()
        // The adapter must exist before setupRecycler and observeRepeats run, since both read this
        // lateinit field.
        alarmRepeatAdapter = DayListAdapter { alarm: AlarmRepeat, position: Int ->
            onRepeatChanged(alarm, position)
        }
        setupRecycler()
        observeRepeats()
        setupRepeatAd()
    }

    private fun setupRecycler() {
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.repeatList.apply {
            adapter = alarmRepeatAdapter
        }
    }

    private fun onRepeatChanged(alarm: AlarmRepeat, position: Int) {
        // The toggle runs first so that getSelectedRepeatTotal below already counts the tapped
        // day. notifyItemChanged then redraws only the tapped row.
        viewModel.toggleRepeatDay(alarm)
        alarmRepeatAdapter.notifyItemChanged(position)
        viewModel.handleEvent(AlarmEvent.RepeatMaskChanged(viewModel.getSelectedRepeatTotal()))
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun observeRepeats() {
        // If the fragment has no context at this point, loading is skipped and only the collector
        // below starts.
        context?.let { ctx ->
            viewModel.loadRepeatDays(ctx)
        }
        // Collecting in the view lifecycle scope stops when the view is destroyed, so submitList
        // is not called after the binding's view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.repeatDaysFlowValue.collect { repeats ->
                alarmRepeatAdapter.submitList(repeats)
            }
        }
    }

    private fun setupRepeatAd() {
        // With the remote flag off, no ad is requested and adContainer is left as inflated.
        if (!RemoteConfig.getInstance().getBoolean("enable_native_repeat")) {
            return
        }
        context?.let { ctx ->
            val isFullClick = isFullClickAllowed(ctx, "clock_other")
            AdManager.getInstance().nativeAds
                .showWithLifecycle(this, this, binding.adContainer
                    .apply {
                        tag = "AlarmDetailsBottomSheet"
                    }, BannerConfig.BannerConfigBuilder()
                        .withLabel(adUnitId)
                        .withSize(if (isFullClick) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL)
                        .withClickable(true)
                        .withStrokeWidth(ctx.getColor(ColorResourceIds.adStroke))
                        .withShadowColor(ctx.getColor(ColorResourceIds.adStroke))
                        .withTintColor(ctx.getColor(ColorResourceIds.adTint))
                        .withBackgroundColor(ctx.getColor(ColorResourceIds.adBackground))
                        .withOverlayColor(ctx.getColor(ColorResourceIds.adOverlay))
                        .build()
                )
        }
    }

    companion object
}
