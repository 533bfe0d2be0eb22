package app.timer.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.clock.list.TextActionViewHolder
import app.clock.list.TitleViewHolder
import com.qualalin.clock.timer.models.Timer
import databinding.ActiveTimerBinding
import databinding.ItemBinding
import databinding.RecentTimerBinding
import databinding.StartTimerBinding
import resourceids.StringResources

/**
 * The rows of the timer tab and of the new-timer sheet (ListItem): the title, the wheels that start a
 * new timer (FooterItem), running and paused timers, and the recent ones under their header.
 * onNewTimer gets the timer built from the wheels, onTimerSaved a recent timer that was started,
 * onTimerClicked a running or paused timer that was tapped; onDismissRequested opens the sound
 * picker where the rows have no activity to open it from.
 */
class TimerAdapter(
    private val onNewTimer: (Timer) -> Unit,
    private val onTimerSaved: (Timer) -> Unit = {},
    private val onDismissRequested: () -> Unit = {},
    private val isEditing: Boolean = true,
    private val onSaveEnabledChanged: (Boolean) -> Unit = {},
    private val onTimerClicked: (Timer) -> Unit = {},
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF) {

    constructor(
        onStartClicked: (Timer) -> Unit,
        onTimerClicked: (Timer) -> Unit,
        onDeleteClicked: (Timer) -> Unit,
    ) : this(onNewTimer = onStartClicked, onTimerSaved = onDeleteClicked, onTimerClicked = onTimerClicked)

    /** Running and recent rows show their delete buttons while this is on. */
    var isEditMode = false
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        ListItem.SpacerItem.INSTANCE -> TYPE_TITLE
        ListItem.FooterItem.INSTANCE -> TYPE_START
        ListItem.HeaderItem.INSTANCE -> TYPE_HEADER
        is ListItem.TimerItem -> TYPE_ACTIVE
        is ListItem.RecentTimerItem -> TYPE_RECENT
        else -> TYPE_EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TITLE -> TitleViewHolder(parent, StringResources.timer)
            TYPE_START -> StartTimerViewHolder(
                StartTimerBinding.inflate(inflater, parent, false),
                onNewTimer, onDismissRequested, isEditing, onSaveEnabledChanged
            )
            TYPE_HEADER -> TextActionViewHolder(parent, StringResources.recentTimers, true)
            TYPE_ACTIVE -> ActiveTimerViewHolder(ActiveTimerBinding.inflate(inflater, parent, false), onTimerClicked)
            TYPE_RECENT -> RecentTimerViewHolder(RecentTimerBinding.inflate(inflater, parent, false), onTimerSaved)
            else -> BindingViewHolder(ItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ActiveTimerViewHolder -> holder.bind(isEditMode, item as ListItem.TimerItem)
            is RecentTimerViewHolder -> holder.bind(isEditMode, item as ListItem.RecentTimerItem)
        }
    }

    private companion object {
        const val TYPE_TITLE = 0
        const val TYPE_START = 1
        const val TYPE_HEADER = 2
        const val TYPE_ACTIVE = 3
        const val TYPE_RECENT = 4
        const val TYPE_EMPTY = 5

        val DIFF = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.itemId == newItem.itemId
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.matches(newItem)
        }
    }
}
