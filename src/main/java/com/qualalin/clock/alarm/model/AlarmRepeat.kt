package com.qualalin.clock.alarm.model

/** One weekday of the repeat picker: its name, its bit in the alarm's days mask, and whether it is on. */
data class AlarmRepeat(val label: String, val id: Int, @get:JvmName("isChecked") var checked: Boolean)
