/*
 * Concrete Room database behind ThemeCacheDatabase: it describes the version 3 schema of five
 * cache tables, checks an opened file against that schema and lazily creates one instance of each
 * DAO implementation. On a fresh file Room calls createAllTables. On an older version Room runs
 * the registered migrations between onPreMigrate and onPostMigrate, then asks onValidateSchema
 * whether the result matches, and onOpen starts change tracking. The same five table names appear
 * in createAllTables, dropAllTables, the validation blocks, createInvalidationTracker and
 * clearAllTables, so adding or renaming a table means editing each list.
 */
package com.qualalin.themes.base.cache;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;


import app.cache.CacheConfigStore;
import app.cache.CacheDaoImpl;
import app.cache.CacheDaoImpl2;
import app.cache.CacheDao;
import app.cache.CachedIconSource;
import app.cache.CachedIconStore;
import app.cache.ThemeCacheDao;
import app.cache.WallpaperCacheDao;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeCacheDatabase_Impl extends ThemeCacheDatabase {
  // Each DAO field is volatile and is filled at most once by its getter under the database lock,
  // so other threads see either null or a fully built DAO.
  private volatile CacheDao themeDao;

  private volatile CachedIconSource categoryDao;

  private volatile ThemeCacheDao configDao;

  private volatile WallpaperCacheDao wallpaperDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 3 must match the highest migration target in ThemeCacheDatabase. The first hash is
    // the same value written into room_master_table below, and Room compares the stored row
    // against it when it opens an existing file.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "2a9401c06039c9bf13bce5b66c284b28", "5982d68b47c7c215ab7d778ced38a5cc") {
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // These column lists must stay identical to what the migrations produce and what
        // onValidateSchema expects; for example, cache_config lists is_last_page, which a version
        // 1 file only gains through Migration1To2.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `cache_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `page` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `last_updated` INTEGER NOT NULL, `is_last_page` INTEGER NOT NULL)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `cached_theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `preview` TEXT NOT NULL, `weight` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_new` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `discount` INTEGER NOT NULL)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `cached_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` INTEGER NOT NULL, `server_id` INTEGER NOT NULL, `weight` INTEGER NOT NULL, `gradient_colors` TEXT NOT NULL, `preview_image` TEXT NOT NULL, `landscape_image` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `count` INTEGER NOT NULL, `isNew` INTEGER NOT NULL)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `cached_icon` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `name` TEXT NOT NULL, `weight` INTEGER NOT NULL, `is_new` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `discount` INTEGER NOT NULL, `credit` INTEGER NOT NULL, `config` TEXT NOT NULL, `config_id` INTEGER NOT NULL)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `cached_wallpaper` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_id` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `thumb` TEXT NOT NULL, `weight` INTEGER NOT NULL, `name` TEXT NOT NULL, `credit` INTEGER NOT NULL)");
        // Room keeps a single row with id 42 that holds the schema hash, and INSERT OR REPLACE
        // overwrites that row instead of adding a second one.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a9401c06039c9bf13bce5b66c284b28')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection db) {
        // Drops only the five entity tables and leaves room_master_table. Room calls this when it
        // rebuilds the schema destructively, and createAllTables runs afterwards.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `cache_config`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `cached_theme`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `cached_category`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `cached_icon`");
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `cached_wallpaper`");
      }

      // Nothing runs after the first creation or after migrations, because the hash row is already
      // written by createAllTables.
      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      @Override
      public void onOpen(final SQLiteConnection db) {
        // Registers the tracked tables on this connection so that later writes to them can notify
        // observers; it uses the tracker built by createInvalidationTracker.
        ThemeCacheDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection db) {
        // Removes Room's triggers for full-text tables before migrations change the schema. No
        // table here is full-text, which is also why the shadow table map in
        // createInvalidationTracker is empty.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection db) {
      }

      // Compares each table's expected shape with what TableInfo.read finds in the file, in the
      // order cache_config, cached_theme, cached_category, cached_icon, cached_wallpaper. It
      // returns at the first mismatch, so one failure reports only one table. A false result makes
      // Room reject the opened database with the message built from both descriptions.
      @Override
      public ValidationResult onValidateSchema(final SQLiteConnection db) {
        final HashMap<String, TableInfo.Column> _columnsCacheConfig = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are the name, declared type, not-null flag, position in the primary key
        // (1 for id, 0 for every other column), default value and where the definition came from.
        _columnsCacheConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCacheConfig.put("page", new TableInfo.Column("page", "INTEGER", true, 0, null, 1));
        _columnsCacheConfig.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
        _columnsCacheConfig.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsCacheConfig.put("last_updated", new TableInfo.Column("last_updated", "INTEGER", true, 0, null, 1));
        _columnsCacheConfig.put("is_last_page", new TableInfo.Column("is_last_page", "INTEGER", true, 0, null, 1));
        // Both sets are empty, so the table must have no foreign keys and no indices; adding
        // either to the file without updating these sets fails validation.
        final HashSet _foreignKeysCacheConfig = new HashSet(0);
        final HashSet _indicesCacheConfig = new HashSet(0);
        final TableInfo _infoCacheConfig = new TableInfo("cache_config", _columnsCacheConfig, _foreignKeysCacheConfig, _indicesCacheConfig);
        final TableInfo _existingCacheConfig = TableInfo.read(db, "cache_config");
        // Equality compares the name, columns, foreign keys and indices. A version 2 file that
        // skipped Migration1To2 would lack is_last_page and fail here.
        if (!_infoCacheConfig.equals(_existingCacheConfig)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other for comparison.
          return new ValidationResult(false, "cache_config(com.qualalin.themes.base.cache.entity.CacheConfig).\n"
                  + " Expected:\n" + _infoCacheConfig + "\n"
                  + " Found:\n" + _existingCacheConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsCachedTheme = new HashMap<String, TableInfo.Column>(9);
        _columnsCachedTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCachedTheme.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, 1));
        _columnsCachedTheme.put("config_id", new TableInfo.Column("config_id", "INTEGER", true, 0, null, 1));
        _columnsCachedTheme.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, 1));
        _columnsCachedTheme.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsCachedTheme.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCachedTheme.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        _columnsCachedTheme.put("credit", new TableInfo.Column("credit", "INTEGER", true, 0, null, 1));
        _columnsCachedTheme.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCachedTheme = new HashSet(0);
        final HashSet _indicesCachedTheme = new HashSet(0);
        final TableInfo _infoCachedTheme = new TableInfo("cached_theme", _columnsCachedTheme, _foreignKeysCachedTheme, _indicesCachedTheme);
        final TableInfo _existingCachedTheme = TableInfo.read(db, "cached_theme");
        if (!_infoCachedTheme.equals(_existingCachedTheme)) {
          return new ValidationResult(false, "cached_theme(com.qualalin.themes.base.cache.entity.LocalTheme).\n"
                  + " Expected:\n" + _infoCachedTheme + "\n"
                  + " Found:\n" + _existingCachedTheme);
        }
        final HashMap<String, TableInfo.Column> _columnsCachedCategory = new HashMap<String, TableInfo.Column>(11);
        _columnsCachedCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCachedCategory.put("config_id", new TableInfo.Column("config_id", "INTEGER", true, 0, null, 1));
        _columnsCachedCategory.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, 1));
        _columnsCachedCategory.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsCachedCategory.put("gradient_colors", new TableInfo.Column("gradient_colors", "TEXT", true, 0, null, 1));
        _columnsCachedCategory.put("preview_image", new TableInfo.Column("preview_image", "TEXT", true, 0, null, 1));
        _columnsCachedCategory.put("landscape_image", new TableInfo.Column("landscape_image", "TEXT", true, 0, null, 1));
        _columnsCachedCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCachedCategory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsCachedCategory.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        // cached_category spells this flag column isNew, unlike is_new in cached_theme and
        // cached_icon, and the check needs the name in the file to match exactly.
        _columnsCachedCategory.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCachedCategory = new HashSet(0);
        final HashSet _indicesCachedCategory = new HashSet(0);
        final TableInfo _infoCachedCategory = new TableInfo("cached_category", _columnsCachedCategory, _foreignKeysCachedCategory, _indicesCachedCategory);
        final TableInfo _existingCachedCategory = TableInfo.read(db, "cached_category");
        if (!_infoCachedCategory.equals(_existingCachedCategory)) {
          return new ValidationResult(false, "cached_category(com.qualalin.themes.base.cache.entity.LocalCategory).\n"
                  + " Expected:\n" + _infoCachedCategory + "\n"
                  + " Found:\n" + _existingCachedCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsCachedIcon = new HashMap<String, TableInfo.Column>(10);
        _columnsCachedIcon.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // cached_icon uses serverId where the other tables use server_id.
        _columnsCachedIcon.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, 1));
        _columnsCachedIcon.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCachedIcon.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsCachedIcon.put("is_new", new TableInfo.Column("is_new", "INTEGER", true, 0, null, 1));
        _columnsCachedIcon.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsCachedIcon.put("discount", new TableInfo.Column("discount", "INTEGER", true, 0, null, 1));
        _columnsCachedIcon.put("credit", new TableInfo.Column("credit", "INTEGER", true, 0, null, 1));
        _columnsCachedIcon.put("config", new TableInfo.Column("config", "TEXT", true, 0, null, 1));
        _columnsCachedIcon.put("config_id", new TableInfo.Column("config_id", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCachedIcon = new HashSet(0);
        final HashSet _indicesCachedIcon = new HashSet(0);
        final TableInfo _infoCachedIcon = new TableInfo("cached_icon", _columnsCachedIcon, _foreignKeysCachedIcon, _indicesCachedIcon);
        final TableInfo _existingCachedIcon = TableInfo.read(db, "cached_icon");
        if (!_infoCachedIcon.equals(_existingCachedIcon)) {
          return new ValidationResult(false, "cached_icon(com.qualalin.themes.base.cache.entity.LocalIcon).\n"
                  + " Expected:\n" + _infoCachedIcon + "\n"
                  + " Found:\n" + _existingCachedIcon);
        }
        // These seven columns match the CREATE TABLE in Migration2To3 column for column, so a
        // version 2 file migrated forward passes this check.
        final HashMap<String, TableInfo.Column> _columnsCachedWallpaper = new HashMap<String, TableInfo.Column>(7);
        _columnsCachedWallpaper.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCachedWallpaper.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, 1));
        _columnsCachedWallpaper.put("config_id", new TableInfo.Column("config_id", "INTEGER", true, 0, null, 1));
        _columnsCachedWallpaper.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, 1));
        _columnsCachedWallpaper.put("weight", new TableInfo.Column("weight", "INTEGER", true, 0, null, 1));
        _columnsCachedWallpaper.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsCachedWallpaper.put("credit", new TableInfo.Column("credit", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCachedWallpaper = new HashSet(0);
        final HashSet _indicesCachedWallpaper = new HashSet(0);
        final TableInfo _infoCachedWallpaper = new TableInfo("cached_wallpaper", _columnsCachedWallpaper, _foreignKeysCachedWallpaper, _indicesCachedWallpaper);
        final TableInfo _existingCachedWallpaper = TableInfo.read(db, "cached_wallpaper");
        if (!_infoCachedWallpaper.equals(_existingCachedWallpaper)) {
          return new ValidationResult(false, "cached_wallpaper(com.qualalin.themes.base.cache.entity.LocalWallpaper).\n"
                  + " Expected:\n" + _infoCachedWallpaper + "\n"
                  + " Found:\n" + _existingCachedWallpaper);
        }
        // Reached only when all five tables matched.
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so the tracker watches only the five
    // named tables directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cache_config","cached_theme","cached_category","cached_icon","cached_wallpaper");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of the five tables but keeps their schema; false tells Room the schema has
    // no foreign keys, matching the empty sets in onValidateSchema.
    super.performClear(false, "cache_config","cached_theme","cached_category","cached_icon","cached_wallpaper");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type-converter classes that its implementation reports
    // through a static emptyList call, so Room can check them against the converters given to the
    // builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ThemeCacheDao.class, CacheDaoImpl2.emptyList());
    _typeConvertersMap.put(CacheDao.class, CacheConfigStore.emptyList());
    _typeConvertersMap.put(CachedIconSource.class, CachedIconStore.emptyList());
    _typeConvertersMap.put(WallpaperCacheDao.class, CacheDaoImpl.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // There are no auto-migration specs or auto-migrations, so every upgrade goes through the
    // manual migrations added in ThemeCacheDatabase.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public CacheDao themeDao() {
    // Double-checked lazy creation: the read outside the lock serves the common case. The second
    // null check inside the lock stops two threads that both saw null from building two
    // CacheConfigStore objects.
    if (themeDao != null) {
      return themeDao;
    } else {
      synchronized(this) {
        if(themeDao == null) {
          themeDao = new CacheConfigStore(this);
        }
        return themeDao;
      }
    }
  }

  // Same locking pattern as themeDao; here the instance is a CachedIconStore.
  @Override
  public CachedIconSource categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CachedIconStore(this);
        }
        return categoryDao;
      }
    }
  }

  // Same pattern; returns a CacheDaoImpl2 built over this database.
  @Override
  public ThemeCacheDao configDao() {
    if (configDao != null) {
      return configDao;
    } else {
      synchronized(this) {
        if(configDao == null) {
          configDao = new CacheDaoImpl2(this);
        }
        return configDao;
      }
    }
  }

  // Same pattern; returns a CacheDaoImpl, created at most once per database instance.
  @Override
  public WallpaperCacheDao wallpaperDao() {
    if (wallpaperDao != null) {
      return wallpaperDao;
    } else {
      synchronized(this) {
        if(wallpaperDao == null) {
          wallpaperDao = new CacheDaoImpl(this);
        }
        return wallpaperDao;
      }
    }
  }
}
