// Stand-in: androidx.sqlite's SupportSQLiteDatabase under the renamed name migrations receive; N()
// is execSQL.
package V1;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class c_2 {
  private final SupportSQLiteDatabase database;

  public c_2(SupportSQLiteDatabase database) {
    this.database = database;
  }

  public void N(String sql) {
    database.execSQL(sql);
  }
}
