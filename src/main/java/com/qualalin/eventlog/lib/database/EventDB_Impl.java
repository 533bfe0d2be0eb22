/*
 * A Room database implementation built around the single table tracking_events. It builds the
 * SQLite open helper from Room's configuration, registers that table with the invalidation
 * tracker, reports no auto-migrations or required specs, and creates its TrackingDao lazily.
 * Callers reach the DAO through getTrackingDao, which builds it at most once per database, even
 * across threads.
 */
package com.qualalin.eventlog.lib.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import tracking.DbCallback;
import tracking.TrackingDao;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.migration.Migration;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import checks.Checks;

public final class EventDB_Impl extends EventDB {
    /**
     * Assigned under the lock in getTrackingDao; volatile so that the unlocked first read sees a
     * fully built DAO.
     */
    public volatile TrackingDao dao;

    @Override
    public final void clearAllTables() {
        // Clears only tracking_events, the one table this database names.
        super.performClear(false, "tracking_events");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views depend on the table.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "tracking_events");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration supportSQLiteOpenHelperConfiguration) {
        // The two fixed strings and a DbCallback bound to this database go to RoomOpenHelper,
        // which acts as the open callback.
        final RoomOpenHelper sqLiteOpenHelperCallback = new RoomOpenHelper(supportSQLiteOpenHelperConfiguration,
                new DbCallback(this), "99f5323f040a6a2fb92b592403c44f8e", "34e16077ebed2f216dfb16a412251b22");
        final Context context = supportSQLiteOpenHelperConfiguration.context;
        Checks.notNull("context", context);
        // Bundles the context, the database name and the open callback, so the configured factory
        // can build the helper.
        final SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context,
                supportSQLiteOpenHelperConfiguration.name, sqLiteOpenHelperCallback, false, false);

        return supportSQLiteOpenHelperConfiguration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // Returns an empty list, whatever specs map is passed in.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Maps TrackingDao to an empty list, so it declares no required type converters.
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
        map.put(TrackingDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final TrackingDao getTrackingDao() {
        // The fast path skips the lock once the DAO exists. The second null check inside the lock
        // stops two threads that both saw null from building two DAOs.
        if (this.dao != null) {
            return this.dao;
        }
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new TrackingDao(this);
            }
            return this.dao;
        }
    }
}
