package com.qualalin.themes.icon_studio.data;

import N1.b_2;

import V1.c_2;

import kotlin.jvm.internal.Intrinsics;

public final class Migration7To8 extends b_2 {
    Migration7To8() {
        super(7, 8);
    }

    @Override
    public void migrate(c_2 database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Both columns are nullable, so existing rows hold NULL in each.
        database.N("ALTER TABLE icon_studio ADD COLUMN icon_zip_url TEXT");
        database.N("ALTER TABLE icon_studio ADD COLUMN icon_zip_name TEXT");
    }
}
