/*
 * Upgrades icon_studio from version 2 to 3 by adding overlay settings and a wallpaper column.
 */
package com.qualalin.themes.icon_studio.data;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migration2To3 extends Migration {
    Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // SQLite requires a DEFAULT when adding a NOT NULL column, and existing rows take that
        // value, so an old row reads texture T1, scale 1.0 and opacity 0.0.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_texture TEXT NOT NULL DEFAULT 'T1'");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_scale REAL NOT NULL DEFAULT 1.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_rotation INTEGER NOT NULL DEFAULT 0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_opacity REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN overlay_color INTEGER NOT NULL DEFAULT 0");
        // Nullable with no default, so rows that already exist get NULL here.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN wallpaper TEXT");
    }
}
