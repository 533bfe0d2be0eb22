package com.qualalin.clock.world_clock.model

/** A city clock of the world clock list (table world_clock, keyed by its time zone id). */
data class WorldClock(
    val timezoneId: String = "",
    val name: String = "",
    val country: String = "",
    val order: Int = 0,
    val widgetId: Long = 0,
) {
    /** The key the lists and the saved order use. */
    val id: String get() = timezoneId
    val timeZoneId: String get() = timezoneId
    val title: String get() = name
    val subtitle: String get() = country
    val label: String get() = name
}
