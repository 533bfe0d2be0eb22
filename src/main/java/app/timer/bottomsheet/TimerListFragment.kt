/*
 * Shows the timer list screen, keeps it in step with a view model shared across the activity, and
 * handles the header buttons. Timer lists from the view model's flow go to the adapter and set
 * which header buttons are shown. Adapter callbacks start, open or delete timers. Local broadcasts
 * make the list refresh or update the sound label of the start row. Actions that open a sheet wait
 * in a queue until the fragment is resumed.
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
import ads.extension.AdsExtensionKt
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.clock.list.TitleViewHolder
import app.core.AdManager
import app.databinding.FragmentTimerListBinding
import app.prefs.NoAnimationItemAnimator
import app.prefs.notificationRingtoneTitle
import app.timer.ui.ListItem
import app.timer.ui.StartTimerViewHolder
import app.timer.ui.TimerAdapter
import app.timer.viewmodel.BaseTimerViewModel
import app.view.safeShow
import com.qualalin.clock.timer.models.Timer
import com.qualalin.clock.timer.models.TimerState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resourceids.IdResources
import resourceids.StringResources
import timer.actions.TimerIntents

class TimerListFragment : Fragment(), ScreenTracker {
    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance; the
     * factory only runs on first access, once a context exists.
     */
    private val viewModel: BaseTimerViewModel by activityViewModels { createViewModelFactory() }
    override fun getScreen(): String = "timer_screen"


    private fun createViewModelFactory(): BaseTimerViewModel.BaseTimerViewModelFactory {
        return BaseTimerViewModel.BaseTimerViewModelFactory(requireContext())
    }

    /**
     * The delete callback goes to onTimerChanged, which only leaves edit mode; the list itself
     * updates through the view model's flow.
     */
    private val timerAdapter = TimerAdapter(
        onStartClicked = ::onTimerAdded,
        onTimerClicked = ::onTimerClicked,
        onDeleteClicked = ::onTimerChanged
    )

    private lateinit var binding: FragmentTimerListBinding

    /**
     * Big trick to handle scroll the actual view behide the title from recycyle view
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // This is null once row 0 has scrolled out of the laid-out range, or when the list is
            // empty.
            val firstVisible = recyclerView.findViewHolderForAdapterPosition(0)

            // Use the title view of a title row, else the row itself
            val topReferenceView: View? = when (firstVisible) {
                is TitleViewHolder -> firstVisible.titleView
                else -> firstVisible?.itemView
            }

            if (topReferenceView == null) {
                binding.header.title.alpha = 1f
                return
            }

            // The row's top is used even when the reference is the title view inside it, so the
            // title's own margin and height are measured from the row's top.
            val topY = firstVisible!!.itemView.top
            val params = topReferenceView.layoutParams as? ViewGroup.MarginLayoutParams
            // Pixels of the reference view still below the list top, e.g. top -40, margin 16,
            // height 60 gives -40 - 16 + 60 = 4.
            val visibleHeight = topY - (params?.topMargin ?: 0) + topReferenceView.height

            // More than 5 visible pixels means the in-list title can still be seen, so the header
            // title is hidden; 4 or less shows it.
            binding.header.title.alpha = if (visibleHeight > 5) 0f else 1f
        }
    }


    /**
     * Registered only between onResume and onPause, so broadcasts sent while paused are missed;
     * onResume refreshes on its own to make up for that.
     */
    private val timerChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_refresh", "action_delete_timer", "action_timer_sound_picked" -> {
                    viewModel.refresh()
                }
            }
        }
    }
    private val soundPickedReceiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context?, intent: Intent?) {
            if (intent?.action == "action_timer_sound_picked") {
                //update sound title
                val holder = binding.recyclerView.findViewHolderForAdapterPosition(1)
                if (holder is StartTimerViewHolder){
                    holder.binding.layoutOptions.tvSound.text = ctx?.notificationRingtoneTitle
                }
            }
        }
    }



    private fun observeTimers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // With collectLatest, a newer list cancels any handling of the previous one that has
            // not yet finished.
            viewModel.timers.collectLatest{items ->
                binding.header.editButton.isVisible = items.any { it is ListItem.TimerItem || it is ListItem.RecentTimerItem }
                // Shown only while at least one timer is running or paused; recent items never
                // count.
                binding.header.addButton.isVisible = items.filterIsInstance<ListItem.TimerItem>().any {
                    it.timer.state is TimerState.Running || it.timer.state is TimerState.Paused
                }
                timerAdapter.submitList(items)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTimerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the fragment is not attached, before any view setup
        // runs.
        requireContext()

        setupViews()
        observeTimers()

    }

    private val pendingActions = ArrayList<Runnable>()

    /**
     * Runs the action at once if resumed, else queues it for onResume, so a sheet is never shown
     * from a stopped fragment.
     */
    private fun runWhenResumed(action: Runnable) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            //it show a sheet
            action.run()
        } else {
            pendingActions += action
        }
    }


    private fun onEditTextClicked(view: View) {
        binding.header.editButton.setText(StringResources.edit)
    }


    private fun setupViews() {
        binding.header.title.setText(StringResources.timer)
        // Starts hidden; the scroll listener shows it once the first row is mostly out of view.
        binding.header.title.alpha = 0f
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = timerAdapter

        binding.header.editButton.setOnClickListener(::onEditTextClicked)

        binding.recyclerView.itemAnimator = NoAnimationItemAnimator()

        binding.recyclerView.addOnScrollListener(scrollListener)

        // This listener replaces the one set above, so a tap toggles edit mode.
        binding.header.editButton.setOnClickListener(::onToggleEditClicked)
        binding.header.addButton.setOnClickListener(::onDoneEditingClicked)
    }

    private fun onToggleEditClicked(view: View){
        timerAdapter.isEditMode = !timerAdapter.isEditMode
        binding.header.editButton.setText(if (timerAdapter.isEditMode) StringResources.done else StringResources.edit)

    }
    /**
     * Leaves edit mode, then runs the ad flow; the sheet opens only from its continuation
     * callback.
     */
    private fun onDoneEditingClicked(view: View){
        timerAdapter.isEditMode = false
        binding.header.editButton.setText(if (timerAdapter.isEditMode) StringResources.done else StringResources.edit)

        //show ad then show sheets
        val interAd = AdManager.getInstance().interLoadManager
        AdsExtensionKt.showAdOrContinue(
            interAd,
            activity,
            "disable_inter_timer_clock",
            true,
            "clock"
        ) {
            // Show the sheet once the ad flow is over
            runWhenResumed { showNewTimerSheet() }
        }

    }

    private fun showNewTimerSheet() {
        // Reuses a sheet already added under the same tag rather than making a second one.
        val sheet = childFragmentManager.findFragmentByTag("NewTimerBottomSheetFragment") as? NewTimerBottomSheet
            ?: NewTimerBottomSheet()
        sheet.safeShow(childFragmentManager, "NewTimerBottomSheetFragment")
    }


    /**
     * Leave edit mode and reset the edit button text
     */
    private fun refreshEditButton() {
        timerAdapter.isEditMode = false
        binding.header.editButton.setText(if (timerAdapter.isEditMode) StringResources.done else StringResources.edit)
    }

    private fun onTimerAdded(newTimer: Timer) {
        refreshEditButton()
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed; the
        // start intent is skipped if the fragment has no context by then.
        viewLifecycleOwner.lifecycleScope.launch {
            val timer = viewModel.recordTimer(newTimer)
            context?.let { TimerIntents.sendStartTimerIntent(it, timer.id) }
        }
    }

    private fun onTimerClicked(clickedTimer: Timer) {
        // change to timer detail
        val tx = parentFragmentManager.beginTransaction()
        // Swaps this fragment for the detail screen in the parent container; the detail screen
        // reads the timer id from extra_timer_id.
        tx.replace(IdResources.fragmentContainer, TimerDetailFragment::class.java, Bundle().apply {
            putInt("extra_timer_id", clickedTimer.id)
        })
        tx.commit()
    }

    private fun onTimerChanged(it: Timer) {
        refreshEditButton()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sound receiver stays registered from creation until onDestroyView, so it can still
        // update the row while the fragment is paused.
        context?.let { ctx ->
            LocalBroadcastManager.getInstance(ctx).registerReceiver(
                soundPickedReceiver,
                IntentFilter("action_timer_sound_picked")
            )
        }
    }


    override fun onResume() {
        super.onResume()
        // Queued actions run before the refresh; the queue is then emptied so none runs twice.
        pendingActions.forEach { it.run() }
        pendingActions.clear()

        viewModel.refresh()

        context?.let { ctx ->
            val filter = IntentFilter().apply {
                addAction("action_refresh")
                addAction("action_delete_timer")
                addAction("action_timer_sound_picked")
            }
            LocalBroadcastManager.getInstance(ctx).registerReceiver(timerChangeReceiver, filter)
        }
    }

    override fun onPause() {
        super.onPause()
        context?.let { ctx ->
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(timerChangeReceiver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Queued actions are dropped with the view, so they never run against a later view.
        pendingActions.clear()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(soundPickedReceiver) }
        binding.recyclerView.removeOnScrollListener(scrollListener)
    }
}
