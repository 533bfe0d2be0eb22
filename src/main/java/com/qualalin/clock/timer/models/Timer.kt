package com.qualalin.clock.timer.models

/** A countdown timer as the timer table holds it; id 0 asks the repository for a fresh id. */
data class Timer(
    var id: Int = 0,
    val seconds: Int,
    val state: TimerState,
    val vibrate: Boolean,
    val soundUri: String,
    val soundTitle: String,
    val label: String,
    val updatedAt: Long,
    val channelId: String?,
    val isExpired: Boolean = false,
)
