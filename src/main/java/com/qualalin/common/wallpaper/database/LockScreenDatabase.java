/*
 * Gives the app one shared Room database for LockScreenItem rows, stored under the name
 * "lockscreen_database". Callers go through getDatabase, which hands off to the Companion. The
 * Companion builds the database once, keeps it in the volatile static instance field and returns
 * that same object on every later call. The builder registers six hand-written migrations that
 * take the schema one step at a time from version 1 to version 7, and each step adds columns to
 * LockScreenItem with ALTER TABLE. The DAO comes from lockDao, which the Room subclass implements.
 */
package com.qualalin.common.wallpaper.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

abstract public class LockScreenDatabase extends RoomDatabase {

    /**
     * Implemented by the Room subclass. Callers reach it after obtaining the database from
     * getDatabase.
     */
    abstract public LockScreenDao lockDao();

    public static final Companion Companion = new Companion();

    /**
     * Static entry point for Java callers. It returns the same object as Companion.getDatabase.
     */
    public static LockScreenDatabase getDatabase(Context appContext) {
        return Companion.getDatabase(appContext);
    }

    /**
     * Assigned only inside the synchronized Companion.getDatabase and reused after that. Being
     * volatile makes the write visible to other threads.
     */
    private static volatile LockScreenDatabase instance;

    public static final class Companion {

        /**
         * Delegates to the private no-argument constructor and ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}

        /**
         * Synchronized on the Companion object, so two threads calling at once cannot both see
         * null and build two databases. The first call builds the database from the context it is
         * given; later calls ignore their context and return the stored object.
         */
        public synchronized LockScreenDatabase getDatabase(Context appContext) {
            Intrinsics.checkNotNullParameter(appContext, "appContext");
            
            if (instance == null) {
                // allowMainThreadQueries lets DAO calls run on the UI thread without Room
                // throwing. Room runs the registered migrations in order from the file's stored
                // version up to 7; for example, a version 3 file goes through 3 to 4, 4 to 5, 5 to
                // 6 and 6 to 7.
                instance = (LockScreenDatabase) Room
                        .databaseBuilder(appContext, LockScreenDatabase.class, "lockscreen_database")
                        .allowMainThreadQueries()
                        .addMigrations(
                                new Migration1To2(),
                                new Migration2To3(),
                                new Migration3To4(),
                                new Migration4To5(),
                                new Migration5To6(),
                                new Migration6To7()
                        )
                        .build();
            }
            LockScreenDatabase database = instance;
            // This check cannot fail, because the branch above always assigns instance before this
            // read.
            Intrinsics.checkNotNull(database);
            return database;
        }
    }

    private static final class Migration1To2 extends androidx.room.migration.Migration {

        public Migration1To2() { super(1, 2); }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // SQLite requires a DEFAULT when a NOT NULL column is added to an existing table, so
            // rows that already exist get 0 here.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN formatdate INTEGER NOT NULL DEFAULT 0");
        }
    }

    private static final class Migration2To3 extends androidx.room.migration.Migration {

        public Migration2To3() { super(2, 3); }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Five columns are added in one step. Existing rows get empty text for emojis and
            // color, 177 for alpha, and 0 for type and position.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_emojis TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_color TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_alpha INTEGER NOT NULL DEFAULT 177");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_position INTEGER NOT NULL DEFAULT 0");
        }
    }

    private static final class Migration3To4 extends androidx.room.migration.Migration {

        public Migration3To4() { super(3, 4); }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home TEXT NOT NULL DEFAULT ''");
        }
    }

    private static final class Migration4To5 extends androidx.room.migration.Migration {

        public Migration4To5() { super(4, 5); }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_type INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_blur INTEGER NOT NULL DEFAULT 0");
            // Existing rows get '#079ecb' for the home color and empty text for the original path.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_color TEXT NOT NULL DEFAULT '#079ecb'");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN wallpaper_home_original_path TEXT NOT NULL DEFAULT ''");
        }
    }

    private static final class Migration5To6 extends androidx.room.migration.Migration {

        public Migration5To6() { super(5, 6); }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN path_wallpaper_home_blur TEXT NOT NULL DEFAULT ''");
        }
    }

    private static final class Migration6To7 extends androidx.room.migration.Migration {

        public Migration6To7() { super(6, 7); }

        @Override
        public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Last step of the chain. Reaching version 7 matches the version the Room subclass
            // declares in its open delegate.
            database.execSQL("ALTER TABLE LockScreenItem ADD COLUMN is_fold_out INTEGER NOT NULL DEFAULT 0");
        }
    }
}
