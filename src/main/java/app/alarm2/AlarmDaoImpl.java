/*
 * Implements AlarmDao over a Room database. Every AlarmDao method hands a block to
 * DBUtil.performSuspending along with the caller's continuation, so the block's return value
 * completes that continuation. Reads prepare a SELECT on the alarm table, find each column by name
 * and rebuild Alarm objects one field at a time. The two single-column updates bind their
 * arguments and report the changed-row count. Whole-entity writes go through three adapters built
 * once in the constructor and shared by all calls: a replacing insert, an aborting insert for
 * lists, and a delete keyed on id.
 */
package app.alarm2;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;

import com.qualalin.clock.alarm.model.Alarm;

public final class AlarmDaoImpl implements AlarmDao {
    private final RoomDatabase database;
    /**
     * Binds only the id, so delete removes whatever row has that id; the other fields of the Alarm
     * passed in are ignored.
     */
    private final EntityDeleteOrUpdateAdapter deleteAdapter;
    /**
     * Binds the same columns as insertAdapter but uses OR ABORT, and only insertAll uses it, so a
     * list holding an existing id fails instead of overwriting that row.
     */
    private final EntityInsertAdapter insertAbortAdapter;
    /**
     * The OR REPLACE insert used by insert: an Alarm whose id already exists replaces that row
     * instead of failing.
     */
    private final EntityInsertAdapter insertAdapter;

    /**
     * The adapters are built once here and reused by every call; the database reference is kept so
     * each call can get a connection through DBUtil.
     */
    public AlarmDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertAdapter<Alarm>() {
            @Override
            protected String createQuery() {
                // nullif turns a bound id of 0 into NULL, which for an integer primary key makes
                // SQLite choose the next id, so a new Alarm with id 0 gets a fresh key.
                return "INSERT OR REPLACE INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, Alarm alarm) {
                // Parameter indexes must follow the column list in createQuery, from id at 1 to
                // snooze at 10; a shifted index would store values in the wrong columns.
                sqliteStatement.bindLong(1, alarm.getId());
                sqliteStatement.bindLong(2, alarm.getTimeInMinutes());
                sqliteStatement.bindLong(3, alarm.getDays());
                // Booleans are stored as 1 or 0, and the read queries turn any nonzero value back
                // into true.
                sqliteStatement.bindLong(4, alarm.isEnabled() ? 1L : 0L);
                sqliteStatement.bindLong(5, alarm.getVibrate() ? 1L : 0L);
                // Nullable text needs an explicit bindNull, so a null sound title, sound URI or
                // label stays NULL in the table and reads back as null.
                if (alarm.getSoundTitle() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindText(6, alarm.getSoundTitle());
                }
                if (alarm.getSoundUri() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindText(7, alarm.getSoundUri());
                }
                if (alarm.getLabel() == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindText(8, alarm.getLabel());
                }
                sqliteStatement.bindLong(9, alarm.getOneShot() ? 1L : 0L);
                sqliteStatement.bindLong(10, alarm.getSnooze() ? 1L : 0L);
            }
        };
        this.deleteAdapter = new EntityDeleteOrUpdateAdapter<Alarm>() {
            @Override
            protected String createQuery() {
                return "DELETE FROM `alarm` WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, Alarm alarm) {
                sqliteStatement.bindLong(1, alarm.getId());
            }
        };
        this.insertAbortAdapter = new EntityInsertAdapter<Alarm>() {
            @Override
            protected String createQuery() {
                // ABORT makes a primary-key conflict raise an error for the statement instead of
                // replacing the row; nullif on the id works as in insertAdapter.
                return "INSERT OR ABORT INTO `alarm` (`id`,`timeInMinutes`,`days`,`isEnabled`,`vibrate`,`soundTitle`,`soundUri`,`label`,`oneShot`,`snooze`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement sqliteStatement, Alarm alarm) {
                sqliteStatement.bindLong(1, alarm.getId());
                sqliteStatement.bindLong(2, alarm.getTimeInMinutes());
                sqliteStatement.bindLong(3, alarm.getDays());
                sqliteStatement.bindLong(4, alarm.isEnabled() ? 1L : 0L);
                sqliteStatement.bindLong(5, alarm.getVibrate() ? 1L : 0L);
                if (alarm.getSoundTitle() == null) {
                    sqliteStatement.bindNull(6);
                } else {
                    sqliteStatement.bindText(6, alarm.getSoundTitle());
                }
                if (alarm.getSoundUri() == null) {
                    sqliteStatement.bindNull(7);
                } else {
                    sqliteStatement.bindText(7, alarm.getSoundUri());
                }
                if (alarm.getLabel() == null) {
                    sqliteStatement.bindNull(8);
                } else {
                    sqliteStatement.bindText(8, alarm.getLabel());
                }
                sqliteStatement.bindLong(9, alarm.getOneShot() ? 1L : 0L);
                sqliteStatement.bindLong(10, alarm.getSnooze() ? 1L : 0L);
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections as a raw List, so adding to it
     * throws UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Returns the number of rows the adapter deleted, which is 0 when no alarm has that id.
     */
    private Integer deleteAlarm(Alarm alarm, SQLiteConnection supportSQLiteDatabase) {
        return this.deleteAdapter.handle(supportSQLiteDatabase, alarm);
    }

    /**
     * Returns the row id SQLite reports for the inserted row, which for an Alarm bound with id 0
     * is the newly generated id.
     */
    private Long insertAlarm(Alarm alarm, SQLiteConnection supportSQLiteDatabase) {
        return this.insertAdapter.insertAndReturnId(supportSQLiteDatabase, alarm);
    }

    /**
     * Inserts the list's elements on the single connection it is given; it returns Unit because
     * insertAll has no result value.
     */
    private Unit insertAlarms(List list, SQLiteConnection supportSQLiteDatabase) {
        this.insertAbortAdapter.insert(supportSQLiteDatabase, list);
        return Unit.INSTANCE;
    }

    @Override
    public java.lang.Object getAllAlarms(Continuation continuation) {
        // The flags true, false run the block read-only and outside a transaction; the block
        // receives a connection from Room.
        return DBUtil.performSuspending(this.database, true, false, supportSQLiteDatabase -> {
            // ORDER BY timeInMinutes sorts ascending, so a value of 420 comes before 1380; rows
            // with equal values come back in no guaranteed order.
            SQLiteStatement statement = ((SQLiteConnection) supportSQLiteDatabase).prepare("SELECT * FROM alarm ORDER BY timeInMinutes");
            try {
                // Columns are looked up by name because SELECT * returns them in table order; a
                // missing column throws here, before any row is read.
                int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timeInMinutes");
                int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "days");
                int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEnabled");
                int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
                int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
                int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
                int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
                int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
                int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snooze");
                ArrayList arrayList = new ArrayList();
                // Each step advances one row, so an empty table returns an empty list, not null.
                while (statement.step()) {
                    // The int casts truncate the stored longs; the arguments must stay in the
                    // Alarm constructor's order: id, timeInMinutes, days, two flags, three texts,
                    // two flags.
                    arrayList.add(new Alarm((int) statement.getLong(columnIndexOrThrow), (int) statement.getLong(columnIndexOrThrow2), (int) statement.getLong(columnIndexOrThrow3), ((int) statement.getLong(columnIndexOrThrow4)) != 0, ((int) statement.getLong(columnIndexOrThrow5)) != 0, statement.isNull(columnIndexOrThrow6) ? null : statement.getText(columnIndexOrThrow6), statement.isNull(columnIndexOrThrow7) ? null : statement.getText(columnIndexOrThrow7), statement.isNull(columnIndexOrThrow8) ? null : statement.getText(columnIndexOrThrow8), ((int) statement.getLong(columnIndexOrThrow9)) != 0, ((int) statement.getLong(columnIndexOrThrow10)) != 0));
                }
                return arrayList;
            } finally {
                // Closing in finally releases the prepared statement even when mapping a row
                // throws.
                statement.close();
            }
        }, continuation);
    }

    @Override
    public java.lang.Object getEnabledAlarms(Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, supportSQLiteDatabase -> {
            // Matches only rows stored as 1, which is what the insert adapters and setEnabled
            // write for true; there is no ORDER BY, so rows come in no guaranteed order.
            SQLiteStatement statement = ((SQLiteConnection) supportSQLiteDatabase).prepare("SELECT * FROM alarm WHERE isEnabled = 1");
            try {
                int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timeInMinutes");
                int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "days");
                int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEnabled");
                int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
                int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
                int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
                int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
                int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
                int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snooze");
                ArrayList arrayList = new ArrayList();
                while (statement.step()) {
                    arrayList.add(new Alarm((int) statement.getLong(columnIndexOrThrow), (int) statement.getLong(columnIndexOrThrow2), (int) statement.getLong(columnIndexOrThrow3), ((int) statement.getLong(columnIndexOrThrow4)) != 0, ((int) statement.getLong(columnIndexOrThrow5)) != 0, statement.isNull(columnIndexOrThrow6) ? null : statement.getText(columnIndexOrThrow6), statement.isNull(columnIndexOrThrow7) ? null : statement.getText(columnIndexOrThrow7), statement.isNull(columnIndexOrThrow8) ? null : statement.getText(columnIndexOrThrow8), ((int) statement.getLong(columnIndexOrThrow9)) != 0, ((int) statement.getLong(columnIndexOrThrow10)) != 0));
                }
                return arrayList;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public java.lang.Object getAlarmById(final int id, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, supportSQLiteDatabase -> {
            SQLiteStatement statement = ((SQLiteConnection) supportSQLiteDatabase).prepare("SELECT * FROM alarm WHERE id = ?");
            try {
                // Binding only fills the placeholder; the query does not run until step is called
                // below.
                statement.bindLong(1, id);
                int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timeInMinutes");
                int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "days");
                int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "isEnabled");
                int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrate");
                int columnIndexOrThrow6 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundTitle");
                int columnIndexOrThrow7 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "soundUri");
                int columnIndexOrThrow8 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "label");
                int columnIndexOrThrow9 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "oneShot");
                int columnIndexOrThrow10 = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snooze");
                // Stays null when no row matches, so callers get null for an unknown id; only the
                // first row is read.
                Alarm alarm = null;
                if (statement.step()) {
                    alarm = new Alarm((int) statement.getLong(columnIndexOrThrow), (int) statement.getLong(columnIndexOrThrow2), (int) statement.getLong(columnIndexOrThrow3), ((int) statement.getLong(columnIndexOrThrow4)) != 0, ((int) statement.getLong(columnIndexOrThrow5)) != 0, statement.isNull(columnIndexOrThrow6) ? null : statement.getText(columnIndexOrThrow6), statement.isNull(columnIndexOrThrow7) ? null : statement.getText(columnIndexOrThrow7), statement.isNull(columnIndexOrThrow8) ? null : statement.getText(columnIndexOrThrow8), ((int) statement.getLong(columnIndexOrThrow9)) != 0, ((int) statement.getLong(columnIndexOrThrow10)) != 0);
                }
                return alarm;
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public java.lang.Object updateDays(final int id, final int days, Continuation continuation) {
        // The flags false, true run the update as a write inside a transaction.
        return DBUtil.performSuspending(this.database, false, true, supportSQLiteDatabase -> {
            SQLiteStatement statement = ((SQLiteConnection) supportSQLiteDatabase).prepare("UPDATE alarm SET days = ? WHERE id = ?");
            try {
                statement.bindLong(1, days);
                // Index 1 is days and 2 is id, in the order the placeholders appear in the SQL.
                statement.bindLong(2, id);
                // step runs the UPDATE; the changed-row count has to be read after it and on the
                // same connection, giving 1 for an existing id and 0 otherwise.
                statement.step();
                return SQLiteConnectionUtil.getTotalChangedRows((SQLiteConnection) supportSQLiteDatabase);
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public java.lang.Object insertAll(final List list, Continuation continuation) {
        // A null list throws NullPointerException at once, before any database work is scheduled.
        if (list != null) {
            // Because this runs inside a transaction, a conflict that aborts one element also
            // rolls back the rows this call already inserted.
            return DBUtil.performSuspending(this.database, false, true, supportSQLiteDatabase -> insertAlarms(list, (SQLiteConnection) supportSQLiteDatabase), continuation);
        }
        throw new NullPointerException();
    }

    @Override
    public java.lang.Object insert(final Alarm alarm, Continuation continuation) {
        if (alarm != null) {
            // Completes with the id of the inserted or replaced row as a Long.
            return DBUtil.performSuspending(this.database, false, true, supportSQLiteDatabase -> insertAlarm(alarm, (SQLiteConnection) supportSQLiteDatabase), continuation);
        }
        throw new NullPointerException();
    }

    @Override
    public java.lang.Object delete(final Alarm alarm, Continuation continuation) {
        if (alarm != null) {
            // Completes with the deleted-row count from deleteAlarm, which is 0 if the alarm was
            // already gone.
            return DBUtil.performSuspending(this.database, false, true, supportSQLiteDatabase -> deleteAlarm(alarm, (SQLiteConnection) supportSQLiteDatabase), continuation);
        }
        throw new NullPointerException();
    }

    @Override
    public java.lang.Object setEnabled(final int id, final boolean enabled, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, supportSQLiteDatabase -> {
            SQLiteStatement statement = ((SQLiteConnection) supportSQLiteDatabase).prepare("UPDATE alarm SET isEnabled = ? WHERE id = ?");
            try {
                // true is written as 1, so the isEnabled = 1 filters in getEnabledAlarms and
                // countEnabled pick the row up.
                statement.bindLong(1, enabled ? 1L : 0L);
                statement.bindLong(2, id);
                statement.step();
                // Same count rule as updateDays: 1 when the alarm exists, even if isEnabled
                // already held the requested value, and 0 when it does not.
                return SQLiteConnectionUtil.getTotalChangedRows((SQLiteConnection) supportSQLiteDatabase);
            } finally {
                statement.close();
            }
        }, continuation);
    }

    @Override
    public java.lang.Object countEnabled(Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, supportSQLiteDatabase -> {
            Integer num = null;
            // COUNT returns one row even when nothing matches, so with no enabled alarms the
            // result is 0.
            SQLiteStatement statement = ((SQLiteConnection) supportSQLiteDatabase).prepare("SELECT COUNT(id) FROM alarm WHERE isEnabled = 1");
            try {
                if (statement.step()) {
                    if (!statement.isNull(0)) {
                        num = Integer.valueOf((int) statement.getLong(0));
                    }
                }
                return num;
            } finally {
                statement.close();
            }
        }, continuation);
    }
}
