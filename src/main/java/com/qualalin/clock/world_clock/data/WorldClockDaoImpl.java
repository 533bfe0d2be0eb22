/*
 * Implements the world clock DAO on Room's connection-based API. Each public operation hands a
 * lambda to DBUtil.performSuspending, which runs it on a SQLiteConnection and resumes the caller's
 * continuation. The lambdas call the static helpers at the bottom of the class. Writes go through
 * two adapters built once in the constructor: an INSERT OR REPLACE over all five columns and a
 * DELETE keyed by timezone_id. Reads map every row of world_clock into a new WorldClock list.
 */
package com.qualalin.clock.world_clock.data;

import androidx.room.util.SQLiteStatementUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.qualalin.clock.world_clock.model.WorldClock;

public final class WorldClockDaoImpl implements WorldClockDao {
    private final RoomDatabase database;
    private final EntityDeleteOrUpdateAdapter<WorldClock> deletionAdapter;
    private final EntityInsertAdapter<WorldClock> insertionAdapter;

    public WorldClockDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds placeholders in the column order timezone_id, name, country, order, widgetId.
        // Indices are 1-based and must match the column list in createQuery. Null strings are
        // bound explicitly as SQL NULL.
        this.insertionAdapter = new EntityInsertAdapter<WorldClock>() {
            @Override
            protected void bind(SQLiteStatement sqlStatement, WorldClock worldClock) {
                if (worldClock.getTimezoneId() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, worldClock.getTimezoneId());
                }
                if (worldClock.getName() == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindText(2, worldClock.getName());
                }
                if (worldClock.getCountry() == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindText(3, worldClock.getCountry());
                }
                // order and widgetId have no null branch and are always bound as 64-bit integers.
                sqlStatement.bindLong(4, worldClock.getOrder());
                sqlStatement.bindLong(5, worldClock.getWidgetId());
            }

            @Override
            protected String createQuery() {
                // OR REPLACE makes an insert whose key clashes with an existing row overwrite that
                // row instead of failing, which lets upsert reuse this adapter.
                return "INSERT OR REPLACE INTO `world_clock` (`timezone_id`,`name`,`country`,`order`,`widgetId`) VALUES (?,?,?,?,?)";
            }
        };
        // Only timezone_id is bound, so deletion matches rows by that column alone and ignores the
        // clock's other fields.
        this.deletionAdapter = new EntityDeleteOrUpdateAdapter<WorldClock>() {
            @Override
            protected void bind(SQLiteStatement sqlStatement, WorldClock worldClock) {
                if (worldClock.getTimezoneId() == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, worldClock.getTimezoneId());
                }
            }

            @Override
            protected String createQuery() {
                return "DELETE FROM `world_clock` WHERE `timezone_id` = ?";
            }
        };
    }

    @Override
    public Object delete(WorldClock worldClock, Continuation<? super Integer> continuation) {
        // The flags request a writable connection inside a transaction. The result is the deleted
        // row count, which is 0 when no row had that timezone_id.
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> deleteEntity(this, worldClock, (SQLiteConnection) connection), continuation);
    }

    @Override
    public Object getAll(Continuation<? super List<WorldClock>> continuation) {
        // Read-only and outside a transaction, since it runs a single SELECT.
        return androidx.room.util.DBUtil.<List<WorldClock>>performSuspending(this.database, true, false, connection -> readAll((SQLiteConnection) connection), continuation);
    }

    @Override
    public Object insert(WorldClock worldClock, Continuation<? super Unit> continuation) {
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> insertEntity(this, worldClock, (SQLiteConnection) connection), continuation);
    }

    @Override
    public Object upsert(WorldClock worldClock, Continuation<? super Unit> continuation) {
        // Runs the same INSERT OR REPLACE as insert, so the two calls behave identically.
        return androidx.room.util.DBUtil.performSuspending(this.database, false, true, connection -> upsertEntity(this, worldClock, (SQLiteConnection) connection), continuation);
    }

    /**
     * Column indices are looked up by name before stepping, so a missing column throws before any
     * row is read. The finally block closes the statement even when that happens. An empty table
     * yields an empty list. order is read as a long and narrowed to int, so values outside int
     * range wrap.
     */
    public static List readAll(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM world_clock");
        try {
            int timezoneIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timezone_id");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int countryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "country");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "order");
            int widgetIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "widgetId");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                WorldClock worldClock = new WorldClock(statement.isNull(timezoneIdIndex) ? null : statement.getText(timezoneIdIndex), statement.isNull(nameIndex) ? null : statement.getText(nameIndex), statement.isNull(countryIndex) ? null : statement.getText(countryIndex), (int) statement.getLong(orderIndex), statement.getLong(widgetIdIndex));
                arrayList.add(worldClock);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    public static Integer deleteEntity(WorldClockDaoImpl dao, WorldClock worldClock, SQLiteConnection connection) {
        // handle returns how many rows the DELETE affected, boxed for the generic continuation.
        return Integer.valueOf(dao.deletionAdapter.handle(connection, worldClock));
    }

    public static Unit insertEntity(WorldClockDaoImpl dao, WorldClock worldClock, SQLiteConnection connection) {
        dao.insertionAdapter.insert(connection, worldClock);
        return Unit.INSTANCE;
    }

    public static Unit upsertEntity(WorldClockDaoImpl dao, WorldClock worldClock, SQLiteConnection connection) {
        dao.insertionAdapter.insert(connection, worldClock);
        return Unit.INSTANCE;
    }

    public static List emptyResult() {
        return Collections.EMPTY_LIST;
    }
}
