package com.qualalin.themes.icon_studio.data;

import N1.b_2;

import V1.c_2;

import kotlin.jvm.internal.Intrinsics;

public final class Migration5To6 extends b_2 {
    Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(c_2 database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Nullable with no default, so rows from before this step hold NULL.
        database.N("ALTER TABLE icon_studio ADD COLUMN thumb_url TEXT");
    }
}
