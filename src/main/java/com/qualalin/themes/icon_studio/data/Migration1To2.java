package com.qualalin.themes.icon_studio.data;

import N1.b_2;

import V1.c_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Carries no SQL, so rows pass from 1 to 2 as they are.
 */
public final class Migration1To2 extends b_2 {
    Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(c_2 database) {
        Intrinsics.checkNotNullParameter(database, "database");
        // Do nothing for version 1 -> 2 migration
    }
}
