/*
 * Implements the icon configuration DAO over Room's SQLiteConnection API. Each public method hands
 * a private worker to DBUtil.performBlocking or performSuspending, with flags true, false for
 * read-only queries and false, true for writes run in a transaction. Query workers prepare a
 * statement, bind the search text, map rows to IconConfig through the shared converter and close
 * the statement on every path. Inserts and updates go through adapters built in the constructor,
 * which bind the Intent as a URI string, the bitmap as a blob and the hidden flag as 1 or 0.
 */
package app.icon2;

import android.content.Intent;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class IconConfigDaoImpl implements IconConfigDao {
    /**
     * One converter serves all adapters and every row mapper, so Intent and Bitmap encoding on
     * write matches decoding on read.
     */
    private final IconConverter converter = new IconConverter();
    private final RoomDatabase database;
    private final EntityDeleteOrUpdateAdapter deleteAdapter;
    private final EntityInsertAdapter insertAdapter;
    private final EntityDeleteOrUpdateAdapter updateAdapter;

    /**
     * The adapters capture the converter field; Java runs field initialisers before the
     * constructor body, so it is already set here.
     */
    public IconConfigDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Placeholders 1 to 4 follow the INSERT column list; a null title or bitmap becomes SQL
        // NULL, and true is stored as 1, the value queryHidden and countHiddenInner filter on.
        this.insertAdapter = new EntityInsertAdapter<IconConfig>() {
            @Override
            protected void bind(SQLiteStatement supportSQLiteStatement, IconConfig iconConfig) {
                String uriString = IconConfigDaoImpl.this.converter.toUriString(iconConfig.intent);
                if (uriString == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindText(1, uriString);
                }
                String str = iconConfig.title;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindText(2, str);
                }
                byte[] bytes = IconConfigDaoImpl.this.converter.toBytes(iconConfig.icon);
                if (bytes == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindBlob(3, bytes);
                }
                supportSQLiteStatement.bindLong(4, iconConfig.hidden ? 1 : 0);
            }

            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint is deleted before the
                // new row goes in, so such a clash does not make the insert fail.
                return "INSERT OR REPLACE INTO `icon_config` (`intent`,`title`,`icon`,`is_hided`) VALUES (?,?,?,?)";
            }
        };
        // Binds only the intent URI string, matched by exact equality, unlike deleteByIntent,
        // which matches by substring.
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter<IconConfig>() {
            @Override
            protected void bind(SQLiteStatement supportSQLiteStatement, IconConfig iconConfig) {
                String uriString = IconConfigDaoImpl.this.converter.toUriString(iconConfig.intent);
                if (uriString == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindText(1, uriString);
                }
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `icon_config` WHERE `intent` = ?";
            }
        };
        // Binds the same four values as the insert adapter, then the intent again as placeholder
        // 5. Because SET and WHERE use the same intent, an update can change title, icon and flag
        // but never move a row to another intent; a config whose intent is not stored changes zero
        // rows.
        this.updateAdapter = new EntityDeleteOrUpdateAdapter<IconConfig>() {
            @Override
            protected void bind(SQLiteStatement supportSQLiteStatement, IconConfig iconConfig) {
                String uriString = IconConfigDaoImpl.this.converter.toUriString(iconConfig.intent);
                if (uriString == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindText(1, uriString);
                }
                String str = iconConfig.title;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindText(2, str);
                }
                byte[] bytes = IconConfigDaoImpl.this.converter.toBytes(iconConfig.icon);
                if (bytes == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindBlob(3, bytes);
                }
                supportSQLiteStatement.bindLong(4, iconConfig.hidden ? 1 : 0);
                // The intent also identifies the row in the WHERE clause.
                String uriString2 = IconConfigDaoImpl.this.converter.toUriString(iconConfig.intent);
                if (uriString2 == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindText(5, uriString2);
                }
            }

            @Override
            protected String createQuery() {
                return "UPDATE OR REPLACE `icon_config` SET `intent` = ?,`title` = ?,`icon` = ?,`is_hided` = ? WHERE `intent` = ?";
            }
        };
    }

    /**
     * Reports no Room type converters; Intent and Bitmap columns are converted by hand through the
     * converter field.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Blocking read on a read-only connection outside a transaction; returns the worker's
     * IconConfig, or null when nothing matches.
     */
    @Override
    public IconConfig findByIntent(String str) {
        return (IconConfig) DBUtil.performBlocking(this.database, true, false, connection -> findByIntentInner(str, connection));
    }

    /**
     * Blocking count of hidden rows whose intent contains the text; the worker's boxed Integer is
     * unboxed here.
     */
    @Override
    public int countHiddenByIntent(String str) {
        return ((Integer) DBUtil.performBlocking(this.database, true, false, connection -> countHiddenInner(str, connection))).intValue();
    }

    /**
     * Suspending twin of findByIntent; the config arrives through the Continuation, or the call
     * returns the suspension marker.
     */
    @Override
    public Object findByIntentSuspend(String str, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> findByIntentSuspendInner(str, connection), continuation);
    }

    /**
     * Blocking write in a transaction; returns the rows the update adapter changed, 0 when no
     * stored intent equals the config's.
     */
    @Override
    public int updateConfig(IconConfig iconConfig) {
        return ((Integer) DBUtil.performBlocking(this.database, false, true, connection -> updateInner(iconConfig, connection))).intValue();
    }

    /**
     * Suspending insert; the row id arrives through the Continuation.
     */
    @Override
    public Object insertConfigSuspend(IconConfig iconConfig, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> insertInnerSuspend(iconConfig, connection), continuation);
    }

    /**
     * Blocking insert returning the id the insert adapter reports.
     */
    @Override
    public long insertConfig(IconConfig iconConfig) {
        return ((Long) DBUtil.performBlocking(this.database, false, true, connection -> insertInner(iconConfig, connection))).longValue();
    }

    /**
     * Suspending update; the changed-row count arrives through the Continuation.
     */
    @Override
    public Object updateConfigSuspend(IconConfig iconConfig, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, connection -> updateInnerSuspend(iconConfig, connection), continuation);
    }

    /**
     * Blocking substring delete in a write transaction; the worker's null result is discarded.
     */
    @Override
    public void deleteByIntent(String str) {
        DBUtil.performBlocking(this.database, false, true, connection -> deleteByIntentInner(str, connection));
    }

    /**
     * Same match as findByIntent, but the query stops after one row.
     */
    @Override
    public IconConfig findFirstByIntent(String str) {
        return (IconConfig) DBUtil.performBlocking(this.database, true, false, connection -> findFirstByIntentInner(str, connection));
    }

    /**
     * Suspending read of every hidden config, an empty list when none are hidden.
     */
    @Override
    public Object queryHiddenSuspend(Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, connection -> queryHidden(connection), continuation);
    }

    /**
     * Blocking read of the whole table, unfiltered.
     */
    @Override
    public List<IconConfig> queryAll() {
        return (List) DBUtil.performBlocking(this.database, true, false, connection -> queryAllInner(connection));
    }

    /**
     * The argument is wrapped in % wildcards, so abc matches any intent URI containing abc, and %
     * or _ inside it also act as wildcards. A null argument makes the pattern NULL, so nothing
     * matches and null is returned. Only the first stepped row is mapped; with several matches and
     * no ORDER BY, which one comes back is not fixed.
     */
    private IconConfig findByIntentInner(String str, SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%'");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            // Column positions are resolved by name once, before stepping; a missing column throws
            // instead of reading the wrong slot.
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intent");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int hiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hided");
            // Stays null when the icon column is SQL NULL, which toBitmap turns into a null
            // Bitmap.
            byte[] bArr = null;
            IconConfig result = null;
            if (statement.step()) {
                String uriString = statement.isNull(columnIndex) ? null : statement.getText(columnIndex);
                Intent parseUri = this.converter.parseUri(uriString);
                String string = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                if (!statement.isNull(iconIndex)) {
                    bArr = statement.getBlob(iconIndex);
                }
                // is_hided is read as a number; any non-zero value maps to hidden.
                result = new IconConfig(parseUri, string, this.converter.toBitmap(bArr), ((int) statement.getLong(hiddenIndex)) != 0);
            }
            // Closed here on success and again in the catch before rethrowing, so the statement is
            // released either way.
            statement.close();
            return result;
        } catch (Throwable th) {
            statement.close();
            throw th;
        }
    }

    /**
     * Same pattern and mapping as findByIntentInner, with LIMIT 1 so SQLite stops after the first
     * match.
     */
    private IconConfig findFirstByIntentInner(String str, SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%' LIMIT 1");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intent");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int hiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hided");
            byte[] bArr = null;
            IconConfig result = null;
            if (statement.step()) {
                String uriString = statement.isNull(columnIndex) ? null : statement.getText(columnIndex);
                Intent parseUri = this.converter.parseUri(uriString);
                String string = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                if (!statement.isNull(iconIndex)) {
                    bArr = statement.getBlob(iconIndex);
                }
                result = new IconConfig(parseUri, string, this.converter.toBitmap(bArr), ((int) statement.getLong(hiddenIndex)) != 0);
            }
            statement.close();
            return result;
        } catch (Throwable th) {
            statement.close();
            throw th;
        }
    }

    /**
     * Maps every row, in whatever order SQLite returns them, into a new list; an empty table gives
     * an empty list, never null. The finally block closes the statement on both paths.
     */
    private List<IconConfig> queryAllInner(SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("SELECT * FROM icon_config");
        try {
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intent");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int hiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hided");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                String string = statement.isNull(columnIndex) ? null : statement.getText(columnIndex);
                Intent parseUri = this.converter.parseUri(string);
                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                arrayList.add(new IconConfig(parseUri, title, this.converter.toBitmap(statement.isNull(iconIndex) ? null : statement.getBlob(iconIndex)), ((int) statement.getLong(hiddenIndex)) != 0));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Identical to findByIntentInner but serves the suspending lookup; keep the two in step so
     * both paths return the same row.
     */
    private IconConfig findByIntentSuspendInner(String str, SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("SELECT * FROM icon_config WHERE intent LIKE '%' || ? || '%'");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intent");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int hiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hided");
            byte[] bArr = null;
            IconConfig result = null;
            if (statement.step()) {
                String uriString = statement.isNull(columnIndex) ? null : statement.getText(columnIndex);
                Intent parseUri = this.converter.parseUri(uriString);
                String string = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                if (!statement.isNull(iconIndex)) {
                    bArr = statement.getBlob(iconIndex);
                }
                result = new IconConfig(parseUri, string, this.converter.toBitmap(bArr), ((int) statement.getLong(hiddenIndex)) != 0);
            }
            statement.close();
            return result;
        } catch (Throwable th) {
            statement.close();
            throw th;
        }
    }

    /**
     * Runs the update adapter on the given connection and boxes the changed-row count for DBUtil.
     */
    private Integer updateInnerSuspend(IconConfig iconConfig, SQLiteConnection db) {
        return Integer.valueOf(this.updateAdapter.handle(db, iconConfig));
    }

    /**
     * Runs the insert adapter and boxes the row id it returns.
     */
    private Long insertInner(IconConfig iconConfig, SQLiteConnection db) {
        return Long.valueOf(this.insertAdapter.insertAndReturnId(db, iconConfig));
    }

    private Integer updateInner(IconConfig iconConfig, SQLiteConnection db) {
        return Integer.valueOf(this.updateAdapter.handle(db, iconConfig));
    }

    private Long insertInnerSuspend(IconConfig iconConfig, SQLiteConnection db) {
        return Long.valueOf(this.insertAdapter.insertAndReturnId(db, iconConfig));
    }

    /**
     * Filters on is_hided = 1, the value the adapters write for true, so every config in the list
     * is hidden; empty when none are.
     */
    private List<IconConfig> queryHidden(SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("SELECT * FROM icon_config WHERE is_hided = 1");
        try {
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "intent");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int iconIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "icon");
            int hiddenIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_hided");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                String string = statement.isNull(columnIndex) ? null : statement.getText(columnIndex);
                Intent parseUri = this.converter.parseUri(string);
                String title = statement.isNull(titleIndex) ? null : statement.getText(titleIndex);
                arrayList.add(new IconConfig(parseUri, title, this.converter.toBitmap(statement.isNull(iconIndex) ? null : statement.getBlob(iconIndex)), ((int) statement.getLong(hiddenIndex)) != 0));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * COUNT(1) always yields one row, so step() is true and the 0 fallback only guards an empty
     * result. The long count is narrowed to int; a null argument matches nothing, giving 0.
     */
    private static Integer countHiddenInner(String str, SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("SELECT COUNT(1) FROM icon_config WHERE is_hided = 1 AND intent LIKE '%' || ? || '%'");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Deletes every row whose intent contains the text, so one call can remove several configs; an
     * empty string builds %%, matching every non-null intent. Returns null only because DBUtil's
     * block must return a value.
     */
    private static Object deleteByIntentInner(String str, SQLiteConnection db) {
        SQLiteStatement statement = db.prepare("DELETE FROM icon_config WHERE intent LIKE '%' || ? || '%'");
        try {
            if (str == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, str);
            }
            // Stepping once executes the delete.
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}
