/*
 * Concrete Room database behind CustomConfigDatabase. The open delegate creates, drops and
 * validates the single icon_config table, the invalidation tracker watches that table, and the DAO
 * accessor builds one IconConfigDaoImpl bound to this database. Room calls createAllTables on a
 * fresh file, onValidateSchema to check an existing file against the expected columns, and onOpen
 * once a connection is ready. The table name and columns must agree across the CREATE statement,
 * the validation map, the tracker and clearAllTables.
 */
package com.qualalin.config.room;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.icon2.IconConfigDao;
import app.icon2.IconConfigDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CustomConfigDatabase_Impl extends CustomConfigDatabase {
  private volatile IconConfigDao _iconConfigDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The first number is the schema version, and the first hash string is also written into
    // room_master_table below, so both copies must stay identical.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "07708fa8fbcfb5b099ddf6a51ed323f7", "bae032c505531c40dc5f85143b8dc9a2") {
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // intent is the primary key, so each intent string has at most one row; is_hided is NOT
        // NULL while title and icon may be null.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `icon_config` (`intent` TEXT NOT NULL, `title` TEXT, `icon` BLOB, `is_hided` INTEGER NOT NULL, PRIMARY KEY(`intent`))");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE keeps room_master_table at a single row
        // holding the current identity hash.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07708fa8fbcfb5b099ddf6a51ed323f7')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection db) {
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `icon_config`");
      }

      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      @Override
      public void onOpen(final SQLiteConnection db) {
        // Starts change tracking on this connection so that writes to icon_config can notify
        // observers.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection db) {
        // Removes full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection db) {
      }

      @Override
      public ValidationResult onValidateSchema(final SQLiteConnection db) {
        // Each Column records the name, type, not-null flag and primary key position, so intent is
        // position 1 and the other three are 0; only intent and is_hided are marked not-null.
        final HashMap<String, TableInfo.Column> _columnsIconConfig = new HashMap<String, TableInfo.Column>(4);
        _columnsIconConfig.put("intent", new TableInfo.Column("intent", "TEXT", true, 1, null, 1));
        _columnsIconConfig.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsIconConfig.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, 1));
        _columnsIconConfig.put("is_hided", new TableInfo.Column("is_hided", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysIconConfig = new HashSet(0);
        final HashSet _indicesIconConfig = new HashSet(0);
        final TableInfo _infoIconConfig = new TableInfo("icon_config", _columnsIconConfig, _foreignKeysIconConfig, _indicesIconConfig);
        final TableInfo _existingIconConfig = TableInfo.read(db, "icon_config");
        // Any difference from the layout read back from disk fails validation, with a message
        // showing both the expected and the found layouts.
        if (! _infoIconConfig.equals(_existingIconConfig)) {
          return new ValidationResult(false, "icon_config(com.qualalin.config.room.IconConfig).\n"
                  + " Expected:\n" + _infoIconConfig + "\n"
                  + " Found:\n" + _existingIconConfig);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, and icon_config is the only table tracked, so writes to
    // it are what trigger invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "icon_config");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of icon_config.
    super.performClear(false, "icon_config");
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    // No auto-migrations are declared, so both this list and the spec set below are empty.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final Set _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's own list of required converters is registered under its interface class.
    _typeConvertersMap.put(IconConfigDao.class, IconConfigDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public IconConfigDao getIconConfigDao() {
    // A non-null DAO is returned without locking; the synchronized re-check makes concurrent first
    // callers share one IconConfigDaoImpl.
    if (_iconConfigDao != null) {
      return _iconConfigDao;
    } else {
      synchronized(this) {
        if(_iconConfigDao == null) {
          _iconConfigDao = new IconConfigDaoImpl(this);
        }
        return _iconConfigDao;
      }
    }
  }
}
