/*
 * Upgrades icon_studio from version 3 to 4 by adding five background inner shadow columns.
 */
package com.qualalin.themes.icon_studio.data;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migration3To4 extends Migration {
    Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // The columns are NOT NULL, so each carries a DEFAULT that existing rows receive. Radius,
        // offsets and color start at zero.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_radius REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_offsetX REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_offsetY REAL NOT NULL DEFAULT 0.0");
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_color INTEGER NOT NULL DEFAULT 0");
        // Opacity defaults to 1.0 rather than 0.0, unlike the other new columns.
        database.execSQL("ALTER TABLE icon_studio ADD COLUMN background_inner_shadow_opacity REAL NOT NULL DEFAULT 1.0");
    }
}
