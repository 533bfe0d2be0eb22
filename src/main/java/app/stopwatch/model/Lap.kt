package app.stopwatch.model

/** One stopwatch lap: its number, its own time and the total time when it ended (ms). */
data class Lap(val number: Int, var lapTime: Long, var totalTime: Long)
