/*
 * A bottom sheet that edits one alarm held in the activity-scoped AlarmViewModel. Each control
 * sends an AlarmEvent to the view model when it changes, and a coroutine collects
 * editingAlarmFlowValue and pushes each emitted alarm back into the views. The sound is picked
 * outside the sheet and comes back through a local broadcast. That receiver is registered when the
 * view is created and unregistered when it is destroyed. The repeat picker opens as a child sheet.
 */
package app.alarm

import alarm.AlarmEvent
import alarm.AlarmViewModel
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.SwitchCompat
import androidx.core.net.toUri
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics3.ScreenTracker
import app.bottomsheet.ExpandedBottomSheet
import app.prefs.getRepeatLabel
import app.prefs.getRingtoneTitle
import app.prefs.pickAlarmRingtone
import app.view.safeShow
import com.android.launcher3.R
import kotlinx.coroutines.launch

/**
 * Edits the alarm that AlarmViewModel.loadAlarmForEdit loaded (a new one for id -1): time, label,
 * repeat days (AlarmRepeatBottomSheet), sound and vibration; Save stores and schedules it.
 */
class AlarmDetailBottomSheet : ExpandedBottomSheet(), ScreenTracker {

    /**
     * The view model is scoped to the activity, so it and its editing alarm are shared with other
     * fragments of that activity and outlive this sheet.
     */
    private val viewModel: AlarmViewModel by activityViewModels {
        AlarmViewModel.AlarmViewModelFactory(requireContext().applicationContext)
    }

    private lateinit var root: View

    /** ClockActivity hands on the picked alarm sound under this action. */
    private val soundPickedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without a picked URI is ignored. Otherwise the sound's title is looked
            // up and sent along with the URI string.
            val uri = intent.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) ?: return
            viewModel.handleEvent(AlarmEvent.RingtoneChanged(context.getRingtoneTitle(uri), uri.toString()))
        }
    }

    override fun getScreen(): String = "alarm_detail_bottom_sheet"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.alarm_detail_bottom_sheet, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val timePicker = view.findViewById<TimePicker>(R.id.alarmTimePicker)
        val label = view.findViewById<EditText>(R.id.alarmLabel)
        val vibrate = view.findViewById<SwitchCompat>(R.id.alarmVibrate)
        // The picker shows 24-hour time, and times travel as minutes since midnight.
        timePicker.setIs24HourView(true)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(soundPickedReceiver, IntentFilter("action_alarm_sound_picked"))

        view.findViewById<View>(R.id.alarmCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.alarmSave).setOnClickListener {
            if (viewModel.deleteSelectedAlarm()) dismiss()
        }
        view.findViewById<View>(R.id.alarmRepeat).setOnClickListener {
            AlarmRepeatBottomSheet().safeShow(childFragmentManager, "AlarmRepeatBottomSheet")
        }
        view.findViewById<View>(R.id.alarmSound).setOnClickListener {
            // The current sound URI, or null if there is none, is handed to the picker as the
            // existing choice.
            activity?.pickAlarmRingtone(viewModel.editingAlarmFlowValue.value?.soundUri?.toUri())
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.editingAlarmFlowValue.collect { alarm ->
                if (alarm == null) return@collect
                // The views are set only where they differ, so their own listeners don't loop.
                if (timePicker.hour * 60 + timePicker.minute != alarm.timeInMinutes) {
                    // For 450 minutes the picker is set to hour 7 and minute 30.
                    timePicker.hour = alarm.timeInMinutes / 60
                    timePicker.minute = alarm.timeInMinutes % 60
                }
                if (label.text.toString() != alarm.label) label.setText(alarm.label)
                // This is set on every emission without looping, because a CompoundButton calls
                // its listener only when the checked state actually changes.
                vibrate.isChecked = alarm.vibrate
                view.findViewById<TextView>(R.id.alarmRepeatValue).text = getRepeatLabel(view.context, alarm.days)
                view.findViewById<TextView>(R.id.alarmSoundValue).text = alarm.soundTitle
            }
        }
        // Hour 7 and minute 30 are sent as 450.
        timePicker.setOnTimeChangedListener { _, hour, minute ->
            viewModel.handleEvent(AlarmEvent.TimeChanged(hour * 60 + minute))
        }
        label.doAfterTextChanged { viewModel.handleEvent(AlarmEvent.LabelChanged(it.toString())) }
        vibrate.setOnCheckedChangeListener { _, checked -> viewModel.handleEvent(AlarmEvent.VibrateChanged(checked)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated, so each created view holds exactly
        // one registration.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(soundPickedReceiver)
    }
}
