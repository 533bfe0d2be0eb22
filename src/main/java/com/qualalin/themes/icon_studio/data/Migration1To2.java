/*
 * Registers the step from schema version 1 to 2, which makes no schema change.
 */
package com.qualalin.themes.icon_studio.data;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migration1To2 extends Migration {
    Migration1To2() {
        // Even an empty step gives Room a path from version 1, so upgrading from it does not fall
        // back to dropping the tables.
        super(1, 2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Do nothing for version 1 -> 2 migration
    }
}
