/*
 * Holds one Room database for cached theme data, stored in the file theme-cache.db, and declares
 * four DAO getters that the concrete subclass implements. Callers reach it through the static
 * Companion, whose getDatabase builds the instance once and then returns that same object. A file
 * at schema version 1 runs both nested migrations in sequence: is_last_page is added first, then
 * cached_wallpaper is created.
 */
package com.qualalin.themes.base.cache;

import app.cache.CacheDao;
import app.cache.CachedIconSource;
import app.cache.ThemeCacheDao;
import app.cache.WallpaperCacheDao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ThemeCacheDatabase extends RoomDatabase {

    public abstract CacheDao themeDao();

    public abstract CachedIconSource categoryDao();

    public abstract ThemeCacheDao configDao();

    public abstract WallpaperCacheDao wallpaperDao();

    /**
     * Shared by every getDatabase call; it stays null until the first call and is written only
     * inside that synchronized method.
     */
    private static ThemeCacheDatabase instance = null;

    public static final class Companion {

        private Companion() {
        }

        /**
         * Synchronized on the Companion, so two threads racing on first use cannot build two
         * databases; later calls return the stored instance without calling Room again.
         */
        public final synchronized ThemeCacheDatabase getDatabase(Context appContext) {
            // Builds the shared instance on first use
            if (instance == null) {
                instance = (ThemeCacheDatabase) Room.databaseBuilder(
                                appContext,
                                ThemeCacheDatabase.class,
                                "theme-cache.db"
                        )
                        .addMigrations(new Migration1To2(), new Migration2To3())
                        .build();
            }
            ThemeCacheDatabase db = instance;

            return db;
        }

        private static final class Migration1To2 extends Migration {

            public Migration1To2() {
                super(1, 2);
            }

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                // The default gives existing rows the value 0, which the NOT NULL column needs
                // when rows are already present.
                db.execSQL("ALTER TABLE cache_config ADD COLUMN is_last_page INTEGER NOT NULL DEFAULT 0");
            }
        }

        private static final class Migration2To3 extends Migration {

            public Migration2To3() {
                super(2, 3);
            }

            @Override
            public void migrate(SupportSQLiteDatabase db) {
                // IF NOT EXISTS keeps this from failing on a file that already has the table.
                String sql = "CREATE TABLE IF NOT EXISTS cached_wallpaper (\n" +
                        "    id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                        "    server_id INTEGER NOT NULL,\n" +
                        "    config_id INTEGER NOT NULL,\n" +
                        "    thumb TEXT NOT NULL,\n" +
                        "    weight INTEGER NOT NULL,\n" +
                        "    name TEXT NOT NULL,\n" +
                        "    credit INTEGER NOT NULL\n" +
                        ")";
                db.execSQL(sql);
            }
        }
    }

    public static final ThemeCacheDatabase.Companion Companion = new ThemeCacheDatabase.Companion();
}
