/*
 * Adds the statement-execution calls to SqliteProgramWrapper by forwarding them to an Android
 * SQLiteStatement.
 */
package data.sqlite;

import db.SupportSqliteStatement;

import android.database.sqlite.SQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SupportSqliteStatement {

    /**
     * This is the same object as the superclass's delegate, kept with its statement type so the
     * execute calls need no cast.
     */
    private final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement delegate) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.statement = delegate;
    }

    @Override
    public void execute() {
        this.statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        // This returns the number of rows the statement changed.
        return this.statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // This returns the new row id, or -1 if the insert failed.
        return this.statement.executeInsert();
    }
}
