// Stand-in: Room's TableInfo (with its Column) under the renamed names generated databases use to
// check their schema; a() reads a table's info from the database. Equality and text hand on to
// the real TableInfo.
package R1;

import androidx.room.util.TableInfo;
import androidx.sqlite.SQLiteConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class q_2 {
  /** TableInfo.Column. */
  public static final class a_2 {
    final TableInfo.Column column;

    public a_2(String name, String type, boolean notNull, int primaryKeyPosition, String defaultValue,
        int createdFrom) {
      this.column = new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, createdFrom);
    }
  }

  private final TableInfo info;

  private q_2(TableInfo info) {
    this.info = info;
  }

  public q_2(String name, Map<String, a_2> columns, Set foreignKeys, Set indices) {
    Map<String, TableInfo.Column> real = new LinkedHashMap<>();
    for (Map.Entry<String, a_2> entry : columns.entrySet()) {
      real.put(entry.getKey(), entry.getValue().column);
    }
    this.info = new TableInfo(name, real, foreignKeys, indices);
  }

  public static q_2 a(SQLiteConnection connection, String tableName) {
    return new q_2(TableInfo.read(connection, tableName));
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof q_2 && info.equals(((q_2) other).info);
  }

  @Override
  public int hashCode() {
    return info.hashCode();
  }

  @Override
  public String toString() {
    return info.toString();
  }
}
