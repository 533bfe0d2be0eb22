/*
 * Lazily builds and caches one Room database stored in the file icon-pack-db, which exposes a
 * CategoryDao. The static getDatabase forwards to the companion's synchronized getDatabase. On the
 * first call, that method builds the database from the application context, registers the upgrade
 * steps from version 1 up to 8, and stores the result in the static instance field. Later calls
 * return that cached object. getInstance and setInstance read and replace the same field directly,
 * without taking the companion's lock.
 */
package com.qualalin.themes.icon_studio.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.category.CategoryDao;

import androidx.room.migration.Migration;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IconDatabase extends RoomDatabase {
    /**
     * Null until the first getDatabase call builds it or setInstance stores a value.
     */
    private static IconDatabase instance; // Singleton instance of the database

    // Get the instance of the database (this is a static method)
    public static final IconDatabase getInstance() {
        return instance;
    }

    // Set the instance of the database (this is a static method)
    public static final void setInstance(IconDatabase instance) {
        IconDatabase.instance = instance;
    }

    public abstract CategoryDao iconDao();

    /** The shared database, as Kotlin callers reach the companion's getDatabase. */
    public static IconDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        private final Migration migration1To2() {
            return new Migration1To2();
        }

        private final Migration migration2To3() {
            return new Migration2To3();
        }

        private final Migration migration3To4() {
            return new Migration3To4();
        }

        private final Migration migration4To5() {
            return new Migration4To5();
        }

        private final Migration migration5To6(Context context) {
            return new Migration5To6();
        }

        private final Migration migration6To7() {
            return new Migration6To7();
        }

        private final Migration migration7To8() {
            return new Migration7To8();
        }

        // Method to provide an instance of the IconDatabase
        public final synchronized IconDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (getInstance() == null) {
                // Each step moves the schema up by one version, so Room chains them: a version-3
                // file runs 3To4, then 4To5, and so on through 7To8.
                // fallbackToDestructiveMigration makes Room drop and recreate the tables, losing
                // the stored rows, when it finds no path. allowMainThreadQueries lets DAO calls
                // run on the UI thread. The application context keeps the cached database from
                // holding on to an Activity.
                RoomDatabase.Builder builder = Room.databaseBuilder(
                        context.getApplicationContext(),
                        IconDatabase.class,
                        "icon-pack-db"
                ).addMigrations(
                        migration1To2(),
                        migration2To3(),
                        migration3To4(),
                        migration4To5(),
                        migration5To6(context.getApplicationContext()),
                        migration6To7(),
                        migration7To8()
                ).fallbackToDestructiveMigration().allowMainThreadQueries();
                setInstance((IconDatabase) builder.build());
            }
            // The cached value is read back through getInstance, so a database already in the
            // field is returned without being rebuilt.
            IconDatabase instance = getInstance();
            Intrinsics.checkNotNull(instance);
            return instance;
        }
    }
}
