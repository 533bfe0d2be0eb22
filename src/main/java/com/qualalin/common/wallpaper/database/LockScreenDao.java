/*
 * Declares the operations on stored LockScreenItem rows: insert, update, delete, a partial update
 * of the home-wallpaper fields, lookup by id, and listing by the fold-out flag. Methods that take
 * a Continuation are Kotlin suspend functions seen from Java, and they return their result through
 * it.
 */
package com.qualalin.common.wallpaper.database;

import com.qualalin.common.wallpaper.model.LockScreenItem;

import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface LockScreenDao {
    Object deleteLockItem(LockScreenItem lockScreenItem, Continuation<? super Unit> continuation);

    Object getAll(boolean isFoldOut, Continuation<? super List<LockScreenItem>> continuation);

    Object getLockById(long lockId, Continuation<? super LockScreenItem> continuation);

    LockScreenItem getLockByIdBlocking(long lockId);

    Object insertLockItem(LockScreenItem lockScreenItem, Continuation<? super Long> continuation);

    Object updateLockItem(LockScreenItem lockScreenItem, Continuation<? super Unit> continuation);

    Object updatePathHome(String pathWallpaperHome, String pathWallpaperHomeBlur, int homeType, String homeColor, boolean homeBlur, String wallpaperHomeOriginalPath, long lockId, Continuation<? super Unit> continuation);
}
