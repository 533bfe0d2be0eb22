// Stand-in: androidx.sqlite's SQLite helpers under the renamed name generated databases use; a()
// executes one SQL statement (execSQL).
package U1;

import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class a_2 {
  private a_2() {}

  public static void a(SQLiteConnection connection, String sql) {
    SQLite.execSQL(connection, sql);
  }
}
