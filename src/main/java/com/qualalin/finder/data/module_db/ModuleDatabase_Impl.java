/*
 * Supplies the concrete ModuleDatabase that Room uses for the version-5 schema with four entity
 * tables: image_label_results, app_suggestions, discovery_items and last_sync. Room drives the
 * open delegate: on a fresh file it calls createAllTables; on an older file it runs the migrations
 * around onPreMigrate and onPostMigrate. After either, onValidateSchema compares each table with
 * the expected columns and refuses to open on the first mismatch. The same table list feeds
 * clearAllTables and the invalidation tracker, and a single SuggestionDao is built lazily per
 * database object.
 */
package com.qualalin.finder.data.module_db;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.suggestions.dao.AbstractSuggestionQuery;
import app.suggestions.dao.AbstractSuggestionSource;
import app.suggestions.dao.SuggestionDao;
import app.suggestions.dao.SuggestionDaoImpl;
import app.suggestions.dao.SuggestionQuery;
import app.suggestions.dao.SuggestionSource;

public final class ModuleDatabase_Impl extends ModuleDatabase {
   /**
    * Lazily created DAO; volatile so the unlocked null check in getDao sees a fully constructed
    * object.
    */
   private volatile SuggestionDao _suggestionDao;

   @Override
   public void clearAllTables() {
      // Empties only the four entity tables; room_master_table is not listed, so the stored
      // identity hash survives a clear.
      super.performClear(false, "image_label_results", "app_suggestions", "discovery_items", "last_sync");
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // Both maps are empty because the schema has no FTS shadow tables and no views.
      HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
      HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
      // Writes to any of these four tables notify observers registered through the tracker; a
      // table missing here would not trigger change notifications.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "image_label_results", "app_suggestions", "discovery_items", "last_sync");
   }

   @Override
   public List getAutoMigrations(Map autoMigrationSpecs) {
      // No automatic migrations exist, so every upgrade relies on the manual Migration objects
      // added in ModuleDatabase.
      return new ArrayList<>();
   }

   @Override
   public Set getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   protected Map getRequiredTypeConverters() {
      // Each of three classes is paired with the value its own emptyList() call returns.
      Map _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(SuggestionSource.class, AbstractSuggestionSource.emptyList());
      _typeConvertersMap.put(SuggestionDao.class, SuggestionDaoImpl.emptyList());
      _typeConvertersMap.put(SuggestionQuery.class, AbstractSuggestionQuery.emptyList());
      return _typeConvertersMap;
   }

   @Override
   public SuggestionDao getDao() {
      // Fast path skips the lock once the DAO exists; the second null check inside the lock keeps
      // two racing threads from creating two DAOs.
      if (_suggestionDao != null) {
         return _suggestionDao;
      } else {
         synchronized(this) {
            if(_suggestionDao == null) {
               _suggestionDao = new SuggestionDaoImpl(this);
            }
            return _suggestionDao;
         }
      }
   }

   @Override
   protected RoomOpenDelegate createOpenDelegate() {
      // Version 5 must equal the target of the last migration (4→5), or Room cannot find a
      // migration path; the first hash is the one stored in room_master_table.
      final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(5, "4250c23521d26c0c6bf9e958aff16fc5", "b7e6e5d6306dd29057bf89aa389885a6") {
         @Override
         public void createAllTables(SQLiteConnection db) {
            // Runs only for a database file with no schema, creating the version-5 layout
            // directly, so these statements must match both onValidateSchema and the result of
            // running migrations 1→5.
            SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `image_label_results` (`uri` TEXT NOT NULL, `labels` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `location` TEXT, `locationName` TEXT, `albumName` TEXT, `textContent` TEXT, `isFavorited` INTEGER NOT NULL, PRIMARY KEY(`uri`))");
            SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `app_suggestions` (`id` TEXT NOT NULL, `appName` TEXT NOT NULL, `packageName` TEXT NOT NULL, `className` TEXT NOT NULL, `timeClickOpenLatest` INTEGER NOT NULL, `countClickOpen` INTEGER NOT NULL, `timeClickOpenHourWeekDay` TEXT NOT NULL, `timeClickOpenHourWeekend` TEXT NOT NULL, PRIMARY KEY(`id`))");
            SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `discovery_items` (`id` INTEGER NOT NULL, `language` TEXT NOT NULL, `type` TEXT NOT NULL, `title` TEXT NOT NULL, `thumbnail` TEXT NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))");
            SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `last_sync` (`key` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))");
            // Room compares the hash stored in this one-row table with the delegate's hash when
            // opening, which detects a schema changed without a version bump.
            SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4250c23521d26c0c6bf9e958aff16fc5')");
         }

         @Override
         public void dropAllTables(SQLiteConnection db) {
            // Drops only the entity tables; room_master_table is left in place.
            SQLite.execSQL(db, "DROP TABLE IF EXISTS `image_label_results`");
            SQLite.execSQL(db, "DROP TABLE IF EXISTS `app_suggestions`");
            SQLite.execSQL(db, "DROP TABLE IF EXISTS `discovery_items`");
            SQLite.execSQL(db, "DROP TABLE IF EXISTS `last_sync`");
         }

         @Override
         public void onCreate(SQLiteConnection db) {
         }

         @Override
         public void onOpen(SQLiteConnection db) {
            // The tracker needs the open connection to set up its change-tracking state before any
            // query is observed.
            ModuleDatabase_Impl.this.internalInitInvalidationTracker(db);
         }

         @Override
         public void onPreMigrate(SQLiteConnection db) {
            // Removes FTS sync triggers before migration SQL runs so table rebuilds are not
            // blocked by them; with no FTS tables this finds nothing to drop.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public void onPostMigrate(SQLiteConnection db) {
         }

         @Override
         public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection db) {
            // Column arguments are name, SQL type, NOT NULL flag and primary-key position (1 for
            // the key column, 0 otherwise); from migrations 2→3 and 4→5 a database ends with
            // exactly these eight columns, hasText removed and isFavorited added.
            final HashMap<String, TableInfo.Column> _columnsImageLabelResults = new HashMap<String, TableInfo.Column>(8);
            _columnsImageLabelResults.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, 1));
            _columnsImageLabelResults.put("labels", new TableInfo.Column("labels", "TEXT", true, 0, null, 1));
            _columnsImageLabelResults.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            _columnsImageLabelResults.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
            _columnsImageLabelResults.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, 1));
            _columnsImageLabelResults.put("albumName", new TableInfo.Column("albumName", "TEXT", false, 0, null, 1));
            _columnsImageLabelResults.put("textContent", new TableInfo.Column("textContent", "TEXT", false, 0, null, 1));
            _columnsImageLabelResults.put("isFavorited", new TableInfo.Column("isFavorited", "INTEGER", true, 0, null, 1));
            final HashSet _foreignKeysImageLabelResults = new HashSet<>(0);
            final HashSet _indicesImageLabelResults = new HashSet<>(0);
            final TableInfo _infoImageLabelResults = new TableInfo("image_label_results", _columnsImageLabelResults, _foreignKeysImageLabelResults, _indicesImageLabelResults);
            // Reads the table's actual columns, foreign keys and indices from the open connection
            // for an equality check against the expected TableInfo.
            final TableInfo _existingImageLabelResults = TableInfo.read(db, "image_label_results");
            // The first mismatching table ends validation, and the message prints both layouts so
            // the differing column can be spotted.
            if (!_infoImageLabelResults.equals(_existingImageLabelResults)) {
               return new RoomOpenDelegate.ValidationResult(false, "image_label_results(com.qualalin.finder.image_search.ImageLabelResult).\n Expected:\n" + _infoImageLabelResults + "\n Found:\n" + _existingImageLabelResults);
            }
            // Same check for app_suggestions: text id as the sole primary key and every column NOT
            // NULL.
            final HashMap<String, TableInfo.Column> _columnsAppSuggestions = new HashMap<String, TableInfo.Column>(8);
            _columnsAppSuggestions.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
            _columnsAppSuggestions.put("appName", new TableInfo.Column("appName", "TEXT", true, 0, null, 1));
            _columnsAppSuggestions.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
            _columnsAppSuggestions.put("className", new TableInfo.Column("className", "TEXT", true, 0, null, 1));
            _columnsAppSuggestions.put("timeClickOpenLatest", new TableInfo.Column("timeClickOpenLatest", "INTEGER", true, 0, null, 1));
            _columnsAppSuggestions.put("countClickOpen", new TableInfo.Column("countClickOpen", "INTEGER", true, 0, null, 1));
            _columnsAppSuggestions.put("timeClickOpenHourWeekDay", new TableInfo.Column("timeClickOpenHourWeekDay", "TEXT", true, 0, null, 1));
            _columnsAppSuggestions.put("timeClickOpenHourWeekend", new TableInfo.Column("timeClickOpenHourWeekend", "TEXT", true, 0, null, 1));
            final HashSet _foreignKeysAppSuggestions = new HashSet<>(0);
            final HashSet _indicesAppSuggestions = new HashSet<>(0);
            final TableInfo _infoAppSuggestions = new TableInfo("app_suggestions", _columnsAppSuggestions, _foreignKeysAppSuggestions, _indicesAppSuggestions);
            final TableInfo _existingAppSuggestions = TableInfo.read(db, "app_suggestions");
            if (!_infoAppSuggestions.equals(_existingAppSuggestions)) {
               return new RoomOpenDelegate.ValidationResult(false, "app_suggestions(com.qualalin.finder.app_suggestion.suggestion_data.AppSuggestEntity).\n Expected:\n" + _infoAppSuggestions + "\n Found:\n" + _existingAppSuggestions);
            }
            // discovery_items expects the same eight NOT NULL columns that migration 3→4 creates,
            // with an integer id as primary key.
            final HashMap<String, TableInfo.Column> _columnsDiscoveryItems = new HashMap<String, TableInfo.Column>(8);
            _columnsDiscoveryItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            _columnsDiscoveryItems.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, 1));
            _columnsDiscoveryItems.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
            _columnsDiscoveryItems.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
            _columnsDiscoveryItems.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", true, 0, null, 1));
            _columnsDiscoveryItems.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
            _columnsDiscoveryItems.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
            _columnsDiscoveryItems.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, 1));
            final HashSet _foreignKeysDiscoveryItems = new HashSet<>(0);
            final HashSet _indicesDiscoveryItems = new HashSet<>(0);
            final TableInfo _infoDiscoveryItems = new TableInfo("discovery_items", _columnsDiscoveryItems, _foreignKeysDiscoveryItems, _indicesDiscoveryItems);
            final TableInfo _existingDiscoveryItems = TableInfo.read(db, "discovery_items");
            if (!_infoDiscoveryItems.equals(_existingDiscoveryItems)) {
               return new RoomOpenDelegate.ValidationResult(false, "discovery_items(com.qualalin.finder.data.entity.DiscoveryEntity).\n Expected:\n" + _infoDiscoveryItems + "\n Found:\n" + _existingDiscoveryItems);
            }
            // last_sync is a key-to-timestamp table keyed by its text column, matching the shape
            // created in migration 3→4.
            final HashMap<String, TableInfo.Column> _columnsLastSync = new HashMap<String, TableInfo.Column>(2);
            _columnsLastSync.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
            _columnsLastSync.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
            final HashSet _foreignKeysLastSync = new HashSet<>(0);
            final HashSet _indicesLastSync = new HashSet<>(0);
            final TableInfo _infoLastSync = new TableInfo("last_sync", _columnsLastSync, _foreignKeysLastSync, _indicesLastSync);
            final TableInfo _existingLastSync = TableInfo.read(db, "last_sync");
            if (!_infoLastSync.equals(_existingLastSync)) {
               return new RoomOpenDelegate.ValidationResult(false, "last_sync(com.qualalin.finder.data.entity.LastSyncEntity).\n Expected:\n" + _infoLastSync + "\n Found:\n" + _existingLastSync);
            }
            // Reached only when all four tables match, which lets Room finish opening the
            // database.
            return new RoomOpenDelegate.ValidationResult(true, null);
         }
      };
      return _openDelegate;
   }
}
