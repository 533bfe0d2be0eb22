/*
 * Keeps one Room database per process for the alarm and world clock DAOs; getInstance builds it
 * from the application context on first use and returns that same object on every later call.
 */
package com.qualalin.clock.common.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.alarm2.AlarmDao
import com.qualalin.clock.world_clock.data.WorldClockDao

/** The clock's database: alarms, world clocks and timers (clock.db). */
abstract class ClockDatabase : RoomDatabase() {
    abstract fun alarmDao(): AlarmDao

    abstract fun worldClockDao(): WorldClockDao

    fun timerDao(): AlarmDao = alarmDao()

    companion object {
        @Volatile
        private var instance: ClockDatabase? = null

        fun getInstance(context: Context): ClockDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ClockDatabase::class.java, "clock.db")
                    .build().also { instance = it }
            }

        fun getDatabase(context: Context): ClockDatabase = getInstance(context)
    }
}
