/*
 * An abstract database type extending persistence.RoomDatabase that declares no members of its
 * own.
 */
package com.qualalin.common.viewlib.wallpaper.database;

import persistence.RoomDatabase;

public abstract class LockScreenDatabase extends RoomDatabase {}
