package app.worldclock.model

import com.qualalin.clock.world_clock.model.WorldClock

/**
 * A row of the world clock tab's list: the title row, the saved clocks, and the add or empty rows.
 * Rows are matched by id and redrawn when isSameContent reports a change (MainItemAdapter).
 */
sealed class ClockListItem {
    abstract val id: String

    open fun isSameContent(other: ClockListItem): Boolean = this == other

    object LoadingItem : ClockListItem() {
        override val id = "loading"
    }

    object AddClockItem : ClockListItem() {
        override val id = "add_clock"
    }

    object NoClocksItem : ClockListItem() {
        override val id = "no_clocks"
    }

    data class ClockItem2(val worldClock: WorldClock) : ClockListItem() {
        val clock: WorldClock
            get() = worldClock

        override val id: String
            get() = worldClock.id
    }
}
