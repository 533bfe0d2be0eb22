// Stand-in: Room's SQLiteStatementUtil under the renamed name generated DAOs use; c() is
// getColumnIndexOrThrow.
package R1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

public final class l_2 {
  private l_2() {}

  public static int c(SQLiteStatement statement, String name) {
    return SQLiteStatementUtil.getColumnIndexOrThrow(statement, name);
  }
}
