package com.qualalin.clock.alarm.model

/**
 * One row of the alarm table. days is a weekday bit mask (bit 0 Monday); -1 rings once today,
 * -2 once tomorrow. id 0 lets the database pick the id.
 */
data class Alarm(
    var id: Int = 0,
    var timeInMinutes: Int,
    var days: Int = -1,
    var isEnabled: Boolean = true,
    var vibrate: Boolean = true,
    var soundTitle: String = "",
    var soundUri: String = "",
    var label: String = "",
    var oneShot: Boolean = false,
    var snooze: Boolean = true,
)
