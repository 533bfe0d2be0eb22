package com.qualalin.themes.icon_studio.data;

import N1.b_2;

import V1.c_2;

import kotlin.jvm.internal.Intrinsics;

public final class Migration6To7 extends b_2 {
    Migration6To7() {
        super(6, 7);
    }

    @Override
    public void migrate(c_2 database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Existing rows become server_id -1 and type 'LOCAL'; both are NOT NULL, so SQLite needs
        // the defaults.
        database.N("ALTER TABLE icon_studio ADD COLUMN server_id INTEGER NOT NULL DEFAULT -1");
        database.N("ALTER TABLE icon_studio ADD COLUMN type TEXT NOT NULL DEFAULT 'LOCAL'");
    }
}
