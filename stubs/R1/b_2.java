// Stand-in: Room's DBUtil under the renamed name generated code uses: f() runs a block on a
// connection (performSuspending), a() drops the FTS sync triggers before a migration.
package R1;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class b_2 {
  private b_2() {}

  public static void a(SQLiteConnection connection) {
    DBUtil.dropFtsSyncTriggers(connection);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  public static Object f(RoomDatabase db, boolean isReadOnly, boolean inTransaction, Function1 block,
      Continuation continuation) {
    return DBUtil.performSuspending(db, isReadOnly, inTransaction, block, continuation);
  }
}
