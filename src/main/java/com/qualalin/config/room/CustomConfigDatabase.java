/*
 * A Room database that stores icon configuration records and hands out one shared instance per
 * process, built on the first request and reused afterwards, with data access going through the
 * icon config DAO.
 */
package com.qualalin.config.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.icon2.IconConfigDao;

public abstract class CustomConfigDatabase extends RoomDatabase {

    private static volatile CustomConfigDatabase instance;

    public abstract IconConfigDao getIconConfigDao();

    /**
     * Double-checked locking on the volatile field lets later calls skip the lock, while
     * concurrent first callers still build just one instance. The application context keeps an
     * activity from being held by the singleton, and allowMainThreadQueries lets DAO calls run on
     * the UI thread.
     */
    public static CustomConfigDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomConfigDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    CustomConfigDatabase.class,
                                    "custom_config.db")
                                    .allowMainThreadQueries().build();
                }
            }
        }
        return instance;
    }
}
