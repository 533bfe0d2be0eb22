// Stand-in: the SQLite program interface (androidx.sqlite's SupportSQLiteProgram role) under the
// name its implementer uses: binds arguments by 1-based index.
package db;

import java.io.Closeable;

public interface SupportSqliteProgram extends Closeable {
  void bindNull(int index);

  void bindLong(int index, long value);

  void bindDouble(int index, double value);

  void bindString(int index, String value);

  void bindBlob(int index, byte[] value);

  @Override
  void close();
}
