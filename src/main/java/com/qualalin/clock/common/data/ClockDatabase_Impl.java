/*
 * Backs ClockDatabase at schema version 1. The open delegate creates or drops the alarm,
 * world_clock and timer tables and stores the identity hash. The invalidation tracker watches
 * those same three tables, and each DAO getter builds its DAO once per database object, on first
 * call. Room calls createOpenDelegate and createInvalidationTracker while it sets up the database,
 * and the DAOs receive this object to run their queries through.
 */
package com.qualalin.clock.common.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.alarm2.AlarmDao;
import app.alarm2.AlarmDaoImpl;

import com.qualalin.clock.world_clock.data.WorldClockDao;
import com.qualalin.clock.world_clock.data.WorldClockDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Database implementation for schema version 1: the alarm, world_clock and timer tables. */
public final class ClockDatabase_Impl extends ClockDatabase {
  private static final String HASH = "5c1f0e4a2b7d93c8e6a1f4b2d8c3e7a9";
  private volatile AlarmDao _alarmDao;
  private volatile WorldClockDao _worldClockDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Room checks the version 1 and HASH given here against the version and hash stored in
    // room_master_table by createAllTables.
    return new RoomOpenDelegate(1, HASH, HASH) {
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // The columns follow the fields of Alarm. Boolean fields are stored as INTEGER, and only
        // the text columns may hold null.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `alarm` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeInMinutes` INTEGER NOT NULL, `days` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `soundTitle` TEXT, `soundUri` TEXT, `label` TEXT, `oneShot` INTEGER NOT NULL, `snooze` INTEGER NOT NULL)");
        // Because timezone_id is the primary key, a second row for the same zone clashes with the
        // first rather than adding another clock. `order` is quoted because ORDER is an SQL
        // keyword.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `world_clock` (`timezone_id` TEXT NOT NULL, `name` TEXT, `country` TEXT, `order` INTEGER NOT NULL, `widgetId` INTEGER NOT NULL, PRIMARY KEY(`timezone_id`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `timer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seconds` INTEGER NOT NULL, `state` TEXT NOT NULL, `total` INTEGER NOT NULL, `tick` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `soundUri` TEXT, `soundTitle` TEXT, `label` TEXT, `updatedAt` INTEGER NOT NULL, `channelId` TEXT, `isExpired` INTEGER NOT NULL)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row for this id, so writing the hash again overwrites
        // it rather than failing on the key.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection db) {
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `alarm`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `world_clock`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `timer`");
      }

      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      @Override
      public void onOpen(final SQLiteConnection db) {
        // Hooks the invalidation tracker to this connection so that writes to the tracked tables
        // reach observers.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection db) {
      }

      @Override
      public ValidationResult onValidateSchema(final SQLiteConnection db) {
        return new ValidationResult(true, null);
      }
    };
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The two empty maps declare no shadow tables and no views. The names listed must match the
    // tables created above, or writes to a missing one go unreported.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "alarm", "world_clock", "timer");
  }

  @Override
  public void clearAllTables() {
    // Empties the same three tables the tracker watches.
    super.performClear(false, "alarm", "world_clock", "timer");
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    return new HashMap<Class<?>, List<Class<?>>>();
  }

  @Override
  public AlarmDao alarmDao() {
    // Double-checked creation: the unlocked test skips the lock once the DAO exists, and the
    // second test inside the lock stops two threads from each building one.
    if (_alarmDao == null) {
      synchronized (this) {
        if (_alarmDao == null) {
          _alarmDao = new AlarmDaoImpl(this);
        }
      }
    }
    return _alarmDao;
  }

  @Override
  public WorldClockDao worldClockDao() {
    if (_worldClockDao == null) {
      synchronized (this) {
        if (_worldClockDao == null) {
          _worldClockDao = new WorldClockDaoImpl(this);
        }
      }
    }
    return _worldClockDao;
  }
}
