/*
 * Adapts an Android SQLiteProgram to the SupportSqliteProgram interface by forwarding each bind
 * and close call unchanged to the wrapped program.
 */
package data.sqlite;

import db.SupportSqliteProgram;

import android.database.sqlite.SQLiteProgram;

import kotlin.jvm.internal.Intrinsics;

public class SqliteProgramWrapper implements SupportSqliteProgram {
    private final SQLiteProgram program;

    /**
     * The wrapper holds no state beyond the delegate, so closing it closes the underlying program.
     */
    public SqliteProgramWrapper(SQLiteProgram delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.program = delegate;
    }

    @Override
    public void close() {
        this.program.close();
    }

    @Override
    public void bindDouble(final int index, final double value) {
        this.program.bindDouble(index, value);
    }

    @Override
    public void bindLong(final int index, final long value) {
        this.program.bindLong(index, value);
    }

    @Override
    public void bindBlob(final int index, final byte[] value) {
        // Indices are 1-based, as in SQLiteProgram. A null array is rejected here, so SQL NULL
        // must be bound with bindNull.
        Intrinsics.checkNotNullParameter(value, "value");
        this.program.bindBlob(index, value);
    }

    @Override
    public void bindNull(final int index) {
        this.program.bindNull(index);
    }

    @Override
    public void bindString(final int index, final String value) {
        // Strings follow the same null rule as bindBlob.
        Intrinsics.checkNotNullParameter(value, "value");
        this.program.bindString(index, value);
    }
}
