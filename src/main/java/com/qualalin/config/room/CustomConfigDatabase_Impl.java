package com.qualalin.config.room;

import R1.q_2;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import app.icon2.IconConfigDao;
import app.icon2.IconConfigDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database implementation for schema version 1, holding the single icon_config table.
 */
public final class CustomConfigDatabase_Impl extends CustomConfigDatabase {
  private volatile IconConfigDao _iconConfigDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // The first hash must stay identical to the one written into room_master_table below; a schema
    // change needs a new version and new hashes.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "07708fa8fbcfb5b099ddf6a51ed323f7", "bad0450f43f7698c03b78b99f12e4c10") {
      @Override
      public void createAllTables(final androidx.sqlite.SQLiteConnection db) {
        // intent is the primary key, so there is one row per intent; title and icon may be null,
        // is_hided may not.
        U1.a_2.a(db, "CREATE TABLE IF NOT EXISTS `icon_config` (`intent` TEXT NOT NULL, `title` TEXT, `icon` BLOB, `is_hided` INTEGER NOT NULL, PRIMARY KEY(`intent`))");
        U1.a_2.a(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row however often this
        // runs.
        U1.a_2.a(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07708fa8fbcfb5b099ddf6a51ed323f7')");
      }

      @Override
      public void dropAllTables(final androidx.sqlite.SQLiteConnection db) {
        // Only icon_config is dropped here; room_master_table is left in place.
        U1.a_2.a(db, "DROP TABLE IF EXISTS `icon_config`");
      }

      @Override
      public void onCreate(final androidx.sqlite.SQLiteConnection db) {
      }

      @Override
      public void onOpen(final androidx.sqlite.SQLiteConnection db) {
        // The invalidation tracker is initialised on every open so that observers of icon_config
        // get change notifications.
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final androidx.sqlite.SQLiteConnection db) {
        R1.b_2.a(db);
      }

      @Override
      public void onPostMigrate(final androidx.sqlite.SQLiteConnection db) {
      }

      @Override
      public ValidationResult onValidateSchema(final androidx.sqlite.SQLiteConnection db) {
        final HashMap<String, q_2.a_2> _columnsIconConfig = new HashMap<String, q_2.a_2>(4);
        _columnsIconConfig.put("intent", new q_2.a_2("intent", "TEXT", true, 1, null, 1));
        _columnsIconConfig.put("title", new q_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsIconConfig.put("icon", new q_2.a_2("icon", "BLOB", false, 0, null, 1));
        _columnsIconConfig.put("is_hided", new q_2.a_2("is_hided", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysIconConfig = new HashSet(0);
        final HashSet _indicesIconConfig = new HashSet(0);
        final q_2 _infoIconConfig = new q_2("icon_config", _columnsIconConfig, _foreignKeysIconConfig, _indicesIconConfig);
        final q_2 _existingIconConfig = q_2.a(db, "icon_config");
        // A mismatch fails validation and reports both the expected and the found layout, so the
        // differing column shows up in the message.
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
    // Only icon_config is tracked for changes; there are no views or shadow tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "icon_config");
  }

  @Override
  public void clearAllTables() {
    super.performClear(false, "icon_config");
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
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
    // Maps the DAO to the type converters its implementation reports as required.
    _typeConvertersMap.put(IconConfigDao.class, IconConfigDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public IconConfigDao getIconConfigDao() {
    // Same double-checked pattern as the database singleton: at most one DAO per database, created
    // lazily under this object's lock.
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
