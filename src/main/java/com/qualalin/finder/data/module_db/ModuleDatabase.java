/*
 * Defines the Room database for the search module, kept as one shared instance per process, and
 * the hand-written schema upgrades from version 1 up to 5. Callers go through getInstance(context)
 * or Companion.getDatabase, which build the database once under a lock and cache it in the
 * volatile static field. Room runs the four Migration objects in sequence from the stored version,
 * reshaping image_label_results, adding the discovery and sync tables, and finally the isFavorited
 * column. The concrete subclass that Room instantiates supplies the DAO and schema checks.
 */
package com.qualalin.finder.data.module_db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.suggestions.dao.SuggestionDao;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ModuleDatabase extends RoomDatabase {
    /**
     * Cached singleton, volatile so a thread reading it outside the lock in getDatabase sees a
     * fully built database or null.
     */
    private static volatile ModuleDatabase instance;
    private static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rebuilds image_label_results through a copy table, since SQLite cannot change
            // existing column definitions in place.
            database.execSQL("CREATE TABLE IF NOT EXISTS image_label_results_new (uri TEXT NOT NULL PRIMARY KEY, labels TEXT NOT NULL, timestamp INTEGER NOT NULL, location TEXT, locationName TEXT, albumName TEXT, hasText INTEGER NOT NULL DEFAULT 0, textContent TEXT)");
            database.execSQL("INSERT INTO image_label_results_new (uri, labels, timestamp, location, locationName, albumName, hasText, textContent) SELECT uri, labels, timestamp, location, locationName, albumName, hasText, textContent FROM image_label_results");
            database.execSQL("DROP TABLE image_label_results");
            database.execSQL("ALTER TABLE image_label_results_new RENAME TO image_label_results");
        }
    };
    private static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rebuilds again but leaves out hasText, so the column is dropped: a version-2 row
            // keeps its other seven values and loses hasText.
            database.execSQL("CREATE TABLE IF NOT EXISTS ImageLabelResult_new (\n    uri TEXT NOT NULL PRIMARY KEY,\n    labels TEXT NOT NULL,\n    timestamp INTEGER NOT NULL,\n    location TEXT,\n    locationName TEXT,\n    albumName TEXT,\n    textContent TEXT\n)");
            database.execSQL("INSERT INTO ImageLabelResult_new (uri, labels, timestamp, location, locationName, albumName, textContent)\nSELECT uri, labels, timestamp, location, locationName, albumName, textContent\nFROM image_label_results");
            database.execSQL("DROP TABLE image_label_results");
            // Renamed back to image_label_results so the version-3 schema keeps the table name the
            // later migrations and validation use.
            database.execSQL("ALTER TABLE ImageLabelResult_new RENAME TO image_label_results");
        }
    };
    private static final Migration migration3To4 = new Migration(3, 4) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets this step run even when these tables are already present.
            database.execSQL("CREATE TABLE IF NOT EXISTS discovery_items (\n    id INTEGER NOT NULL PRIMARY KEY,\n    language TEXT NOT NULL,\n    type TEXT NOT NULL,\n    title TEXT NOT NULL,\n    thumbnail TEXT NOT NULL,\n    url TEXT NOT NULL,\n    time INTEGER NOT NULL,\n    tags TEXT NOT NULL\n)");
            database.execSQL("CREATE TABLE IF NOT EXISTS last_sync (\n    key TEXT NOT NULL PRIMARY KEY,\n    timestamp INTEGER NOT NULL\n)");
        }

    };

    // Adds the isFavorited column only when the table does not have it yet.
    private static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            Cursor cursor = db.query("PRAGMA table_info('image_label_results')");
            boolean contains = false;
            while (true) {
                boolean moveToNext = cursor.moveToNext();
                String str = "isFavorited";
                if (!moveToNext) {
                    break;
                } else if (str.equals(cursor.getString(cursor.getColumnIndex("name")))) {
                    contains = true;
                    break;
                }
            }

            // Closed before the ALTER so the query cursor is released on every path.
            cursor.close();
            // SQLite rejects ADD COLUMN for a name the table already has, and a NOT NULL column
            // added to existing rows needs a default, hence DEFAULT 0.
            if (contains == false) {
                db.execSQL("ALTER TABLE image_label_results \nADD COLUMN isFavorited INTEGER NOT NULL DEFAULT 0");
            }
        }
    };

    public ModuleDatabase() {
    }

    public abstract SuggestionDao getDao();

    public static final Migration getMigration4To5() {
        return migration4To5;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Double-checked locking: the unsynchronized read serves the common case, and the second
         * read inside the lock stops two threads from each building a database.
         */
        public final ModuleDatabase getDatabase(Context context) {
            ModuleDatabase module_database = ModuleDatabase.getInstance();
            if (module_database != null) {
                return module_database;
            }

            synchronized (this) {
                ModuleDatabase existing = ModuleDatabase.getInstance();
                if (existing != null) {
                    return existing;
                }
                // The application context outlives any activity, so the cached singleton never
                // pins a shorter-lived context.
                Context applicationContext = context.getApplicationContext();
                // Room chains these by version, so a version-2 database runs 2→3, 3→4 and 4→5 in
                // turn.
                RoomDatabase d = Room.databaseBuilder(applicationContext, ModuleDatabase.class, "search_module_db")
                        .addMigrations(ModuleDatabase.getMigration1To2(), ModuleDatabase.getMigration2To3(), ModuleDatabase.getMigration3To4(),  ModuleDatabase.Companion.getMigration4To5()).build();
                ModuleDatabase.setInstance((ModuleDatabase) d);
                return (ModuleDatabase) d;
            }
        }

        public final Migration getMigration4To5() {
            return ModuleDatabase.getMigration4To5();
        }
    }

    public static final ModuleDatabase getInstance() {
        return instance;
    }

    public static final ModuleDatabase getInstance(Context context) {
        return Companion.getDatabase(context);
    }


    /**
     * Overwrites the cached instance with no check; later getDatabase calls return whatever was
     * stored here, including null.
     */
    public static final void setInstance(ModuleDatabase instance) {
        ModuleDatabase.instance = instance;
    }

    public static final Migration getMigration1To2() {
        return migration1To2;
    }

    public static final Migration getMigration2To3() {
        return migration2To3;
    }

    public static final ModuleDatabase.Companion Companion = new ModuleDatabase.Companion();

    public static final Migration getMigration3To4() {
        return migration3To4;
    }
}
