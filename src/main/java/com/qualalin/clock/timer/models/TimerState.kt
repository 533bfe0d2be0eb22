package com.qualalin.clock.timer.models

/** Where a timer stands: Running and Paused keep its full length and the millis still left. */
sealed class TimerState {
    object Idle : TimerState()

    object Recent : TimerState()

    object Finished : TimerState()

    data class Running(val total: Long, val tick: Long) : TimerState()

    data class Paused(val total: Long, val tick: Long) : TimerState()
}
