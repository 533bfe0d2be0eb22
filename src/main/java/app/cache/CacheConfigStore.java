/*
 * Implements CacheDao over a Room database by running hand-written SQL against the cache_config
 * table. Each public method hands a lambda to DBUtil.performSuspending, which supplies a
 * SQLiteConnection and returns the result through the coroutine Continuation. The read runs on a
 * read-only connection and the update runs inside a write transaction. The type column holds the
 * CacheType constant name, converted by typeToString and stringToType, so those two switches must
 * stay in step with the enum. The constructor also builds upsert adapters for cache_config and
 * cached_category rows.
 */
package app.cache;

import app.cache.entity.CacheConfig;
import app.cache.entity.CacheType;
import app.cache.entity.CachedCategory;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collections;
import java.util.List;

public final class CacheConfigStore implements CacheDao {
   /**
    * Database that every query here runs on; it is supplied by the caller and is never closed by
    * this class.
    */
   private final RoomDatabase __db;
   /**
    * Upsert helper for cache_config: it tries the INSERT below and, on a key conflict, runs the
    * UPDATE keyed on id.
    */
   private final EntityUpsertAdapter<CacheConfig> __upsertionAdapterOfCacheConfig;
   private final EntityUpsertAdapter<CachedCategory> __upsertionAdapterOfCachedCategory;

   public CacheConfigStore(RoomDatabase __db) {
      this.__db = __db;
      this.__upsertionAdapterOfCacheConfig = new EntityUpsertAdapter<CacheConfig>(new EntityInsertAdapter<CacheConfig>() {
         @Override
         protected String createQuery() {
            // nullif turns an id of 0 into NULL, so an entity with no id yet is written with a
            // NULL id instead of 0; the other five values bind in column order.
            return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, CacheConfig entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getPage());
            statement.bindLong(3, entity.getCategoryId());
            // The enum is stored as its constant name; a null type makes the switch in
            // typeToString throw NullPointerException.
            statement.bindText(4, CacheConfigStore.this.typeToString(entity.getType()));
            statement.bindLong(5, entity.getLastUpdated());
            // Booleans are stored as 1 or 0, which matches the != 0 test used when reading.
            statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
         }
      }, new EntityDeleteOrUpdateAdapter<CacheConfig>() {
         @Override
         protected String createQuery() {
            // The id appears twice, once in SET and once as the WHERE key, and both are bound to
            // the same value at positions 1 and 7.
            return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, CacheConfig entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getPage());
            statement.bindLong(3, entity.getCategoryId());
            statement.bindText(4, CacheConfigStore.this.typeToString(entity.getType()));
            statement.bindLong(5, entity.getLastUpdated());
            statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
            statement.bindLong(7, entity.getId());
         }
      });
      // Same upsert pattern for cached_category rows, again with an id of 0 mapped to NULL on
      // insert.
      this.__upsertionAdapterOfCachedCategory = new EntityUpsertAdapter<CachedCategory>(new EntityInsertAdapter<CachedCategory>() {
         @Override
         protected String createQuery() {
            return "INSERT INTO `cached_category` (`id`,`config_id`,`server_id`,`weight`,`gradient_colors`,`preview_image`,`landscape_image`,`name`,`type`,`count`,`isNew`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, CachedCategory entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getConfigId());
            statement.bindLong(3, entity.getServerId());
            statement.bindLong(4, entity.getWeight());
            // Each nullable text field is bound as SQL NULL when absent rather than as text; the
            // numeric fields are always bound directly.
            if (entity.getGradientColors() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getGradientColors());
            }

            if (entity.getPreviewImage() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getPreviewImage());
            }

            if (entity.getLandscapeImage() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getLandscapeImage());
            }

            if (entity.getName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getName());
            }

            statement.bindLong(9, entity.getType());
            statement.bindLong(10, entity.getCount());
            statement.bindLong(11, entity.isNew() ? 1L : 0L);
         }
      }, new EntityDeleteOrUpdateAdapter<CachedCategory>() {
         @Override
         protected String createQuery() {
            return "UPDATE `cached_category` SET `id` = ?,`config_id` = ?,`server_id` = ?,`weight` = ?,`gradient_colors` = ?,`preview_image` = ?,`landscape_image` = ?,`name` = ?,`type` = ?,`count` = ?,`isNew` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, CachedCategory entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getConfigId());
            statement.bindLong(3, entity.getServerId());
            statement.bindLong(4, entity.getWeight());
            if (entity.getGradientColors() == null) {
               statement.bindNull(5);
            } else {
               statement.bindText(5, entity.getGradientColors());
            }

            if (entity.getPreviewImage() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getPreviewImage());
            }

            if (entity.getLandscapeImage() == null) {
               statement.bindNull(7);
            } else {
               statement.bindText(7, entity.getLandscapeImage());
            }

            if (entity.getName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindText(8, entity.getName());
            }

            statement.bindLong(9, entity.getType());
            statement.bindLong(10, entity.getCount());
            statement.bindLong(11, entity.isNew() ? 1L : 0L);
            // Position 12 feeds the WHERE clause, so the row updated is the one with the entity's
            // current id.
            statement.bindLong(12, entity.getId());
         }
      });
   }

   /**
    * Returns the shared immutable empty list from Collections; adding to it throws
    * UnsupportedOperationException.
    */
   public static List emptyList() {
      return Collections.emptyList();
   }

   /**
    * Reads the cache_config row whose primary key id equals the argument, whatever the parameter's
    * name says; it does not filter on category_id. It returns null when no row matches and
    * otherwise reads only the first row. The finally block closes the statement even if a column
    * lookup or a type conversion throws.
    */
   private CacheConfig loadConfig(int categoryId, SQLiteConnection database) {
      SQLiteStatement statement = database.prepare("SELECT * FROM cache_config WHERE id = ?");

      try {
         statement.bindLong(1, (long)categoryId);
         // Columns are looked up by name, so the column order of SELECT * does not matter; a
         // missing column throws instead of silently reading the wrong one.
         int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int cursorIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "page");
         int cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
         int cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
         int cursorIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
         int cursorIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_last_page");
         CacheConfig result = null;
         if (statement.step()) {
            // Integer columns are read as long and narrowed to int, which keeps only the low 32
            // bits of any larger stored value.
            int _tmpId = (int)statement.getLong(cursorIndexOfId);
            int _tmpPage = (int)statement.getLong(cursorIndexOfPage);
            int _tmpCategoryId = (int)statement.getLong(cursorIndexOfCategoryId);
            // An unrecognised or NULL type string throws here, so one bad row fails the whole
            // read.
            CacheType _tmpType = this.stringToType(statement.getText(cursorIndexOfType));
            long _tmpLastUpdated = statement.getLong(cursorIndexOfLastUpdated);
            boolean _tmpIsLastPage = (int)statement.getLong(cursorIndexOfIsLastPage) != 0;
            result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
         }

         return result;
      } finally {
         statement.close();
      }
   }

   /**
    * Maps each CacheType to its constant name for storage; a constant added to CacheType without a
    * case here reaches default and throws IllegalArgumentException.
    */
   private String typeToString(CacheType _value) {
      switch (_value) {
         case THEME:
            return "THEME";
         case WALLPAPER:
            return "WALLPAPER";
         case ICON:
            return "ICON";
         case CATEGORY:
            return "CATEGORY";
         default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
      }
   }

   /**
    * Inverse of typeToString: the text must exactly match a constant name, case included. For
    * example, "ICON" gives ICON, while "icon" throws IllegalArgumentException, and a null value
    * throws NullPointerException from the String switch.
    */
   private CacheType stringToType(String value) {
      CacheType type;
      switch (value) {
         case "THEME":
            type = CacheType.THEME;
            break;
         case "CATEGORY":
            type = CacheType.CATEGORY;
            break;
         case "WALLPAPER":
            type = CacheType.WALLPAPER;
            break;
         case "ICON":
            type = CacheType.ICON;
            break;
         default:
            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
      }

      return type;
   }

   /**
    * Suspending lookup on a read-only connection with no transaction. The Object returned is
    * either the CacheConfig (null when absent) or the coroutine suspension marker, with the value
    * then delivered later through p.
    */
   @Override
   public Object getConfigById(int categoryId, Continuation p) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> {
         return loadConfig(categoryId, (SQLiteConnection)connection);
      }, p);
   }

   /**
    * Sets is_last_page to 1 on the row whose id matches, using a writable connection inside a
    * transaction. When no row matches, the UPDATE changes nothing and the call still completes
    * with Unit.
    */
   @Override
   public Object markLastPage(int categoryId, Continuation p) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
         SQLiteStatement statement = ((SQLiteConnection)connection).prepare("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
         SQLiteStatement _stmt = statement;

         Unit result;
         try {
            _stmt.bindLong(1, (long)categoryId);
            // A single step executes the UPDATE; it produces no rows to read.
            _stmt.step();
            result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return result;
      }, p);
   }
}
