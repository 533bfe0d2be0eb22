/*
 * Stores app suggestion records in the app_suggestions table through Room. Each public method
 * hands a lambda to DBUtil.performSuspending, which supplies a SQLiteConnection; reads run
 * read-only without a transaction, and writes run inside one. The lambdas call queryAll,
 * queryById, insertRow or updateRow. These prepare SQL, bind or read the eight columns in one
 * fixed order, and close the statement. The two click-hour maps cross the table as text through
 * the shared JsonMapCodec: toJson2 converts them on write and fromJson2 on read.
 */
package app.suggestions.dao;

import androidx.room.util.SQLiteStatementUtil;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.qualalin.finder.image_search.image_data.JsonMapCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.suggestion.AppSuggestion;

public final class SuggestionDaoImpl implements SuggestionDao {

    private final RoomDatabase database;

    /**
     * Writes a whole row with INSERT OR REPLACE; it is built once in the constructor and reused
     * for every insert.
     */
    private final EntityInsertAdapter<AppSuggestion> insertionAdapter;

    /**
     * Rewrites every column of the row whose id matches; it is built once in the constructor.
     */
    private final EntityDeleteOrUpdateAdapter<AppSuggestion> updateAdapter;

    /**
     * One codec instance serves both adapters and both readers, so stored map text is produced and
     * parsed by the same conversion.
     */
    private final JsonMapCodec converters = new JsonMapCodec();

    public SuggestionDaoImpl(final RoomDatabase db) {
        this.database = db;
        // The adapter calls bind to fill the statement's parameters before running it; bind
        // forwards to bindEntity.
        this.insertionAdapter = new EntityInsertAdapter<AppSuggestion>() {
            protected void bind(SQLiteStatement statement, AppSuggestion entity) {
                bindEntity(statement, entity);
            }

            @Override
            protected String createQuery() {
                // When the row breaks a uniqueness constraint, SQLite removes the conflicting row
                // and inserts this one instead of failing.
                return "INSERT OR REPLACE INTO `app_suggestions` (`id`,`appName`,`packageName`,`className`,`timeClickOpenLatest`,`countClickOpen`,`timeClickOpenHourWeekDay`,`timeClickOpenHourWeekend`) VALUES (?,?,?,?,?,?,?,?)";
            }

            protected void bindEntity(final SQLiteStatement statement,
                                      final AppSuggestion entity) {
                // Parameter indexes 1 to 8 follow the column list in createQuery, and changing
                // either order without the other stores values in the wrong columns. Null text
                // fields bind SQL NULL.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getAppName());
                }
                if (entity.getPackageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getPackageName());
                }
                if (entity.getClassName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getClassName());
                }
                // The two numeric fields are primitives, so they are bound directly with no null
                // check.
                statement.bindLong(5, entity.getTimeClickOpenLatest());
                statement.bindLong(6, entity.getCountClickOpen());
                // The codec turns the weekday map into text; a null result is stored as SQL NULL.
                final String _tmp = SuggestionDaoImpl.this.converters.toJson2(entity.getTimeClickOpenHourWeekDay());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, _tmp);
                }
                // The weekend map goes through the same conversion and is stored in column 8.
                final String _tmp_1 = SuggestionDaoImpl.this.converters.toJson2(entity.getTimeClickOpenHourWeekend());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, _tmp_1);
                }
            }
        };
        this.updateAdapter = new EntityDeleteOrUpdateAdapter<AppSuggestion>() {
            protected void bind(SQLiteStatement statement, AppSuggestion entity) {
                bindEntity(statement, entity);
            }

            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint violation fail the statement with an error, but a
                // match on no rows is not an error. Index 1 sets id to the same value the WHERE
                // clause matches, so the id column is rewritten with its own value.
                return "UPDATE OR ABORT `app_suggestions` SET `id` = ?,`appName` = ?,`packageName` = ?,`className` = ?,`timeClickOpenLatest` = ?,`countClickOpen` = ?,`timeClickOpenHourWeekDay` = ?,`timeClickOpenHourWeekend` = ? WHERE `id` = ?";
            }

            protected void bindEntity(final SQLiteStatement statement,
                                      final AppSuggestion entity) {
                // Indexes 1 to 8 fill the SET list in the same order as the insert; index 9 fills
                // the WHERE clause.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, entity.getId());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, entity.getAppName());
                }
                if (entity.getPackageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getPackageName());
                }
                if (entity.getClassName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getClassName());
                }
                statement.bindLong(5, entity.getTimeClickOpenLatest());
                statement.bindLong(6, entity.getCountClickOpen());
                final String _tmp = SuggestionDaoImpl.this.converters.toJson2(entity.getTimeClickOpenHourWeekDay());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, _tmp);
                }
                final String _tmp_1 = SuggestionDaoImpl.this.converters.toJson2(entity.getTimeClickOpenHourWeekend());
                if (_tmp_1 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, _tmp_1);
                }
                // The WHERE clause matches on the entity's id
                if (entity.getId() == null) {
                    // In SQL, id = NULL is never true, so an entity with a null id updates no row.
                    statement.bindNull(9);
                } else {
                    statement.bindText(9, entity.getId());
                }
            }
        };
    }

    /**
     * Returns the single shared immutable empty list; any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Reads every row into a new list in the order SQLite returns them, which is unspecified
     * without ORDER BY. An empty table gives an empty list, never null.
     */
    public List<AppSuggestion> queryAll(final SQLiteConnection db) {
        final String _sql = "SELECT * FROM app_suggestions";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
            // Column positions are looked up by name once before the loop, so the order of columns
            // in the table does not matter. A missing column throws before any row is read.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
            final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
            final int _columnIndexOfClassName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "className");
            final int _columnIndexOfTimeClickOpenLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeClickOpenLatest");
            final int _columnIndexOfCountClickOpen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countClickOpen");
            final int _columnIndexOfTimeClickOpenHourWeekDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeClickOpenHourWeekDay");
            final int _columnIndexOfTimeClickOpenHourWeekend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeClickOpenHourWeekend");
            final List<AppSuggestion> _result = new ArrayList<AppSuggestion>();
            // Each step advances to the next row; false means no rows remain.
            while (_stmt.step()) {
                final String _tmpId;
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getText(_columnIndexOfId);
                }
                final String _tmpAppName;
                if (_stmt.isNull(_columnIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _stmt.getText(_columnIndexOfAppName);
                }
                final String _tmpPackageName;
                if (_stmt.isNull(_columnIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_stmt.isNull(_columnIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _stmt.getText(_columnIndexOfClassName);
                }
                // timeClickOpenLatest is read as a long with no null check.
                final long _tmpTimeClickOpenLatest = _stmt.getLong(_columnIndexOfTimeClickOpenLatest);
                // countClickOpen is read as a 64-bit integer and narrowed to int, which keeps only
                // the low 32 bits.
                final int _tmpCountClickOpen = (int) (_stmt.getLong(_columnIndexOfCountClickOpen));
                final Map<Integer, Integer> _tmpTimeClickOpenHourWeekDay;
                final String _tmp;
                if (_stmt.isNull(_columnIndexOfTimeClickOpenHourWeekDay)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getText(_columnIndexOfTimeClickOpenHourWeekDay);
                }
                // A NULL column reaches fromJson2 as null, so the codec decides how a missing map
                // is represented.
                _tmpTimeClickOpenHourWeekDay = this.converters.fromJson2(_tmp);
                final Map<Integer, Integer> _tmpTimeClickOpenHourWeekend;
                final String _tmp_1;
                if (_stmt.isNull(_columnIndexOfTimeClickOpenHourWeekend)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getText(_columnIndexOfTimeClickOpenHourWeekend);
                }
                _tmpTimeClickOpenHourWeekend = this.converters.fromJson2(_tmp_1);
                // Constructor arguments follow the same column order as the insert statement.
                _result.add(new AppSuggestion(_tmpId, _tmpAppName, _tmpPackageName, _tmpClassName, _tmpTimeClickOpenLatest, _tmpCountClickOpen, _tmpTimeClickOpenHourWeekDay, _tmpTimeClickOpenHourWeekend));
            }
            return _result;
        } finally {
            // Closing in finally frees the prepared statement even when a column lookup or
            // conversion throws.
            _stmt.close();
        }
    }

    /**
     * Returns the first row whose id matches, or null when none does. A null id binds NULL, which
     * matches no row because id = NULL is never true.
     */
    public AppSuggestion queryById(final String id,
                                   final SQLiteConnection db) {
        final String _sql = "SELECT * FROM app_suggestions WHERE id = ?";
        final SQLiteStatement _stmt = db.prepare(_sql);
        try {
            int _argIndex = 1;
            if (id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindText(_argIndex, id);
            }
            // Column positions are resolved by name after binding, as in queryAll.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            final int _columnIndexOfAppName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "appName");
            final int _columnIndexOfPackageName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "packageName");
            final int _columnIndexOfClassName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "className");
            final int _columnIndexOfTimeClickOpenLatest = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeClickOpenLatest");
            final int _columnIndexOfCountClickOpen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "countClickOpen");
            final int _columnIndexOfTimeClickOpenHourWeekDay = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeClickOpenHourWeekDay");
            final int _columnIndexOfTimeClickOpenHourWeekend = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "timeClickOpenHourWeekend");
            final AppSuggestion _result;
            // Only the first row is read; any further matching rows are ignored.
            if (_stmt.step()) {
                final String _tmpId;
                if (_stmt.isNull(_columnIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _stmt.getText(_columnIndexOfId);
                }
                final String _tmpAppName;
                if (_stmt.isNull(_columnIndexOfAppName)) {
                    _tmpAppName = null;
                } else {
                    _tmpAppName = _stmt.getText(_columnIndexOfAppName);
                }
                final String _tmpPackageName;
                if (_stmt.isNull(_columnIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _stmt.getText(_columnIndexOfPackageName);
                }
                final String _tmpClassName;
                if (_stmt.isNull(_columnIndexOfClassName)) {
                    _tmpClassName = null;
                } else {
                    _tmpClassName = _stmt.getText(_columnIndexOfClassName);
                }
                final long _tmpTimeClickOpenLatest = _stmt.getLong(_columnIndexOfTimeClickOpenLatest);
                final int _tmpCountClickOpen = (int) (_stmt.getLong(_columnIndexOfCountClickOpen));
                final Map<Integer, Integer> _tmpTimeClickOpenHourWeekDay;
                final String _tmp;
                if (_stmt.isNull(_columnIndexOfTimeClickOpenHourWeekDay)) {
                    _tmp = null;
                } else {
                    _tmp = _stmt.getText(_columnIndexOfTimeClickOpenHourWeekDay);
                }
                _tmpTimeClickOpenHourWeekDay = this.converters.fromJson2(_tmp);
                final Map<Integer, Integer> _tmpTimeClickOpenHourWeekend;
                final String _tmp_1;
                if (_stmt.isNull(_columnIndexOfTimeClickOpenHourWeekend)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _stmt.getText(_columnIndexOfTimeClickOpenHourWeekend);
                }
                _tmpTimeClickOpenHourWeekend = this.converters.fromJson2(_tmp_1);
                _result = new AppSuggestion(_tmpId, _tmpAppName, _tmpPackageName, _tmpClassName, _tmpTimeClickOpenLatest, _tmpCountClickOpen, _tmpTimeClickOpenHourWeekDay, _tmpTimeClickOpenHourWeekend);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _stmt.close();
        }
    }

    @Override
    public Object getAll(final Continuation<? super List<AppSuggestion>> $completion) {
        // The flags after the database are read-only true and in-transaction false. The lambda
        // runs on a connection Room provides, and its return value completes the continuation.
        return DBUtil.performSuspending(database,
                true,
                false,
                (db) -> SuggestionDaoImpl.this.queryAll(db),
                $completion);
    }

    @Override
    public Object insert(final AppSuggestion appSuggestion,
                         final Continuation<? super Unit> $completion) {
        // Writes run with read-only false and inside a transaction, so the insert is committed or
        // rolled back as one unit.
        return DBUtil.performSuspending(database,
                false,
                true,
                (db) -> insertRow(appSuggestion, db),
                $completion);
    }

    @Override
    public Object findById(final String id,
                           final Continuation<? super AppSuggestion> $completion) {
        // Follows the same read-only, non-transactional path as getAll; the continuation receives
        // null when no row matches.
        return DBUtil.performSuspending(database,
                true,
                false,
                (db) -> SuggestionDaoImpl.this.queryById(id, db),
                $completion);
    }

    @Override
    public Object update(final AppSuggestion appSuggestion,
                         final Continuation<? super Unit> $completion) {
        // Runs the update in a write transaction like insert; when no row has the id, the call
        // still completes normally.
        return DBUtil.performSuspending(database,
                false,
                true,
                (db) -> SuggestionDaoImpl.this.updateRow(appSuggestion, db),
                $completion);
    }

    private Unit insertRow(final AppSuggestion appSuggestion,
                           final SQLiteConnection _db) {
        // The insertion adapter prepares its INSERT OR REPLACE statement on this connection, binds
        // the entity and executes it.
        this.insertionAdapter.insert(_db, appSuggestion);
        return Unit.INSTANCE;
    }

    private Unit updateRow(final AppSuggestion appSuggestion,
                           final SQLiteConnection _db) {
        // The update adapter binds all nine parameters and runs the UPDATE. Any value handle
        // returns is dropped, and Unit is returned so the suspending call completes with no value.
        this.updateAdapter.handle(_db, appSuggestion);
        return Unit.INSTANCE;
    }
}
