// Stand-in: the SQLite statement interface (androidx.sqlite's SupportSQLiteStatement role) under
// the name its implementer uses.
package db;

public interface SupportSqliteStatement extends SupportSqliteProgram {
  void execute();

  int executeUpdateDelete();

  long executeInsert();
}
