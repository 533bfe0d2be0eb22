/*
 * Implements CachedIconSource over a Room database, keeping icons in cached_icon and paging state
 * in cache_config. Each public method runs its SQL inside DBUtil.performSuspending: the two reads
 * on a read-only connection, and the icon upsert and the last-page update inside a write
 * transaction. Icons are written through an upsert adapter that inserts each row and falls back to
 * an UPDATE by id, and they are read back by serverId into CachedIcon objects. The cache_config
 * reading, updating and type-name conversion repeat those of CacheConfigStore, so a change to the
 * cache_config schema must be made in both classes.
 */
package app.cache;

import app.cache.entity.CacheConfig;
import app.cache.entity.CacheType;
import app.cache.entity.CachedIcon;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CachedIconStore implements CachedIconSource {
   private final RoomDatabase __db;
   /**
    * Upsert helper for cache_config rows: an INSERT with id 0 mapped to NULL, falling back to an
    * UPDATE keyed on id.
    */
   private final EntityUpsertAdapter<CacheConfig> __upsertionAdapterOfCacheConfig;
   /**
    * Upsert helper used by writeIcons; on a key conflict it updates the existing row in place
    * rather than adding a duplicate.
    */
   private final EntityUpsertAdapter<CachedIcon> __upsertionAdapterOfCachedIcon;

   public CachedIconStore(RoomDatabase __db) {
      this.__db = __db;
      this.__upsertionAdapterOfCacheConfig = new EntityUpsertAdapter<CacheConfig>(new EntityInsertAdapter<CacheConfig>() {
         @Override
         protected String createQuery() {
            return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, CacheConfig entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getPage());
            statement.bindLong(3, entity.getCategoryId());
            statement.bindText(4, CachedIconStore.this.typeToString(entity.getType()));
            statement.bindLong(5, entity.getLastUpdated());
            statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
         }
      }, new EntityDeleteOrUpdateAdapter<CacheConfig>() {
         @Override
         protected String createQuery() {
            return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, CacheConfig entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getPage());
            statement.bindLong(3, entity.getCategoryId());
            statement.bindText(4, CachedIconStore.this.typeToString(entity.getType()));
            statement.bindLong(5, entity.getLastUpdated());
            statement.bindLong(6, entity.isLastPage() ? 1L : 0L);
            statement.bindLong(7, entity.getId());
         }
      });
      this.__upsertionAdapterOfCachedIcon = new EntityUpsertAdapter<CachedIcon>(new EntityInsertAdapter<CachedIcon>() {
         @Override
         protected String createQuery() {
            // Ten columns with nullif on the id, so an icon built with id 0 is inserted with a
            // NULL id; serverId is the column that getIconsByServerId filters on.
            return "INSERT INTO `cached_icon` (`id`,`serverId`,`name`,`weight`,`is_new`,`thumb`,`discount`,`credit`,`config`,`config_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
         }

         @Override
         protected void bind(SQLiteStatement statement, CachedIcon entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getServerId());
            // name, thumb and config are the nullable text fields and bind NULL when absent; the
            // numeric fields and is_new are always bound.
            if (entity.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getName());
            }

            statement.bindLong(4, entity.getWeight());
            // is_new is stored as 1 or 0, and the reader turns any non-zero value back into true.
            statement.bindLong(5, entity.isNew() ? 1L : 0L);
            if (entity.getThumb() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getThumb());
            }

            statement.bindLong(7, entity.getDiscount());
            statement.bindLong(8, entity.getCredit());
            if (entity.getConfig() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getConfig());
            }

            statement.bindLong(10, entity.getConfigId());
         }
      }, new EntityDeleteOrUpdateAdapter<CachedIcon>() {
         @Override
         protected String createQuery() {
            return "UPDATE `cached_icon` SET `id` = ?,`serverId` = ?,`name` = ?,`weight` = ?,`is_new` = ?,`thumb` = ?,`discount` = ?,`credit` = ?,`config` = ?,`config_id` = ? WHERE `id` = ?";
         }

         @Override
         protected void bind(SQLiteStatement statement, CachedIcon entity) {
            statement.bindLong(1, entity.getId());
            statement.bindLong(2, entity.getServerId());
            if (entity.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindText(3, entity.getName());
            }

            statement.bindLong(4, entity.getWeight());
            statement.bindLong(5, entity.isNew() ? 1L : 0L);
            if (entity.getThumb() == null) {
               statement.bindNull(6);
            } else {
               statement.bindText(6, entity.getThumb());
            }

            statement.bindLong(7, entity.getDiscount());
            statement.bindLong(8, entity.getCredit());
            if (entity.getConfig() == null) {
               statement.bindNull(9);
            } else {
               statement.bindText(9, entity.getConfig());
            }

            statement.bindLong(10, entity.getConfigId());
            // Position 11 is the WHERE key, which matches the row by the entity's id.
            statement.bindLong(11, entity.getId());
         }
      });
   }

   /**
    * Stores a CacheType as its constant name; an unlisted constant throws IllegalArgumentException
    * and a null value throws NullPointerException.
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
    * Parses a stored type name back into a CacheType, with an exact, case-sensitive match; unknown
    * text such as "Theme" throws IllegalArgumentException.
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
    * Shared immutable empty list from Collections; any attempt to add to it throws.
    */
   public static List emptyList() {
      return Collections.emptyList();
   }

   /**
    * Fetches the cache_config row whose id equals serverCategoryId, returning null when absent and
    * otherwise the first row. The statement is closed in finally whether or not the read throws.
    */
   private CacheConfig loadConfig(int serverCategoryId, SQLiteConnection database) {
      SQLiteStatement statement = database.prepare("SELECT * FROM cache_config WHERE id = ?");

      try {
         statement.bindLong(1, (long)serverCategoryId);
         int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
         int cursorIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "page");
         int cursorIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
         int cursorIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
         int cursorIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "last_updated");
         int cursorIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_last_page");
         CacheConfig result = null;
         // step() returning false means there is no matching row, so result stays null.
         if (statement.step()) {
            int _tmpId = (int)statement.getLong(cursorIndexOfId);
            int _tmpPage = (int)statement.getLong(cursorIndexOfPage);
            int _tmpCategoryId = (int)statement.getLong(cursorIndexOfCategoryId);
            CacheType _tmpType = this.stringToType(statement.getText(cursorIndexOfType));
            long _tmpLastUpdated = statement.getLong(cursorIndexOfLastUpdated);
            // Any non-zero stored value reads as true, so 1 and 2 both give a last page.
            boolean _tmpIsLastPage = (int)statement.getLong(cursorIndexOfIsLastPage) != 0;
            result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
         }

         return result;
      } finally {
         statement.close();
      }
   }

   /**
    * Upserts the whole list on the given connection, so an empty list writes nothing. It runs
    * inside the transaction opened by upsertIcons, so an exception partway through rolls back the
    * icons already written in the same call.
    */
   private Unit writeIcons(List icons, SQLiteConnection database) {
      this.__upsertionAdapterOfCachedIcon.upsert(database, icons);
      return Unit.INSTANCE;
   }

   /**
    * Returns every cached_icon row with the given serverId, in whatever order SQLite yields them,
    * since the query has no ORDER BY. When nothing matches, the result is an empty list, not null.
    */
   @Override
   public Object getIconsByServerId(int serverId, Continuation p) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> {
         SQLiteStatement statement = ((SQLiteConnection)connection).prepare("SELECT * FROM cached_icon WHERE serverId = ?");
         SQLiteStatement _stmt = statement;

         List icons;
         try {
            _stmt.bindLong(1, (long)serverId);
            // Column indices are resolved once by name before the loop; a missing column throws
            // before any row is read.
            int cursorIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int cursorIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "serverId");
            int cursorIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int cursorIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
            int cursorIndexOfIsNew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_new");
            int cursorIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
            int cursorIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
            int cursorIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
            int cursorIndexOfConfig = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config");
            int cursorIndexOfConfigId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config_id");
            List _result = new ArrayList();

            while(_stmt.step()) {
               int _item_tmpId = (int)_stmt.getLong(cursorIndexOfId);
               int _item_tmpServerId = (int)_stmt.getLong(cursorIndexOfServerId);
               String _item_tmpName;
               // Nullable text columns are checked with isNull first, so SQL NULL comes back as
               // Java null rather than text.
               if (_stmt.isNull(cursorIndexOfName)) {
                  _item_tmpName = null;
               } else {
                  _item_tmpName = _stmt.getText(cursorIndexOfName);
               }

               int _item_tmpWeight = (int)_stmt.getLong(cursorIndexOfWeight);
               boolean _item_tmpIsNew = (int)_stmt.getLong(cursorIndexOfIsNew) != 0;
               String _item_tmpThumb;
               if (_stmt.isNull(cursorIndexOfThumb)) {
                  _item_tmpThumb = null;
               } else {
                  _item_tmpThumb = _stmt.getText(cursorIndexOfThumb);
               }

               int _item_tmpDiscount = (int)_stmt.getLong(cursorIndexOfDiscount);
               int _item_tmpCredit = (int)_stmt.getLong(cursorIndexOfCredit);
               String _item_tmpConfig;
               if (_stmt.isNull(cursorIndexOfConfig)) {
                  _item_tmpConfig = null;
               } else {
                  _item_tmpConfig = _stmt.getText(cursorIndexOfConfig);
               }

               int _item_tmpConfigId = (int)_stmt.getLong(cursorIndexOfConfigId);
               // Arguments are positional, so their order must follow the CachedIcon constructor;
               // swapping two ints such as discount and credit would still compile but would store
               // the values in the wrong fields.
               CachedIcon _item = new CachedIcon(_item_tmpId, _item_tmpServerId, _item_tmpName, _item_tmpWeight, _item_tmpIsNew, _item_tmpThumb, _item_tmpDiscount, _item_tmpCredit, _item_tmpConfig, _item_tmpConfigId);
               _result.add(_item);
            }

            icons = _result;
         } finally {
            _stmt.close();
         }

         return icons;
      }, p);
   }

   /**
    * Writes the icons on a writable connection inside one transaction and completes with Unit.
    */
   @Override
   public Object upsertIcons(List icons, Continuation p) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
         return writeIcons(icons, (SQLiteConnection)connection);
      }, p);
   }

   /**
    * Runs loadConfig on a read-only connection outside a transaction; the Object result is the
    * config, null, or the suspension marker.
    */
   @Override
   public Object getConfigById(int serverCategoryId, Continuation p) {
      return DBUtil.performSuspending(this.__db, true, false, (connection) -> {
         return loadConfig(serverCategoryId, (SQLiteConnection)connection);
      }, p);
   }

   /**
    * Flags the cache_config row with this id as the last page; an id with no row updates nothing
    * and still completes normally with Unit.
    */
   @Override
   public Object markLastPage(int serverCategoryId, Continuation p) {
      return DBUtil.performSuspending(this.__db, false, true, (connection) -> {
         SQLiteStatement statement = ((SQLiteConnection)connection).prepare("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
         SQLiteStatement _stmt = statement;

         Unit result;
         try {
            _stmt.bindLong(1, (long)serverCategoryId);
            _stmt.step();
            result = Unit.INSTANCE;
         } finally {
            _stmt.close();
         }

         return result;
      }, p);
   }
}
