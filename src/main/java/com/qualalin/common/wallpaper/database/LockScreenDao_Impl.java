/*
 * Maps LockScreenItem objects to and from rows of the LockScreenItem table on top of a
 * RoomDatabase. The constructor builds three statement adapters, for insert, delete and update,
 * that bind entity fields to numbered placeholders. The write methods hand those adapters a
 * connection inside DBUtil.performSuspending, with a transaction. The read methods prepare a
 * SELECT, resolve column positions by name, then copy each row into a new LockScreenItem. On the
 * way they turn the two JSON list columns back into lists through the shared Converters instance.
 * Each statement these methods prepare themselves is closed in a finally block.
 */
package com.qualalin.common.wallpaper.database;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import com.qualalin.common.wallpaper.model.LockScreenItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;

public final class LockScreenDao_Impl implements LockScreenDao {
    /**
     * Every method here gets its connection from this database through DBUtil.
     */
    private final RoomDatabase __db;
    /**
     * Deletes a row using the entity's lockId; it is built in the constructor and used only by
     * deleteLockItem.
     */
    private final EntityDeleteOrUpdateAdapter __deleteAdapterOfLockScreenItem;
    /**
     * Runs INSERT OR REPLACE over all nineteen columns and reports the new row id; it is used only
     * by insertLockItem.
     */
    private final EntityInsertAdapter<LockScreenItem> __insertAdapterOfLockScreenItem;
    /**
     * Rewrites all nineteen columns of the row matched by lockId; it is used only by
     * updateLockItem.
     */
    private final EntityDeleteOrUpdateAdapter __updateAdapterOfLockScreenItem;
    /**
     * One instance serves both the adapters' bind methods and the row readers. It turns the
     * widgets and emojis lists into JSON text and back again.
     */
    private final Converters __converters = new Converters();

    /**
     * Field initializers run before this body, so __converters already exists by the time any
     * adapter's bind method reaches it through LockScreenDao_Impl.this.
     */
    public LockScreenDao_Impl(RoomDatabase database) {
        this.__db = database;
        // In each adapter, createQuery supplies the SQL and bind fills its placeholders from one
        // entity. insertAndReturnId later combines the two on the connection it is given.
        this.__insertAdapterOfLockScreenItem = new EntityInsertAdapter<LockScreenItem>() {
            @Override
            protected String createQuery() {
                // Placeholder order is the contract with bind below. Position 1 is lockId, wrapped
                // in nullif, so a lockId of 0 is written as NULL while 7 stays 7. OR REPLACE
                // resolves a uniqueness clash by replacing the existing row instead of failing.
                // Adding a column means extending this list and bind together.
                return "INSERT OR REPLACE INTO `LockScreenItem` (`lockId`,`color`,`font`,`widgets`,`pathwallpapernormal`,`pathwallpaperblur`,`path_wallpaper_home`,`path_wallpaper_home_blur`,`wallpaper_home_type`,`wallpaper_home_color`,`wallpaper_home_blur`,`wallpaper_home_original_path`,`formatdate`,`wallpaper_emojis`,`wallpaper_color`,`wallpaper_alpha`,`wallpaper_type`,`wallpaper_position`,`is_fold_out`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, LockScreenItem entity) {
                // Positions 1 to 19 follow the column list in createQuery. Nullable text fields
                // bind NULL explicitly, and numeric and boolean fields bind as longs.
                statement.bindLong(1, entity.getLockId());
                if (entity.getColor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getColor());
                }
                statement.bindLong(3, entity.getFont());
                // The widgets list is stored as Gson JSON text, so a list holding a and b becomes
                // ["a","b"]. The readers turn it back into a list with stringToWidgets.
                String stringFromList = LockScreenDao_Impl.this.__converters.widgetsToString(entity.getWidgets());
                if (stringFromList == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, stringFromList);
                }
                if (entity.getPathWallpaperNormal() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getPathWallpaperNormal());
                }
                if (entity.getPathWallpaperBlur() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getPathWallpaperBlur());
                }
                if (entity.getPathWallpaperHome() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getPathWallpaperHome());
                }
                if (entity.getPathWallpaperHomeBlur() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getPathWallpaperHomeBlur());
                }
                statement.bindLong(9, entity.getHomeType());
                if (entity.getHomeColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getHomeColor());
                }
                // Booleans are stored as 1 or 0, and the readers map any nonzero value back to
                // true.
                statement.bindLong(11, entity.getHomeBlur() ? 1L : 0L);
                if (entity.getWallpaperHomeOriginalPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getWallpaperHomeOriginalPath());
                }
                statement.bindLong(13, entity.getFormatDate());
                // Emojis use the same list converter as widgets, so both columns share one JSON
                // format.
                String stringFromList2 = LockScreenDao_Impl.this.__converters.widgetsToString(entity.getEmojis());
                if (stringFromList2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, stringFromList2);
                }
                if (entity.getWallpaperColor() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getWallpaperColor());
                }
                statement.bindLong(16, entity.getAlpha());
                statement.bindLong(17, entity.getType());
                statement.bindLong(18, entity.getPosition());
                // is_fold_out is the column that getAll filters on, so this value decides which
                // listing the item appears in.
                statement.bindLong(19, entity.isFoldOut() ? 1L : 0L);
            }
        };
        // Only lockId is bound, so the other fields of the passed entity do not affect which row
        // is removed. An entity whose id matches no row deletes nothing.
        this.__deleteAdapterOfLockScreenItem = new EntityDeleteOrUpdateAdapter<LockScreenItem>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `LockScreenItem` WHERE `lockId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, LockScreenItem entity) {
                statement.bindLong(1, entity.getLockId());
            }
        };
        this.__updateAdapterOfLockScreenItem = new EntityDeleteOrUpdateAdapter<LockScreenItem>() {
            @Override
            protected String createQuery() {
                // There are twenty placeholders: the first nineteen set every column in the insert
                // order, and the twentieth is the WHERE lockId. OR ABORT makes a constraint clash
                // fail the statement instead of replacing a row.
                return "UPDATE OR ABORT `LockScreenItem` SET `lockId` = ?,`color` = ?,`font` = ?,`widgets` = ?,`pathwallpapernormal` = ?,`pathwallpaperblur` = ?,`path_wallpaper_home` = ?,`path_wallpaper_home_blur` = ?,`wallpaper_home_type` = ?,`wallpaper_home_color` = ?,`wallpaper_home_blur` = ?,`wallpaper_home_original_path` = ?,`formatdate` = ?,`wallpaper_emojis` = ?,`wallpaper_color` = ?,`wallpaper_alpha` = ?,`wallpaper_type` = ?,`wallpaper_position` = ?,`is_fold_out` = ? WHERE `lockId` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, LockScreenItem entity) {
                // Positions 1 to 19 repeat the insert binding. Position 1 writes the same lockId
                // that position 20 uses to find the row, so the id itself is left unchanged.
                statement.bindLong(1, entity.getLockId());
                if (entity.getColor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getColor());
                }
                statement.bindLong(3, entity.getFont());
                String stringFromList = LockScreenDao_Impl.this.__converters.widgetsToString(entity.getWidgets());
                if (stringFromList == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, stringFromList);
                }
                if (entity.getPathWallpaperNormal() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getPathWallpaperNormal());
                }
                if (entity.getPathWallpaperBlur() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getPathWallpaperBlur());
                }
                if (entity.getPathWallpaperHome() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getPathWallpaperHome());
                }
                if (entity.getPathWallpaperHomeBlur() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getPathWallpaperHomeBlur());
                }
                statement.bindLong(9, entity.getHomeType());
                if (entity.getHomeColor() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindText(10, entity.getHomeColor());
                }
                statement.bindLong(11, entity.getHomeBlur() ? 1L : 0L);
                if (entity.getWallpaperHomeOriginalPath() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindText(12, entity.getWallpaperHomeOriginalPath());
                }
                statement.bindLong(13, entity.getFormatDate());
                String stringFromList2 = LockScreenDao_Impl.this.__converters.widgetsToString(entity.getEmojis());
                if (stringFromList2 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindText(14, stringFromList2);
                }
                if (entity.getWallpaperColor() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindText(15, entity.getWallpaperColor());
                }
                statement.bindLong(16, entity.getAlpha());
                statement.bindLong(17, entity.getType());
                statement.bindLong(18, entity.getPosition());
                statement.bindLong(19, entity.isFoldOut() ? 1L : 0L);
                // The entity's lockId selects the row; if no row has that id, the update changes
                // nothing.
                statement.bindLong(20, entity.getLockId());
            }
        };
    }

    /**
     * Returns an empty list, so no converter instances need to be supplied for this class; its
     * Converters is constructed directly in __converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object insertLockItem(final LockScreenItem item, Continuation<? super Long> $completion) {
        // A null item fails here with NullPointerException, before any database work is scheduled.
        Objects.requireNonNull(item);
        return DBUtil.performSuspending(this.__db, false, true, new Function1<SQLiteConnection, Long>() {
            @Override
            public Long invoke(SQLiteConnection connection) {
                // insertAndReturnId binds item and executes the insert; the id it returns is boxed
                // into a Long to match the Continuation type.
                return Long.valueOf(LockScreenDao_Impl.this.__insertAdapterOfLockScreenItem.insertAndReturnId(connection, item));
            }
        }, $completion);
    }

    @Override
    public Object updateLockItem(final LockScreenItem item, Continuation<? super Unit> $completion) {
        Objects.requireNonNull(item);
        return DBUtil.performSuspending(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
            @Override
            public Unit invoke(SQLiteConnection connection) {
                LockScreenDao_Impl.this.__updateAdapterOfLockScreenItem.handle(connection, item);
                return Unit.INSTANCE;
            }
        }, $completion);
    }

    @Override
    public Object deleteLockItem(final LockScreenItem item, Continuation<? super Unit> $completion) {
        Objects.requireNonNull(item);
        return DBUtil.performSuspending(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
            @Override
            public Unit invoke(SQLiteConnection connection) {
                LockScreenDao_Impl.this.__deleteAdapterOfLockScreenItem.handle(connection, item);
                return Unit.INSTANCE;
            }
        }, $completion);
    }

    @Override
    public Object getLockById(final long lockId, Continuation<? super LockScreenItem> $completion) {
        // LIKE with a bound integer compares the text forms of both sides. Digits contain no
        // wildcard characters, so id 12 matches a row holding 12 but not one holding 123.
        final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
        return DBUtil.performSuspending(this.__db, true, false, new Function1<SQLiteConnection, LockScreenItem>() {
            @Override
            public LockScreenItem invoke(SQLiteConnection connection) {
                LockScreenItem lockScreenItem;
                String stringFromListWidgets;
                String stringFromListWidgets2;
                // The statement is prepared on every call and closed in the finally block, even
                // when a column lookup or a list conversion throws.
                SQLiteStatement statement = connection.prepare(_sql);
                try {
                    // The id fills position 1, the query's only placeholder.
                    statement.bindLong(1, lockId);
                    // Column positions are looked up by name once, before stepping, so the reader
                    // does not depend on the column order of SELECT *. A column that is missing
                    // throws here instead of reading the wrong value.
                    int lockIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lockId");
                    int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                    int fontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "font");
                    int widgetsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "widgets");
                    int pathWallpaperNormalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pathwallpapernormal");
                    int pathWallpaperBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pathwallpaperblur");
                    int pathWallpaperHomeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path_wallpaper_home");
                    int pathWallpaperHomeBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path_wallpaper_home_blur");
                    int homeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_type");
                    int homeColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_color");
                    int homeBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_blur");
                    int wallpaperHomeOriginalPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_original_path");
                    int formatDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "formatdate");
                    int emojisIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_emojis");
                    int wallpaperColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_color");
                    int alphaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_alpha");
                    int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_type");
                    int positionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_position");
                    int isFoldOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_fold_out");
                    // Only the first result row is read.
                    if (statement.step()) {
                        long _tmpLockId = statement.getLong(lockIdIndex);
                        String _tmpColor = statement.isNull(colorIndex) ? null : statement.getText(colorIndex);
                        // Integer columns come back as long and are narrowed to int, keeping the
                        // low 32 bits; a stored 3 reads back as 3.
                        int _tmpFont = (int) statement.getLong(fontIndex);
                        // A NULL widgets column is passed on as null, which stringToWidgets turns
                        // into an empty list rather than null.
                        if (statement.isNull(widgetsIndex)) {
                            stringFromListWidgets = null;
                        } else {
                            stringFromListWidgets = statement.getText(widgetsIndex);
                        }
                        List<String> _tmpWidgets = LockScreenDao_Impl.this.__converters.stringToWidgets(stringFromListWidgets);
                        String _tmpPathWallpaperNormal = statement.isNull(pathWallpaperNormalIndex) ? null : statement.getText(pathWallpaperNormalIndex);
                        String _tmpPathWallpaperBlur = statement.isNull(pathWallpaperBlurIndex) ? null : statement.getText(pathWallpaperBlurIndex);
                        String _tmpPathWallpaperHome = statement.isNull(pathWallpaperHomeIndex) ? null : statement.getText(pathWallpaperHomeIndex);
                        String _tmpPathWallpaperHomeBlur = statement.isNull(pathWallpaperHomeBlurIndex) ? null : statement.getText(pathWallpaperHomeBlurIndex);
                        int _tmpHomeType = (int) statement.getLong(homeTypeIndex);
                        String _tmpHomeColor = statement.isNull(homeColorIndex) ? null : statement.getText(homeColorIndex);
                        // A stored 1 reads as true and 0 as false; any other nonzero value also
                        // reads as true.
                        boolean _tmpHomeBlur = ((int) statement.getLong(homeBlurIndex)) != 0;
                        String _tmpWallpaperHomeOriginalPath = statement.isNull(wallpaperHomeOriginalPathIndex) ? null : statement.getText(wallpaperHomeOriginalPathIndex);
                        int _tmpFormatDate = (int) statement.getLong(formatDateIndex);
                        if (statement.isNull(emojisIndex)) {
                            stringFromListWidgets2 = null;
                        } else {
                            stringFromListWidgets2 = statement.getText(emojisIndex);
                        }
                        // Emojis are decoded the same way as widgets, so a NULL or empty column
                        // yields an empty list.
                        List<String> _tmpEmojis = LockScreenDao_Impl.this.__converters.stringToWidgets(stringFromListWidgets2);
                        String _tmpWallpaperColor = statement.isNull(wallpaperColorIndex) ? null : statement.getText(wallpaperColorIndex);
                        int _tmpAlpha = (int) statement.getLong(alphaIndex);
                        int _tmpType = (int) statement.getLong(typeIndex);
                        int _tmpPosition = (int) statement.getLong(positionIndex);
                        boolean _tmpIsFoldOut = ((int) statement.getLong(isFoldOutIndex)) != 0;
                        // Arguments follow the LockScreenItem constructor order. Swapping two
                        // values of the same type here, such as two paths, would still compile but
                        // would mix up the fields.
                        lockScreenItem = new LockScreenItem(_tmpLockId, _tmpColor, _tmpFont, _tmpWidgets, _tmpPathWallpaperNormal, _tmpPathWallpaperBlur, _tmpPathWallpaperHome, _tmpPathWallpaperHomeBlur, _tmpHomeType, _tmpHomeColor, _tmpHomeBlur, _tmpWallpaperHomeOriginalPath, _tmpFormatDate, _tmpEmojis, _tmpWallpaperColor, _tmpAlpha, _tmpType, _tmpPosition, _tmpIsFoldOut);
                    } else {
                        // A missing id gives the caller null, not an exception.
                        lockScreenItem = null;
                    }
                    return lockScreenItem;
                } finally {
                    // Closing here frees the prepared statement on both the found and the
                    // not-found paths.
                    statement.close();
                }
            }
        }, $completion);
    }

    @Override
    public LockScreenItem getLockByIdBlocking(final long lockId) {
        final String _sql = "SELECT * FROM lockscreenitem WHERE lockId LIKE ?";
        // The read-only, no-transaction flags are the same as in the suspending version.
        return (LockScreenItem) DBUtil.performBlocking(this.__db, true, false, new Function1<SQLiteConnection, LockScreenItem>() {
            @Override
            public LockScreenItem invoke(SQLiteConnection connection) {
                LockScreenItem lockScreenItem;
                String stringFromListWidgets;
                String stringFromListWidgets2;
                SQLiteStatement statement = connection.prepare(_sql);
                try {
                    // The binding and column lookups repeat getLockById step by step. A change to
                    // one of the three readers in this class must be copied to the other two.
                    statement.bindLong(1, lockId);
                    int lockIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lockId");
                    int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                    int fontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "font");
                    int widgetsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "widgets");
                    int pathWallpaperNormalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pathwallpapernormal");
                    int pathWallpaperBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pathwallpaperblur");
                    int pathWallpaperHomeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path_wallpaper_home");
                    int pathWallpaperHomeBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path_wallpaper_home_blur");
                    int homeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_type");
                    int homeColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_color");
                    int homeBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_blur");
                    int wallpaperHomeOriginalPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_original_path");
                    int formatDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "formatdate");
                    int emojisIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_emojis");
                    int wallpaperColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_color");
                    int alphaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_alpha");
                    int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_type");
                    int positionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_position");
                    int isFoldOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_fold_out");
                    // As in getLockById, only the first row becomes the result.
                    if (statement.step()) {
                        long _tmpLockId = statement.getLong(lockIdIndex);
                        String _tmpColor = statement.isNull(colorIndex) ? null : statement.getText(colorIndex);
                        int _tmpFont = (int) statement.getLong(fontIndex);
                        if (statement.isNull(widgetsIndex)) {
                            stringFromListWidgets = null;
                        } else {
                            stringFromListWidgets = statement.getText(widgetsIndex);
                        }
                        List<String> _tmpWidgets = LockScreenDao_Impl.this.__converters.stringToWidgets(stringFromListWidgets);
                        String _tmpPathWallpaperNormal = statement.isNull(pathWallpaperNormalIndex) ? null : statement.getText(pathWallpaperNormalIndex);
                        String _tmpPathWallpaperBlur = statement.isNull(pathWallpaperBlurIndex) ? null : statement.getText(pathWallpaperBlurIndex);
                        String _tmpPathWallpaperHome = statement.isNull(pathWallpaperHomeIndex) ? null : statement.getText(pathWallpaperHomeIndex);
                        String _tmpPathWallpaperHomeBlur = statement.isNull(pathWallpaperHomeBlurIndex) ? null : statement.getText(pathWallpaperHomeBlurIndex);
                        int _tmpHomeType = (int) statement.getLong(homeTypeIndex);
                        String _tmpHomeColor = statement.isNull(homeColorIndex) ? null : statement.getText(homeColorIndex);
                        boolean _tmpHomeBlur = ((int) statement.getLong(homeBlurIndex)) != 0;
                        String _tmpWallpaperHomeOriginalPath = statement.isNull(wallpaperHomeOriginalPathIndex) ? null : statement.getText(wallpaperHomeOriginalPathIndex);
                        int _tmpFormatDate = (int) statement.getLong(formatDateIndex);
                        if (statement.isNull(emojisIndex)) {
                            stringFromListWidgets2 = null;
                        } else {
                            stringFromListWidgets2 = statement.getText(emojisIndex);
                        }
                        List<String> _tmpEmojis = LockScreenDao_Impl.this.__converters.stringToWidgets(stringFromListWidgets2);
                        String _tmpWallpaperColor = statement.isNull(wallpaperColorIndex) ? null : statement.getText(wallpaperColorIndex);
                        int _tmpAlpha = (int) statement.getLong(alphaIndex);
                        int _tmpType = (int) statement.getLong(typeIndex);
                        int _tmpPosition = (int) statement.getLong(positionIndex);
                        boolean _tmpIsFoldOut = ((int) statement.getLong(isFoldOutIndex)) != 0;
                        lockScreenItem = new LockScreenItem(_tmpLockId, _tmpColor, _tmpFont, _tmpWidgets, _tmpPathWallpaperNormal, _tmpPathWallpaperBlur, _tmpPathWallpaperHome, _tmpPathWallpaperHomeBlur, _tmpHomeType, _tmpHomeColor, _tmpHomeBlur, _tmpWallpaperHomeOriginalPath, _tmpFormatDate, _tmpEmojis, _tmpWallpaperColor, _tmpAlpha, _tmpType, _tmpPosition, _tmpIsFoldOut);
                    } else {
                        // Null again marks an id with no matching row.
                        lockScreenItem = null;
                    }
                    return lockScreenItem;
                } finally {
                    // The statement is closed before performBlocking hands the result back.
                    statement.close();
                }
            }
        });
    }

    @Override
    public Object getAll(final boolean isFoldOut, Continuation<? super List<LockScreenItem>> $completion) {
        final String _sql = "SELECT * FROM lockscreenitem WHERE is_fold_out = ?";
        return DBUtil.performSuspending(this.__db, true, false, new Function1<SQLiteConnection, List<LockScreenItem>>() {
            @Override
            public List<LockScreenItem> invoke(SQLiteConnection connection) {
                String stringFromListWidgets;
                String stringFromListWidgets2;
                SQLiteStatement statement = connection.prepare(_sql);
                try {
                    // The flag is bound as 1 or 0 to match how the adapters store it, so true
                    // selects rows written with isFoldOut true.
                    statement.bindLong(1, isFoldOut ? 1L : 0L);
                    int lockIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lockId");
                    int colorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "color");
                    int fontIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "font");
                    int widgetsIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "widgets");
                    int pathWallpaperNormalIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pathwallpapernormal");
                    int pathWallpaperBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pathwallpaperblur");
                    int pathWallpaperHomeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path_wallpaper_home");
                    int pathWallpaperHomeBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "path_wallpaper_home_blur");
                    int homeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_type");
                    int homeColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_color");
                    int homeBlurIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_blur");
                    int wallpaperHomeOriginalPathIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_home_original_path");
                    int formatDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "formatdate");
                    int emojisIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_emojis");
                    int wallpaperColorIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_color");
                    int alphaIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_alpha");
                    int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_type");
                    int positionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "wallpaper_position");
                    int isFoldOutIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_fold_out");
                    // The list starts empty, so when no rows match the caller receives an empty
                    // list, never null.
                    List<LockScreenItem> _result = new ArrayList<>();
                    // Steps until the rows run out. Each row is converted as in getLockById,
                    // including empty lists for NULL JSON columns.
                    while (statement.step()) {
                        long _tmpLockId = statement.getLong(lockIdIndex);
                        String _tmpColor = statement.isNull(colorIndex) ? null : statement.getText(colorIndex);
                        int _tmpFont = (int) statement.getLong(fontIndex);
                        if (statement.isNull(widgetsIndex)) {
                            stringFromListWidgets = null;
                        } else {
                            stringFromListWidgets = statement.getText(widgetsIndex);
                        }
                        List<String> _tmpWidgets = LockScreenDao_Impl.this.__converters.stringToWidgets(stringFromListWidgets);
                        String _tmpPathWallpaperNormal = statement.isNull(pathWallpaperNormalIndex) ? null : statement.getText(pathWallpaperNormalIndex);
                        String _tmpPathWallpaperBlur = statement.isNull(pathWallpaperBlurIndex) ? null : statement.getText(pathWallpaperBlurIndex);
                        String _tmpPathWallpaperHome = statement.isNull(pathWallpaperHomeIndex) ? null : statement.getText(pathWallpaperHomeIndex);
                        String _tmpPathWallpaperHomeBlur = statement.isNull(pathWallpaperHomeBlurIndex) ? null : statement.getText(pathWallpaperHomeBlurIndex);
                        int _tmpHomeType = (int) statement.getLong(homeTypeIndex);
                        String _tmpHomeColor = statement.isNull(homeColorIndex) ? null : statement.getText(homeColorIndex);
                        boolean _tmpHomeBlur = ((int) statement.getLong(homeBlurIndex)) != 0;
                        String _tmpWallpaperHomeOriginalPath = statement.isNull(wallpaperHomeOriginalPathIndex) ? null : statement.getText(wallpaperHomeOriginalPathIndex);
                        int _tmpFormatDate = (int) statement.getLong(formatDateIndex);
                        if (statement.isNull(emojisIndex)) {
                            stringFromListWidgets2 = null;
                        } else {
                            stringFromListWidgets2 = statement.getText(emojisIndex);
                        }
                        List<String> _tmpEmojis = LockScreenDao_Impl.this.__converters.stringToWidgets(stringFromListWidgets2);
                        String _tmpWallpaperColor = statement.isNull(wallpaperColorIndex) ? null : statement.getText(wallpaperColorIndex);
                        int _tmpAlpha = (int) statement.getLong(alphaIndex);
                        int _tmpType = (int) statement.getLong(typeIndex);
                        int _tmpPosition = (int) statement.getLong(positionIndex);
                        boolean _tmpIsFoldOut = ((int) statement.getLong(isFoldOutIndex)) != 0;
                        // Each row becomes its own LockScreenItem with freshly decoded lists.
                        _result.add(new LockScreenItem(_tmpLockId, _tmpColor, _tmpFont, _tmpWidgets, _tmpPathWallpaperNormal, _tmpPathWallpaperBlur, _tmpPathWallpaperHome, _tmpPathWallpaperHomeBlur, _tmpHomeType, _tmpHomeColor, _tmpHomeBlur, _tmpWallpaperHomeOriginalPath, _tmpFormatDate, _tmpEmojis, _tmpWallpaperColor, _tmpAlpha, _tmpType, _tmpPosition, _tmpIsFoldOut));
                    }
                    // The list is returned only after every row has been read; the finally block
                    // then closes the statement.
                    return _result;
                } finally {
                    statement.close();
                }
            }
        }, $completion);
    }

    @Override
    public Object updatePathHome(final String pathWallpaperHome, final String pathWallpaperHomeBlur, final int homeType, final String homeColor, final boolean homeBlur, final String wallpaperHomeOriginalPath, final long lockId, Continuation<? super Unit> $completion) {
        // Placeholders 1 to 6 take the new values in the order written here, and 7 takes the id.
        // When no row has that id, the statement changes nothing and nothing is reported to the
        // caller.
        final String _sql = "UPDATE lockscreenitem SET path_wallpaper_home = ?, path_wallpaper_home_blur = ?, wallpaper_home_type = ?, wallpaper_home_color = ?, wallpaper_home_blur = ?, wallpaper_home_original_path = ? WHERE lockId = ?";
        return DBUtil.performSuspending(this.__db, false, true, new Function1<SQLiteConnection, Unit>() {
            @Override
            public Unit invoke(SQLiteConnection connection) {
                SQLiteStatement statement = connection.prepare(_sql);
                try {
                    // A null path or color is written as SQL NULL, which clears the stored value
                    // rather than keeping it.
                    if (pathWallpaperHome == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, pathWallpaperHome);
                    }
                    if (pathWallpaperHomeBlur == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, pathWallpaperHomeBlur);
                    }
                    statement.bindLong(3, homeType);
                    if (homeColor == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindText(4, homeColor);
                    }
                    // homeBlur is stored as 1 or 0, the same encoding the readers decode.
                    statement.bindLong(5, homeBlur ? 1L : 0L);
                    if (wallpaperHomeOriginalPath == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindText(6, wallpaperHomeOriginalPath);
                    }
                    // lockId binds last because the WHERE clause holds the seventh placeholder.
                    statement.bindLong(7, lockId);
                    // A single step executes the UPDATE; it produces no rows, so its result is not
                    // needed.
                    statement.step();
                    return Unit.INSTANCE;
                } finally {
                    // Closing in finally frees the statement whether or not the bind or the step
                    // threw.
                    statement.close();
                }
            }
        }, $completion);
    }
}
