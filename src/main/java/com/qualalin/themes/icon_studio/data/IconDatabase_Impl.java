/*
 * Defines how Room creates, opens, clears and migrates the database that stores icon_studio
 * designs, and hands out its one DAO. Room takes the delegate from createOpenDelegate when the
 * database opens. On an empty file, createAllTables builds icon_studio and records IDENTITY in
 * room_master_table. Each open then starts the tracker from createInvalidationTracker, so
 * observers of icon_studio hear of writes. Both auto-migration methods return empty collections,
 * and iconDao builds the DAO on first use and returns that same instance on every later call.
 */
package com.qualalin.themes.icon_studio.data;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.category.CategoryDao;
import app.category.JalroVikDaoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of IconDatabase (what its annotation processor writes): the icon_studio
 * table at schema version 8, the columns JalroVikDaoImpl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDatabase_Impl extends IconDatabase {
  // The schema identity hash, given to the delegate as both the current and the legacy hash and
  // written into room_master_table. Room compares the stored value on later opens to detect a
  // schema that changed without a version change.
  private static final String IDENTITY = "6f1d3a0c2b7e4d5f8a9b0c1d2e3f4a5b";

  // Written only inside the lock in iconDao; volatile makes a DAO published by one thread visible
  // to the unlocked read in another.
  private volatile CategoryDao iconDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // 8 is the schema version Room compares with the file's SQLite user_version to choose between
    // creating, migrating or just opening.
    return new RoomOpenDelegate(8, IDENTITY, IDENTITY) {
      @Override
      public void createAllTables(final SQLiteConnection db) {
        // Only name, wallpaper, thumb_url, icon_zip_url, icon_zip_name and the four color2 columns
        // may hold NULL; every other column is NOT NULL.
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS `icon_studio` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `style` INTEGER NOT NULL, `rotateHorizontally` INTEGER NOT NULL, `rotateVertically` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL, `wallpaper` TEXT, `thumb_url` TEXT, `server_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `icon_zip_url` TEXT, `icon_zip_name` TEXT, `background_scale` REAL NOT NULL, `background_strokeWidth` REAL NOT NULL, `background_radius` REAL NOT NULL, `background_shape` TEXT NOT NULL, `background_rotate` INTEGER NOT NULL, `background_fill_color1` INTEGER NOT NULL, `background_fill_color2` INTEGER, `background_fill_opacity` REAL NOT NULL, `background_fill_colorType` TEXT NOT NULL, `background_stroke_color1` INTEGER NOT NULL, `background_stroke_color2` INTEGER, `background_stroke_opacity` REAL NOT NULL, `background_stroke_colorType` TEXT NOT NULL, `background_shadow_radius` REAL NOT NULL, `background_shadow_offsetX` REAL NOT NULL, `background_shadow_offsetY` REAL NOT NULL, `background_shadow_color` INTEGER NOT NULL, `background_shadow_opacity` REAL NOT NULL, `background_inner_shadow_radius` REAL NOT NULL, `background_inner_shadow_offsetX` REAL NOT NULL, `background_inner_shadow_offsetY` REAL NOT NULL, `background_inner_shadow_color` INTEGER NOT NULL, `background_inner_shadow_opacity` REAL NOT NULL, `foreground_strokeWidth` REAL NOT NULL, `foreground_offsetX` REAL NOT NULL, `foreground_offsetY` REAL NOT NULL, `foreground_scale` REAL NOT NULL, `foreground_rotate` INTEGER NOT NULL, `foreground_maxLetters` INTEGER NOT NULL, `foreground_fill_color1` INTEGER NOT NULL, `foreground_fill_color2` INTEGER, `foreground_fill_opacity` REAL NOT NULL, `foreground_fill_colorType` TEXT NOT NULL, `foreground_stroke_color1` INTEGER NOT NULL, `foreground_stroke_color2` INTEGER, `foreground_stroke_opacity` REAL NOT NULL, `foreground_stroke_colorType` TEXT NOT NULL, `foreground_shadow_radius` REAL NOT NULL, `foreground_shadow_offsetX` REAL NOT NULL, `foreground_shadow_offsetY` REAL NOT NULL, `foreground_shadow_color` INTEGER NOT NULL, `foreground_shadow_opacity` REAL NOT NULL, `foreground_long_shadow_radius` REAL NOT NULL, `foreground_long_shadow_angle` INTEGER NOT NULL, `foreground_long_shadow_color` INTEGER NOT NULL, `foreground_long_shadow_opacity` REAL NOT NULL, `ambient_angle` INTEGER NOT NULL, `ambient_radius` REAL NOT NULL, `ambient_intensity` REAL NOT NULL, `ambient_type` TEXT NOT NULL, `glossy_light_angle` INTEGER NOT NULL, `glossy_light_radius` REAL NOT NULL, `glossy_light_intensity` REAL NOT NULL, `overlay_texture` TEXT NOT NULL, `overlay_scale` REAL NOT NULL, `overlay_rotation` INTEGER NOT NULL, `overlay_opacity` REAL NOT NULL, `overlay_color` INTEGER NOT NULL)");
        SQLite.execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key keeps exactly one hash row, even when this runs
        // against a file that already has one.
        SQLite.execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY + "')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection db) {
        // Used when Room migrates destructively; room_master_table is left in place, and
        // createAllTables then overwrites its hash.
        SQLite.execSQL(db, "DROP TABLE IF EXISTS `icon_studio`");
      }

      @Override
      public void onCreate(final SQLiteConnection db) {
      }

      @Override
      public void onOpen(final SQLiteConnection db) {
        // Binds the tracker to this connection on each open; without it, queries observing
        // icon_studio would not be re-run after writes.
        IconDatabase_Impl.this.internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection db) {
        // Removes Room's full-text-search sync triggers before any migration step runs.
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
    // Tracks only icon_studio: the empty maps declare no shadow tables and no views.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "icon_studio");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of icon_studio; false tells Room there are no foreign keys to defer during
    // the clear.
    super.performClear(false, "icon_studio");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> map = new HashMap<Class<?>, List<Class<?>>>();
    // When the database is built, Room checks that each converter class listed for CategoryDao was
    // given to the builder, and fails if one is missing.
    map.put(CategoryDao.class, JalroVikDaoImpl.getRequiredConverters());
    return map;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public CategoryDao iconDao() {
    // Double-checked locking: once the DAO exists, this volatile read skips the lock, and the
    // second null check inside the lock stops two threads that both passed this check from
    // building two DAOs.
    if (iconDao != null) {
      return iconDao;
    }
    synchronized (this) {
      if (iconDao == null) {
        iconDao = new JalroVikDaoImpl(this);
      }
      return iconDao;
    }
  }
}
