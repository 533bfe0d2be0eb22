// Stand-in: Room's Migration under the renamed name migrations extend; Room's migrate call is
// handed on to migrate(V1.c_2) with the database.
package N1;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class b_2 extends Migration {
  public b_2(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  public abstract void migrate(V1.c_2 database);

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    migrate(new V1.c_2(database));
  }
}
