/*
 * Shows one timer's details and lets the user start, stop or delete it, relabel it and pick its
 * sound, using the timer id from the "extra_timer_id" argument. The view model loads the timer and
 * exposes it as timerFlow. On each emission, collectTimer redraws the clock, progress ring,
 * remaining time, label, sound title, buttons and end time, and it returns to TimerListFragment
 * once the flow yields null. Start, stop and delete go out through TimerIntents, not through the
 * view model. Two local receivers feed results back: one reloads on refresh or delete for this id,
 * the other hands a picked sound to the view model.
 */
package app.timer.bottomsheet

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.prefs.DurationFormat
import app.prefs.TimeFormat
import app.prefs.pickNotificationRingtone
import app.timer.viewmodel.TimerEditViewModel
import app.view.R as ViewR
import com.qualalin.clock.timer.models.Timer
import com.qualalin.clock.timer.models.TimerState
import databinding.TimerDetailBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resourceids.R
import timer.actions.TimerIntents
import java.util.Calendar

class TimerDetailFragment : Fragment(), ScreenTracker {
    /**
     * The factory gets the id from the arguments and falls back to 0 when there are no arguments
     * or no such key.
     */
    private val viewModel: TimerEditViewModel by viewModels {

        TimerEditViewModel.TimerEditViewModelFactory(
            requireContext(),
            arguments?.getInt("extra_timer_id", 0) ?: 0,
        )
    }

    /**
     * This receiver is live only between onResume and onPause. A reload it triggers arrives
     * through timerFlow, where a null timer sends the user back to the list.
     */
    private val refreshReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                when (intent?.action) {
                    "action_refresh", "action_delete_timer" -> {
                        // The early return happens only when arguments is null. A missing key
                        // yields 0, which must then match the broadcast's id.
                        val currentId = arguments?.getInt("extra_timer_id", 0) ?: return
                        val receivedId = intent.getIntExtra("extra_timer_id", 0)

                        // Broadcasts for other timers are ignored, so deleting timer 3 does not
                        // reload a screen showing timer 5.
                        if (receivedId == currentId) {
                            viewModel.loadTimer()
                        }
                    }
                }
            }
        }

    /**
     * This receiver is registered from onCreate to onDestroy rather than with the refresh
     * receiver, so a result sent while this fragment is paused behind the ringtone picker is still
     * received.
     */
    private val soundReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context?,
                intent: Intent?,
            ) {
                when (intent?.action) {
                    "action_timer_sound_picked" -> {
                        // A missing extra gives null, which reaches the view model as a null Uri.
                        val soundUri = intent.getStringExtra("android.intent.extra.ringtone.PICKED_URI")
                        viewModel.updateImage(soundUri?.toUri())
                    }
                }
            }
        }

    override fun getScreen(): String = "timer_detail"

    lateinit var binding: TimerDetailBinding

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This throws IllegalStateException if the fragment is not attached; its result is not
        // used.
        requireContext()
        setupViews()
        collectTimer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                soundReceiver,
                IntentFilter("action_timer_sound_picked"),
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(soundReceiver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TimerDetailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The timer is reloaded on every resume, so changes made while the screen was hidden are
        // picked up before the receiver is registered.
        viewModel.loadTimer()
        context?.let {
            val filter =
                IntentFilter().apply {
                    addAction("action_refresh")
                    addAction("action_delete_timer")
                }
            LocalBroadcastManager.getInstance(it).registerReceiver(refreshReceiver, filter)
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(refreshReceiver)
        }
        // Whatever is in the label field is saved when leaving, including edits never confirmed
        // with Done or back.
        viewModel.updateLabel(binding.timerSettings.edtLabel.getText().toString())
    }

    private fun collectTimer() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.timerFlow.collectLatest { timer ->
                if (timer == null) {
                    navigateBack()
                    return@collectLatest
                }
                // An emission whose timer id is 0 leaves every view with its previous contents.
                if (timer.id == 0) return@collectLatest
                context?.let { it ->
                    binding.toolbar.timerClock.text =
                        DurationFormat.formatLocalized(TimeFormat.secondsToMillis(timer.seconds), it)
                }

                val state = timer.state
                // The ring shows the percentage of the full duration that remains. With a total of
                // 60000 ms and a tick of 15000 it is set to 25, and toInt truncates, so 25.9
                // becomes 25. Idle and Recent show a full ring and Finished an empty one.
                binding.timerProgress.setValue(
                    when (state) {
                        is TimerState.Paused -> (state.tick.toFloat() / TimeFormat.secondsToMillis(timer.seconds) * 100)
                        is TimerState.Running -> (state.tick.toFloat() / TimeFormat.secondsToMillis(timer.seconds) * 100)
                        is TimerState.Finished -> 0f
                        is TimerState.Idle, is TimerState.Recent -> 100f
                    }.toInt(),
                )

                binding.tvTimerLabel.text =
                    when (state) {
                        is TimerState.Paused -> DurationFormat.formatClock(state.tick)
                        is TimerState.Running -> DurationFormat.formatClock(state.tick)
                        is TimerState.Finished -> TimeFormat.formatMillis(0)
                        is TimerState.Idle, is TimerState.Recent -> DurationFormat.formatClock(TimeFormat.secondsToMillis(timer.seconds))
                    }

                // The label field is filled from the timer only on the first emission, so later
                // reloads do not overwrite text the user is typing.
                if (viewModel.initial) {
                    binding.timerSettings.edtLabel.setText(timer.label)
                    viewModel.initial = false
                }

                binding.timerSettings.tvSound.text = timer.soundTitle

                // Only Running shows Stop; Paused, Idle, Recent and Finished show Start instead.
                binding.btnStart.visibility = if (state is TimerState.Running) View.GONE else View.VISIBLE
                binding.btnStop.visibility = if (state is TimerState.Running) View.VISIBLE else View.GONE

                binding.tvEndValue.text =
                    timer.computeEndTime().formatTime()
            }
        }
    }

    /**
     * Formats epoch millis in the device's default time zone as 24-hour hours and minutes, so 9:05
     * in the evening gives "21:05" and 9:05 in the morning gives "09:05".
     */
    private fun Long.formatTime(): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = this
        return String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
    }

    /**
     * Adds the remaining time to the current time. For a Paused timer this is when it would end if
     * resumed now; for Finished it is just the current time.
     */
    private fun Timer.computeEndTime(): Long {
        val duration =
            when (val state = state) {
                is TimerState.Running -> state.tick
                is TimerState.Paused -> state.tick
                is TimerState.Idle, is TimerState.Recent -> TimeFormat.secondsToMillis(seconds)
                is TimerState.Finished -> 0L
            }
        return Calendar.getInstance().timeInMillis + duration
    }

    /**
     * Every button reads the timer id from arguments again and uses 0 when it is absent.
     */
    private fun setupViews() {
        with(binding) {
            timerProgress.setStrokeWidth(resources.getDimension(R.dimen.timer_progress_stroke_width))
            timerProgress.setPositiveColor(context?.getColor(R.color.timer_progress_positive) ?: Color.WHITE)
            timerProgress.setBackgroundStrokeColor(context?.getColor(R.color.timer_progress_background) ?: Color.WHITE)
            toolbar.addButton.visibility = View.GONE
            toolbar.tvTitle.text = context?.getString(R.string.timer_detail_title)
            toolbar.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0)
            toolbar.tvTitle.compoundDrawablePadding = resources.getDimensionPixelSize(ViewR.dimen.toolbar_drawable_padding)

            toolbar.tvTitle.setOnClickListener {
                // A focused label is saved and the keyboard hidden before navigation replaces this
                // fragment.
                if (timerSettings.edtLabel.isFocused) {
                    viewModel.updateLabel(timerSettings.edtLabel.text.toString())
                    timerSettings.edtLabel.hideKeyboard()
                    timerSettings.edtLabel.clearFocus()
                }
                navigateBack()
            }
            // Reset sends the delete broadcast and leaves at once rather than waiting for the
            // delete to come back through refreshReceiver.
            btnReset.setOnClickListener {
                context?.let {
                    TimerIntents.sendDeleteTimerIntent(it, arguments?.getInt("extra_timer_id", 0) ?: 0)
                }
                navigateBack()
            }
            btnStart.setOnClickListener {
                context?.let {
                    TimerIntents.sendStartTimerIntent(it, arguments?.getInt("extra_timer_id", 0) ?: 0)
                }
            }
            btnStop.setOnClickListener {
                context?.let {
                    TimerIntents.sendStopTimerIntent(it, arguments?.getInt("extra_timer_id", 0) ?: 0)
                }
            }
            timerSettings.btnSound.setOnClickListener {
                // This call comes before the picker opens. If the context is not an Activity, the
                // click ends after it and no picker is shown.
                AdManager.getInstance().resumeAdsManager.skipNextResumeAd()
                val activity = context as? android.app.Activity ?: return@setOnClickListener
                activity.pickNotificationRingtone(
                    viewModel.timerFlow.value?.soundUri?.toUri(),
                )
            }
            // Only the Done action is consumed; returning false leaves other editor actions to
            // their default handling.
            timerSettings.edtLabel.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    viewModel.updateLabel(timerSettings.edtLabel.text.toString())
                    timerSettings.edtLabel.hideKeyboard()
                    timerSettings.edtLabel.clearFocus()
                    true
                } else {
                    false
                }
            }
            // Back while editing saves the label and drops focus, and returning true marks the key
            // as handled.
            timerSettings.edtLabel.setOnBackKeyListener {
                viewModel.updateLabel(timerSettings.edtLabel.text.toString())
                timerSettings.edtLabel.hideKeyboard()
                timerSettings.edtLabel.clearFocus()
                true
            }
        }
    }

    /**
     * TimerListFragment is swapped into the shared container without adding this transaction to
     * the back stack.
     */
    fun navigateBack() {
        parentFragmentManager.commit {
            replace(resourceids.IdResources.fragmentContainer, TimerListFragment::class.java, null)
        }
    }
}
