/*
 * Runs the alarm list screen on a view model shared with the host activity. observeItems feeds
 * each emitted list into the adapter and shows the edit button only while real alarms exist. A
 * scroll listener fades the header title against the first row. Item and add clicks pass a tap
 * check and a 500 ms debounce, leave edit mode, go through an interstitial hook, then open the
 * details sheet once the fragment is resumed, using a queue flushed in onResume. Switching an
 * alarm on may first ask for notification permission; a grant replays the view model's pending
 * snooze change.
 */
package app.alarm

import app.alarm.list.AlarmListAdapter
import app.core.AdManager
import ads.extension.AdsExtensionKt
import android.app.AlarmManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.clock.list.ClockListener
import app.clock.list.TitleViewHolder
import app.view.safeShow
import com.qualalin.clock.common.view.CustomLinearLayoutManager
import databinding.FragmentAlarmsBinding
import com.qualalin.clock.alarm.model.Alarm
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import alarm.AlarmItem
import alarm.AlarmViewModel
import alarm.PermissionResult
import resourceids.StringResources
import app.prefs.hasNotificationPermission
import app.prefs.isAndroid13OrAbove
import app.prefs.requestNotificationPermission
import app.prefs.TimerPresets

class AlarmsFragment : Fragment(), ClockListener, ScreenTracker {

    /**
     * Set in onCreateView and read by scrollListener, which is why the listener is removed in
     * onDestroyView.
     */
    private lateinit var binding: FragmentAlarmsBinding
    private lateinit var adapter: AlarmListAdapter

    /**
     * Time of the last accepted showAdThenDetails call; it starts at 0, so the first click always
     * passes the debounce.
     */
    private var lastClickTime = 0L

    /**
     * Scoped to the host activity, so the instance outlives this fragment's view; the factory
     * receives the application context rather than the fragment's.
     */
    private val viewModel: AlarmViewModel by activityViewModels(
        factoryProducer = {
            AlarmViewModel.AlarmViewModelFactory(requireContext().applicationContext)
        })

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // When position 0 is not laid out (scrolled off or empty list), the header title is
            // shown fully.
            val vh = recyclerView.findViewHolderForAdapterPosition(0) ?: run {
                binding.header.title.alpha = 1f
                return
            }
            // Measures against the title view when row 0 is a TitleViewHolder, otherwise against
            // the whole row.
            val target = (vh as? TitleViewHolder)?.titleView ?: vh.itemView
            val top = vh.itemView.top

            val margins = target.layoutParams as? ViewGroup.MarginLayoutParams
            // chỉ tính từ top của header + height của header
            val threshold = top - (margins?.topMargin ?: 0) + target.height
            // Example: top -20, topMargin 10, height 40 gives 10, which is above 5, so the header
            // title stays hidden; with top -40 it gives -10 and the header title appears.
            binding.header.title.alpha = if (threshold > 5) 0f else 1f
        }
    }

    /**
     * Actions deferred by runWhenResumed; onResume runs them in insertion order, and onDestroyView
     * discards them.
     */
    private val pendingActions = mutableListOf<Runnable>()
    /**
     * Registered during field initialisation because AndroidX requires launchers to be registered
     * before the fragment reaches STARTED.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("AlarmsFragment", "onCreateView: new")
        binding = FragmentAlarmsBinding.inflate(inflater, container, false)
        // With no activity the check is skipped; otherwise it repeats on every view creation, so
        // the settings page reopens each time while access is still denied.
        activity?.let {
            // From API 31, exact-alarm access is granted on its Settings page, not by a runtime
            // permission request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !it.getSystemService(AlarmManager::class.java).canScheduleExactAlarms()
            ) {
                it.startActivity(
                    Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:${it.packageName}"))
                )
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pendingActions.clear()
        binding.list.removeOnScrollListener(scrollListener)
    }

    override fun onResume() {
        super.onResume()
        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext()
        setupViews()
        observeItems()
    }

    override fun getScreen(): String = "alarm_screen"

    private fun setupViews() {
        binding.header.title.setText(resourceids.StringResources.alarmTitle)
        // Hidden at first; only scrollListener makes it visible again.
        binding.header.title.alpha = 0f
        binding.list.layoutManager = CustomLinearLayoutManager(context)
        adapter = AlarmListAdapter(
            this,
            viewModel::toggleAlarm,
            { item: Alarm -> handleItemClick(item) },
            { id: Int, enable: Boolean -> handleToggle(id, enable) },
        )
        binding.list.adapter = adapter
        binding.header.editButton.setOnClickListener { v ->
            onSelectAllClick(v)
        }
        binding.header.addButton.setOnClickListener { onAddClick(it) }
        binding.list.addOnScrollListener(scrollListener)
    }

    private fun handleItemClick(item: Alarm) {
        // Continues only when isRapidTap() returns true.
        if (!TimerPresets.INSTANCE.isRapidTap()) return
        showAdThenDetails(item.id)
    }

    /**
     * The snooze setting is saved before any check. The method returns false when context or
     * activity is gone, or when a permission request is started on Android 13+; otherwise it
     * returns true.
     */
    private fun handleToggle(id: Int, isChecked: Boolean): Boolean {
        viewModel.setSnoozeSettings(id, isChecked)
        val ctx = context ?: return false
        val act = activity ?: return false

        if (!isChecked) return true

        if (!ctx.hasNotificationPermission() && isAndroid13OrAbove) {
            // Only a SUCCESS result reaches refreshAdapterItem, through handleAlarmEvent.
            requestNotificationPermission(act, permissionLauncher) {
                handleAlarmEvent(it)
            }
            return false
        }
        return true
    }

    private fun handleAlarmEvent(event: PermissionResult) {
        when (event) {
            PermissionResult.SUCCESS -> refreshAdapterItem()
            else -> {}
        }
    }

    private fun onSelectAllClick(v: View) {
        adapter.setEditMode(!adapter.isEditMode())
        binding.header.editButton.setText(
            if (adapter.isEditMode()) StringResources.done else StringResources.edit
        )
    }

    private fun onAddClick(v: View) {
        if (!TimerPresets.INSTANCE.isRapidTap()) return
        showAdThenDetails(-1)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) refreshAdapterItem()
    }

    /**
     * Does nothing unless the view model holds a pending snooze pair. It applies that pair,
     * redraws the matching row and clears it so a later grant cannot replay it.
     */
    private fun refreshAdapterItem() {
        val id = viewModel.pendingSnooze?.first ?: return
        val enable = viewModel.pendingSnooze?.second ?: return
        viewModel.toggleAlarm(id, enable)
        val pos = viewModel.alarmsFlow.value.indexOfFirst { it.id == id }
        adapter.notifyItemChanged(pos)
        viewModel.clearPendingSnooze()
    }

    private fun showAlarmDetails(alarmId: Int) {
        alarmId.let { id ->
            val existing =
                childFragmentManager.findFragmentByTag("AlarmDetailsBottomSheet") as? AlarmDetailBottomSheet
            // Reuses a sheet already added under the tag. If its state is saved, nothing is loaded
            // or shown.
            val sheet = existing ?: AlarmDetailBottomSheet()
            if (sheet.isStateSaved) return@let
            // Loads the alarm before the sheet is shown; the add button passes -1.
            viewModel.loadAlarmForEdit(id)
            sheet.safeShow(childFragmentManager, "AlarmDetailsBottomSheet")
        }
    }

    private fun showAdThenDetails(alarmId: Int) {
        val now = System.currentTimeMillis()
        val last = lastClickTime
        val diff = now - last

        // Chặn click rỗi
        if (diff in 1..500) return

        lastClickTime = now
        // trước khi đi sang, clear selection
        adapter.setSelectedIndex(-1)
        adapter.setEditMode(false)
        binding.header.editButton.setText(
            if (adapter.isEditMode()) StringResources.done else StringResources.edit
        )
        val ad = AdManager.getInstance().interLoadManager

        // The continuation goes through runWhenResumed so that the sheet is only shown while this
        // fragment is resumed.
        AdsExtensionKt.showAdOrContinue(ad, activity, "disable_inter_alarm_clock", true, "clock") {
            runWhenResumed {
                openDetailsLater(alarmId)
            }
        }
    }

    private fun runWhenResumed(action: Runnable) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            action.run()
        } else {
            pendingActions += action
        }
    }

    private fun openDetailsLater(alarmId: Int) {
        showAlarmDetails(alarmId)
    }

    private fun observeItems() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the handling of an older list when a newer one arrives; the
            // edit button updates only after the adapter commits the list.
            viewModel.alarmsFlow.collectLatest { list ->
                adapter.submitList(list) {
                    updateEditButton(list)
                }
            }
        }
    }

    private fun updateEditButton(list: List<AlarmItem>) {
        // Rows that are not AlarmItem.Alarm do not count, so a list holding only other rows hides
        // the button and leaves edit mode.
        val hasAlarms = list.any { it is AlarmItem.Alarm }
        binding.header.editButton.visibility = if (hasAlarms) View.VISIBLE else View.GONE
        if (!hasAlarms && adapter.isEditMode()) {
            adapter.setEditMode(false)
            binding.header.editButton.setText(StringResources.edit)
        }
    }

    /**
     * Left empty because the list is driven by observeItems.
     */
    override fun submitList(list: List<*>) {}

    override fun onItemDeleted(item: Any?) {
        // Only AlarmItem.Alarm rows are removed, through their data; any other item is ignored.
        when (item) {
            is AlarmItem.Alarm -> viewModel.removeAlarm(
                item.data
            )

            else -> {}
        }
    }

    companion object
}
