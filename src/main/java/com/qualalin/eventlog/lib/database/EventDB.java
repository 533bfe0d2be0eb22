/*
 * An abstract Room database that exposes a TrackingDao, with a static volatile instance field for
 * a shared database.
 */
package com.qualalin.eventlog.lib.database;

import androidx.room.RoomDatabase;

import tracking.TrackingDao;

public abstract class EventDB extends RoomDatabase {
    public static volatile EventDB instance;

    public abstract TrackingDao getTrackingDao();
}
