/*
 * Room implementation of LockScreenDatabase: it describes the version 7 schema, creates and
 * validates the LockScreenItem table, and hands out the DAO. When the database opens, Room uses
 * the delegate from createOpenDelegate either to create tables in a fresh file or to check an
 * existing file with onValidateSchema after migrations. The invalidation tracker watches
 * LockScreenItem so that observers of that table are told when it changes. The DAO is built
 * lazily, once per database object, and then shared. No auto migrations are declared, so upgrades
 * rely only on the migrations registered in LockScreenDatabase.
 */
package com.qualalin.common.wallpaper.database;

import androidx.room.util.TableInfo;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LockScreenDatabase_Impl extends LockScreenDatabase {
  // Created on the first lockDao call. It is volatile so the double-checked locking in lockDao
  // sees a fully built object.
  private volatile LockScreenDao _lockScreenDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 7 must match the end of the migration chain in LockScreenDatabase. The first hash is
    // the identity hash that createAllTables writes into room_master_table, and Room compares the
    // stored value with it on open.
    final RoomOpenDelegate _openCallback = new RoomOpenDelegate(7, "ae37729e8cc5e5037de515ca0309d57a", "78969b889d5fd6ed8f5f0651d435b57a") {
      @Override
      public void createAllTables(androidx.sqlite.SQLiteConnection db) {
        // A fresh file gets all 19 columns at once, with lockId as the autoincrement key, so it
        // needs none of the migrations.
        androidx.sqlite.SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT, `path_wallpaper_home` TEXT NOT NULL DEFAULT '', `path_wallpaper_home_blur` TEXT NOT NULL DEFAULT '', `wallpaper_home_type` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_color` TEXT NOT NULL DEFAULT '#079ecb', `wallpaper_home_blur` INTEGER NOT NULL DEFAULT 0, `wallpaper_home_original_path` TEXT NOT NULL DEFAULT '', `formatdate` INTEGER NOT NULL, `wallpaper_emojis` TEXT NOT NULL, `wallpaper_color` TEXT NOT NULL, `wallpaper_alpha` INTEGER NOT NULL, `wallpaper_type` INTEGER NOT NULL, `wallpaper_position` INTEGER NOT NULL, `is_fold_out` INTEGER NOT NULL)");
        androidx.sqlite.SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 holds the identity hash, and INSERT OR REPLACE keeps that row
        // single.
        androidx.sqlite.SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae37729e8cc5e5037de515ca0309d57a')");
      }

      @Override
      public void dropAllTables(androidx.sqlite.SQLiteConnection db) {
        androidx.sqlite.SQLite.execSQL(db, "DROP TABLE IF EXISTS `LockScreenItem`");
      }

      @Override
      public void onCreate(androidx.sqlite.SQLiteConnection db) {
      }

      @Override
      public void onOpen(androidx.sqlite.SQLiteConnection db) {
        // Starts change tracking on this connection so that writes to LockScreenItem reach
        // observers.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(androidx.sqlite.SQLiteConnection db) {
        // Clears Room's full-text-search sync triggers before migrations run. This schema creates
        // no FTS tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(androidx.sqlite.SQLiteConnection db) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(androidx.sqlite.SQLiteConnection db) {
        // Builds the expected schema of 19 columns. The arguments are name, SQL type, NOT NULL
        // flag, primary-key position (1 for lockId, 0 for the rest), default value and a last
        // flag. Only the home-wallpaper columns carry a default here, matching the DEFAULT clauses
        // in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLockScreenItem = new HashMap<String, TableInfo.Column>(19);
        _columnsLockScreenItem.put("lockId", new TableInfo.Column("lockId", "INTEGER", true, 1, null, 1));
        _columnsLockScreenItem.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("font", new TableInfo.Column("font", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("widgets", new TableInfo.Column("widgets", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("pathwallpapernormal", new TableInfo.Column("pathwallpapernormal", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("pathwallpaperblur", new TableInfo.Column("pathwallpaperblur", "TEXT", false, 0, null, 1));
        _columnsLockScreenItem.put("path_wallpaper_home", new TableInfo.Column("path_wallpaper_home", "TEXT", true, 0, "''", 1));
        _columnsLockScreenItem.put("path_wallpaper_home_blur", new TableInfo.Column("path_wallpaper_home_blur", "TEXT", true, 0, "''", 1));
        _columnsLockScreenItem.put("wallpaper_home_type", new TableInfo.Column("wallpaper_home_type", "INTEGER", true, 0, "0", 1));
        _columnsLockScreenItem.put("wallpaper_home_color", new TableInfo.Column("wallpaper_home_color", "TEXT", true, 0, "'#079ecb'", 1));
        _columnsLockScreenItem.put("wallpaper_home_blur", new TableInfo.Column("wallpaper_home_blur", "INTEGER", true, 0, "0", 1));
        _columnsLockScreenItem.put("wallpaper_home_original_path", new TableInfo.Column("wallpaper_home_original_path", "TEXT", true, 0, "''", 1));
        _columnsLockScreenItem.put("formatdate", new TableInfo.Column("formatdate", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_emojis", new TableInfo.Column("wallpaper_emojis", "TEXT", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_color", new TableInfo.Column("wallpaper_color", "TEXT", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_alpha", new TableInfo.Column("wallpaper_alpha", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_type", new TableInfo.Column("wallpaper_type", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("wallpaper_position", new TableInfo.Column("wallpaper_position", "INTEGER", true, 0, null, 1));
        _columnsLockScreenItem.put("is_fold_out", new TableInfo.Column("is_fold_out", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysLockScreenItem = new HashSet(0);
        final HashSet _indicesLockScreenItem = new HashSet(0);
        final TableInfo _infoLockScreenItem = new TableInfo("LockScreenItem", _columnsLockScreenItem, _foreignKeysLockScreenItem, _indicesLockScreenItem);
        // Reads the actual columns, keys and indices from the open file. Any difference, such as a
        // column a migration did not add, fails the check, and the message lists both the expected
        // and the found table.
        final TableInfo _existingLockScreenItem = TableInfo.read(db, "LockScreenItem");
        if (!_infoLockScreenItem.equals(_existingLockScreenItem)) {
          return new RoomOpenDelegate.ValidationResult(false, "LockScreenItem(com.qualalin.common.wallpaper.model.LockScreenItem).\n"
                  + " Expected:\n" + _infoLockScreenItem + "\n"
                  + " Found:\n" + _existingLockScreenItem);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openCallback;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Converters are keyed by DAO class, and the list itself comes from LockScreenDao_Impl.
    _typeConvertersMap.put(LockScreenDao.class, LockScreenDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
    // Empty, because no auto migrations are declared and so no specs are needed.
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<androidx.room.migration.Migration> getAutoMigrations(
      Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
    final List<androidx.room.migration.Migration> _autoMigrations = new ArrayList<androidx.room.migration.Migration>();
    return _autoMigrations;
  }

  @Override
  public LockScreenDao lockDao() {
    // Once the DAO exists, this path returns it without locking. The second null check inside the
    // lock stops two threads from each building one.
    if (_lockScreenDao != null) {
      return _lockScreenDao;
    } else {
      synchronized(this) {
        if(_lockScreenDao == null) {
          _lockScreenDao = new LockScreenDao_Impl(this);
        }
        return _lockScreenDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // LockScreenItem is the only table observed, and there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LockScreenItem");
  }

  @Override
  public void clearAllTables() {
    // Passes false because the table has no foreign keys, then deletes all rows from
    // LockScreenItem.
    super.performClear(false, "LockScreenItem");
  }
}
