/*
 * Reads and writes timers with SQL on the clock database's open helper, through one shared
 * instance per process from getInstance. Each public call switches to Dispatchers.IO, so callers
 * may suspend from the main thread. saveTimer flattens TimerState into a state string plus total
 * and tick columns, and toTimer rebuilds it from the same strings, so the two must change
 * together.
 */
package app.timer.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.qualalin.clock.common.data.ClockDatabase
import com.qualalin.clock.timer.models.Timer
import com.qualalin.clock.timer.models.TimerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The timers, kept in the clock database's timer table. */
class TimerRepository private constructor(val context: Context) {
    /**
     * A getter, so every access goes through ClockDatabase.getInstance and the open helper again,
     * and this object holds no database reference.
     */
    private val db get() = ClockDatabase.getInstance(context).openHelper.writableDatabase

    suspend fun getAllTimers(): List<Timer> = withContext(Dispatchers.IO) {
        // Newest updatedAt first; among equal updatedAt values the higher id comes first, so the
        // order is stable.
        db.query("SELECT * FROM timer ORDER BY updatedAt DESC, id DESC").use { c ->
            buildList { while (c.moveToNext()) add(c.toTimer()) }
        }
    }

    suspend fun getTimer(id: Int): Timer? = withContext(Dispatchers.IO) {
        // The id is bound as an argument, not spliced into the SQL; when no row matches, the
        // result is null.
        db.query("SELECT * FROM timer WHERE id = ?", arrayOf<Any>(id)).use { c ->
            if (c.moveToFirst()) c.toTimer() else null
        }
    }

    /** Inserts a timer with id 0 under a fresh id, replaces any other; returns the row id. */
    suspend fun saveTimer(timer: Timer): Long = withContext(Dispatchers.IO) {
        // Only Running and Paused keep their total and tick. Every other state is stored with 0
        // for both, so reading it back loses any earlier counts.
        val (state, total, tick) = when (val s = timer.state) {
            is TimerState.Running -> Triple("running", s.total, s.tick)
            is TimerState.Paused -> Triple("paused", s.total, s.tick)
            TimerState.Recent -> Triple("recent", 0L, 0L)
            TimerState.Finished -> Triple("finished", 0L, 0L)
            TimerState.Idle -> Triple("idle", 0L, 0L)
        }
        val values = ContentValues().apply {
            // A negative id is left out as well, so it also gets a fresh row id instead of being
            // stored.
            if (timer.id > 0) put("id", timer.id)
            put("seconds", timer.seconds)
            put("state", state)
            put("total", total)
            put("tick", tick)
            put("vibrate", timer.vibrate)
            put("soundUri", timer.soundUri)
            put("soundTitle", timer.soundTitle)
            put("label", timer.label)
            put("updatedAt", timer.updatedAt)
            put("channelId", timer.channelId)
            put("isExpired", timer.isExpired)
        }
        // With CONFLICT_REPLACE, a row with the same id is removed and the new one is inserted in
        // its place.
        db.insert("timer", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    suspend fun deleteTimer(id: Int): Int = withContext(Dispatchers.IO) {
        // Returns the number of rows removed: 0 when no timer has that id.
        db.delete("timer", "id = ?", arrayOf<Any>(id))
    }

    private fun Cursor.toTimer(): Timer {
        fun long(name: String) = getLong(getColumnIndexOrThrow(name))
        // SQL NULL becomes Kotlin null; getColumnIndexOrThrow throws if the result has no column
        // of that name.
        fun text(name: String) = getColumnIndexOrThrow(name).let { if (isNull(it)) null else getString(it) }
        // An unknown or null state string falls back to Idle instead of failing.
        val state = when (text("state")) {
            "running" -> TimerState.Running(long("total"), long("tick"))
            "paused" -> TimerState.Paused(long("total"), long("tick"))
            "recent" -> TimerState.Recent
            "finished" -> TimerState.Finished
            else -> TimerState.Idle
        }
        // Null text columns become empty strings, except channelId, which stays null; vibrate and
        // isExpired are true for any nonzero value.
        return Timer(
            id = long("id").toInt(), seconds = long("seconds").toInt(), state = state,
            vibrate = long("vibrate") != 0L, soundUri = text("soundUri") ?: "", soundTitle = text("soundTitle") ?: "",
            label = text("label") ?: "", updatedAt = long("updatedAt"), channelId = text("channelId"),
            isExpired = long("isExpired") != 0L,
        )
    }

    companion object {
        @Volatile
        private var instance: TimerRepository? = null

        fun getInstance(context: Context): TimerRepository =
            instance ?: synchronized(this) {
                // Double-checked locking on the @Volatile field creates a single instance; holding
                // the application context keeps no activity alive.
                instance ?: TimerRepository(context.applicationContext).also { instance = it }
            }

        /**
         * Same as getInstance.
         */
        fun from(context: Context): TimerRepository = getInstance(context)
    }
}
