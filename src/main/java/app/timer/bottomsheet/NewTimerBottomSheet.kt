/*
 * A bottom sheet fragment where the user sets up a new timer in a recycler list, then saves it
 * through the view model, starts it with an intent and closes. The view model's timer flow fills
 * the adapter, and the adapter's callbacks lead back into the sheet to start or save a timer, open
 * the ringtone picker and toggle the Save button. A local broadcast receiver is registered in
 * onCreate and unregistered in onDestroy, and it updates the sound label on the first row. A
 * native ad is shown in the container only when a remote config flag is on.
 */
package app.timer.bottomsheet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.launcher3.R
import app.analytics3.ScreenTracker
import app.bottomsheet.ExpandedBottomSheet
import app.core.AdManager
import app.core.RemoteConfig
import app.databinding.NewTimerBottomSheetBinding
import app.prefs.adUnitId
import app.prefs.notificationRingtoneTitle
import app.prefs.topInset
import app.prefs.pickNotificationRingtone
import timer.actions.TimerIntents
import app.timer.ui.StartTimerViewHolder
import app.timer.ui.TimerAdapter
import app.timer.viewmodel.TimerListViewModel
import app.view.isTablet
import ads.extension.AdsExtensionKt.isFullClickAllowed
import banner.BannerConfig
import banner.BannerSize
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.qualalin.clock.timer.models.Timer

class NewTimerBottomSheet : ExpandedBottomSheet(), ScreenTracker {

    lateinit var binding: NewTimerBottomSheetBinding
    private lateinit var adapter: TimerAdapter
    private var useOtherClock = false

    /**
     * Created lazily on first access, and the factory calls requireContext, so it must not be
     * touched before the fragment is attached.
     */
    private val viewModel: TimerListViewModel by viewModels { TimerListViewModel.TimerListViewModelFactory(requireContext()) }

    override fun getScreen(): String = "new_timer_bottom_sheet"
    override fun getExpandedRatio(): Float {
        // Tablets get 0.95 and every other device 0.98, or 0.98 whenever context is null.
        return if (context?.isTablet() == true) 0.95f else 0.98f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, or the theme is not applied.
        setStyle(STYLE_NORMAL, R.style.new_timer_bottom_sheet_theme)
        context?.let {
            useOtherClock = isFullClickAllowed(it,"clock_other")
            // Registration and the unregister in onDestroy both depend on a non-null context, so
            // the receiver outlives view recreation and stays registered until the fragment is
            // destroyed.
            LocalBroadcastManager.getInstance(it).registerReceiver(
                soundPickedReceiver, IntentFilter("action_timer_sound_picked")
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewTimerBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(soundPickedReceiver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackScreen()
        setupRecycler()
        observeAdapterList()
        setupNativeBottomSheet()
    }

    private fun setupNativeBottomSheet() {
        // When the flag is off the method returns before touching the container, so no ad space is
        // set up.
        if (!RemoteConfig.getInstance().getBoolean("enable_native_new_time")) return

        context?.let {
            binding.container.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            val nativeAds = AdManager.getInstance().nativeAds
            binding.container.tag = "AlarmDetailsBottomSheet"
            val nativeAdsConfig = BannerConfig.BannerConfigBuilder()
                .withLabel(adUnitId)
                .withSize(BannerSize.SMALL_FULL_CLICK)
                .withClickable(true)
                .withStrokeWidth(it.getColor(R.color.native_ad_accent))
                .withShadowColor(it.getColor(R.color.native_ad_accent))
                .withTintColor(it.getColor(R.color.native_ad_tint))
                .withBackgroundColor(it.getColor(R.color.native_ad_background))
                .withOverlayColor(it.getColor(R.color.native_ad_overlay))
                .build()
            nativeAds.showWithLifecycle(
                this,
                this,
                binding.container,
                nativeAdsConfig
            )
        }
    }

    private fun observeAdapterList() {
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
        // starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest hands each emitted list to the adapter, which replaces what is shown.
            viewModel.timers.collectLatest { newList -> adapter.submitList(newList) }
        }
    }

    private fun setupRecycler() {
        // The adapter is lateinit, so this must run before observeAdapterList, which is the order
        // used in onViewCreated.
        adapter = TimerAdapter(
            onNewTimer = ::onNewTimer,
            onTimerSaved = ::onTimerSaved,
            onDismissRequested = ::onDismissRequested,
            isEditing = false,
            onSaveEnabledChanged = ::applySaveEnabled,
        )
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = adapter
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
        binding.saveButton.setOnClickListener { onSaveClicked(it) }
    }

    private fun onNewTimer(newTimer: Timer) {
        viewLifecycleOwner.lifecycleScope.launch {
            // recordTimer suspends until the timer is stored, and only the returned copy's id is
            // sent in the start intent.
            val saved = viewModel.recordTimer(newTimer)
            context?.let { TimerIntents.sendStartTimerIntent(it, saved.id) }
            dismiss()
        }
    }
    private fun onTimerSaved(timer: Timer) {
        dismiss()
    }

    private fun onDismissRequested() {
        // Despite the name, this opens the ringtone picker on the host activity, and
        // soundPickedReceiver refreshes the label when the matching broadcast arrives.
        activity?.let { it.pickNotificationRingtone() }
    }
    /**
     * The StartTimerViewHolder decides Save eligibility, the sheet just flips the
     * button enabled/disabled and dims it while disabled.
     */
    private fun applySaveEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
        binding.saveButton.alpha = if (enabled) 1f else 0.5f
    }

    private fun onCancelClicked(view: View?) {
        dismiss()
    }

    private fun onSaveClicked(view: View?) {
        // Only adapter position 0 is read, so if that row is not bound or is not a
        // StartTimerViewHolder, the click does nothing.
        val holder = binding.recycler.findViewHolderForAdapterPosition(0) as? StartTimerViewHolder ?: return
        // A null from buildTimer also ends the click silently, with nothing saved or started.
        val timer = holder.buildTimer() ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = viewModel.recordTimer(timer)
            context?.let { TimerIntents.sendStartTimerIntent(it, saved.id) }
            dismiss()
        }

    }

    private val soundPickedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_timer_sound_picked" -> {
                    val holder = binding.recycler.findViewHolderForAdapterPosition(0) as? StartTimerViewHolder ?: return
                    // The title is read from the receiving context, so when that context is null
                    // the label text is set to null.
                    val sound = context?.notificationRingtoneTitle
                    holder.binding.layoutOptions.tvSound.text = sound
                }
            }
        }
    }

    companion object
}
