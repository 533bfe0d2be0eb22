/*
 * Keeps a paged cache of theme listings in two SQLite tables through Room. cache_config rows are
 * keyed by category id, page number and CacheType, and cached_theme rows hold items that point at
 * a config through config_id. Every overridden method except replaceThemeCache runs its SQL
 * through DBUtil.performSuspending: the SELECTs run read-only outside a transaction, and the
 * inserts, updates and deletes run writable inside one. The result goes back through the coroutine
 * Continuation. The constructor builds the two EntityUpsertAdapter fields once, and these write
 * whole entities, while the SELECT helpers rebuild CacheConfig or CachedTheme column by column.
 * CacheType is stored as its constant name, written by typeToString and read by parseType, so both
 * switches must list the same names.
 */
package app.cache;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.cache.entity.CacheConfig;
import app.cache.entity.CacheType;
import app.cache.entity.CachedTheme;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CacheDaoImpl2 implements ThemeCacheDao {

    /**
     * Every call hands this database to DBUtil, which supplies the SQLiteConnection the lambdas
     * receive.
     */
    private final RoomDatabase database;

    /**
     * Upsert pair for cache_config: Room runs the insert adapter first and, if the insert hits a
     * unique-key conflict, runs the update adapter with the same entity.
     */
    private final EntityUpsertAdapter configUpserter;

    /**
     * Same insert-then-update pairing for cached_theme rows; saveThemeEntries uses it for whole
     * lists.
     */
    private final EntityUpsertAdapter themeUpserter;

    /**
     * Gives the exact text stored in the type column, for example ICON is written as "ICON". A
     * CacheType constant with no case here reaches the default branch and throws. A null value
     * makes the switch itself throw NullPointerException.
     */
    private String typeToString(CacheType value) {
        switch (value) {
            case THEME: return "THEME";
            case WALLPAPER: return "WALLPAPER";
            case ICON: return "ICON";
            case CATEGORY: return "CATEGORY";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + value);
        }
    }

    /**
     * Inverse of typeToString and case-sensitive: "icon" or any other unlisted text throws
     * IllegalArgumentException, and a null string throws NullPointerException. Since the readers
     * call this per row, one such row makes the whole read fail.
     */
    private CacheType parseType(String typeName) {
        switch (typeName) {
            case "THEME": return CacheType.THEME;
            case "WALLPAPER": return CacheType.WALLPAPER;
            case "ICON": return CacheType.ICON;
            case "CATEGORY": return CacheType.CATEGORY;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + typeName);
        }
    }

    /**
     * Each anonymous adapter binds by position, so the order of its bind calls must match the
     * column order in its own createQuery string.
     */
    public CacheDaoImpl2(RoomDatabase __db) {
        this.database = __db;
        this.configUpserter = new EntityUpsertAdapter(new EntityInsertAdapter() {
            protected void bindValues(SQLiteStatement statement, CacheConfig value) {
                // Parameters 1 to 6 follow the column list of the INSERT below. The boolean is
                // stored as 1 or 0 and the enum as its name text.
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, (long) value.getPage());
                statement.bindLong(3, (long) value.getCategoryId());
                statement.bindText(4, typeToString(value.getType()));
                statement.bindLong(5, value.getLastUpdated());
                statement.bindLong(6, (long) (value.isLastPage() ? 1 : 0));
            }

            @Override
            protected String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so an entity built with id 0 lets SQLite
                // pick the key when id is the table's integer primary key; any other id is
                // inserted as given.
                return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                // Room passes the entity as Object, so anything other than a CacheConfig reaching
                // this adapter fails the cast with ClassCastException.
                bindValues(statement, (CacheConfig)value);
            }
        }, new EntityDeleteOrUpdateAdapter() {
            protected void bindValues(SQLiteStatement statement, CacheConfig value) {
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, (long) value.getPage());
                statement.bindLong(3, (long) value.getCategoryId());
                statement.bindText(4, typeToString(value.getType()));
                statement.bindLong(5, value.getLastUpdated());
                statement.bindLong(6, (long) (value.isLastPage() ? 1 : 0));
                // The seventh parameter feeds the WHERE clause, so the row updated is the one
                // whose id equals the entity's own id; here an id of 0 is bound as 0, not NULL.
                statement.bindLong(7, (long) value.getId());
            }

            @Override
            protected String createQuery() {
                // Every column, id included, is rewritten from the entity's current values.
                return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindValues(statement, (CacheConfig)value);
            }
        });
        this.themeUpserter = new EntityUpsertAdapter(new EntityInsertAdapter() {
            protected void bindValues(SQLiteStatement statement, CachedTheme value) {
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, (long) value.getServerId());
                statement.bindLong(3, (long) value.getConfigId());
                // preview and name are the only fields that may be null; a null is bound as SQL
                // NULL instead of being passed to bindText.
                if (value.getPreview() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, value.getPreview());
                }
                statement.bindLong(5, (long) value.getWeight());
                if (value.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, value.getName());
                }
                // is_new is stored as 1 for true and 0 for false; the readers treat any nonzero
                // value as true.
                statement.bindLong(7, (long) (value.isNew() ? 1 : 0));
                statement.bindLong(8, (long) value.getCredit());
                statement.bindLong(9, (long) value.getDiscount());
            }

            @Override
            protected String createQuery() {
                // Nine columns, nine placeholders, with the first again wrapped in nullif so an id
                // of 0 becomes NULL.
                return "INSERT INTO `cached_theme` (`id`,`server_id`,`config_id`,`preview`,`weight`,`name`,`is_new`,`credit`,`discount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindValues(statement, (CachedTheme)value);
            }
        }, new EntityDeleteOrUpdateAdapter() {
            protected void bindValues(SQLiteStatement statement, CachedTheme value) {
                statement.bindLong(1, (long) value.getId());
                statement.bindLong(2, (long) value.getServerId());
                statement.bindLong(3, (long) value.getConfigId());
                if (value.getPreview() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, value.getPreview());
                }
                statement.bindLong(5, (long) value.getWeight());
                if (value.getName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, value.getName());
                }
                statement.bindLong(7, (long) (value.isNew() ? 1 : 0));
                statement.bindLong(8, (long) value.getCredit());
                statement.bindLong(9, (long) value.getDiscount());
                // Parameter 10 is the WHERE id, taken from the same entity, so the update targets
                // the row with that id.
                statement.bindLong(10, (long) value.getId());
            }

            @Override
            protected String createQuery() {
                return "UPDATE `cached_theme` SET `id` = ?,`server_id` = ?,`config_id` = ?,`preview` = ?,`weight` = ?,`name` = ?,`is_new` = ?,`credit` = ?,`discount` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SQLiteStatement statement, Object value) {
                bindValues(statement, (CachedTheme)value);
            }
        });
    }

    /**
     * Returns the raw shared empty list from Collections; it is immutable, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Object getConfigById(int id, Continuation continuation) {
        // Read-only, no transaction. The continuation receives the matching config, or null when
        // no row has that id.
        return DBUtil.performSuspending(this.database, true, false, (db) -> queryConfigById(id, db), continuation);
    }

    @Override
    public Object getConfigsByCategory(int categoryId, CacheType type, Continuation<? super List<CacheConfig>> continuation) {
        // Lists every config for the category and type in the order SQLite yields, because the
        // query has no ORDER BY. The list is empty when nothing matches.
        return DBUtil.performSuspending(this.database, true, false, (db) -> queryConfigs(categoryId, type, db), continuation);
    }

    @Override
    public Object findConfigByPage(int categoryId, int pageNum, CacheType type, Continuation<? super CacheConfig> continuation) {
        // queryConfig steps only once, so if several rows share category, page and type, only the
        // first one SQLite returns comes back.
        return DBUtil.performSuspending(this.database, true, false, (db) -> queryConfig(categoryId, pageNum, type, db), continuation);
    }

    @Override
    public Object findEntry(int serverId, Continuation<? super List<CachedTheme>> continuation) {
        // Collects every cached_theme row with the given server_id into a new list, which is empty
        // when none match. Order follows SQLite, as nothing is sorted.
        return DBUtil.performSuspending(this.database, true, false, (db) -> {
            final SQLiteStatement _stmt = db.prepare("SELECT * FROM cached_theme WHERE server_id = ?");
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) (serverId));
                // Column positions are looked up by name once before the loop.
                // getColumnIndexOrThrow throws if the SELECT * result lacks one of these columns.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                final int _columnIndexOfConfigId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config_id");
                final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preview");
                final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfIsNew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_new");
                final int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
                final int _columnIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
                final List<CachedTheme> _result = new ArrayList<CachedTheme>();
                while (_stmt.step()) {
                    final CachedTheme _item;
                    final int _tmpId;
                    // Integer columns arrive as long and are narrowed with (int), which keeps the
                    // low 32 bits; for example a stored 4294967297 reads back as 1.
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final int _tmpServerId;
                    _tmpServerId = (int) (_stmt.getLong(_columnIndexOfServerId));
                    final int _tmpConfigId;
                    _tmpConfigId = (int) (_stmt.getLong(_columnIndexOfConfigId));
                    final String _tmpPreview;
                    // Nullable text is checked with isNull first, so a NULL column becomes a Java
                    // null rather than going through getText.
                    if (_stmt.isNull(_columnIndexOfPreview)) {
                        _tmpPreview = null;
                    } else {
                        _tmpPreview = _stmt.getText(_columnIndexOfPreview);
                    }
                    final int _tmpWeight;
                    _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final boolean _tmpIsNew;
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(_columnIndexOfIsNew));
                    // Any nonzero stored value, such as 2, reads as true; only 0 reads as false.
                    _tmpIsNew = _tmp != 0;
                    final int _tmpCredit;
                    _tmpCredit = (int) (_stmt.getLong(_columnIndexOfCredit));
                    final int _tmpDiscount;
                    _tmpDiscount = (int) (_stmt.getLong(_columnIndexOfDiscount));
                    _item = new CachedTheme(_tmpId, _tmpServerId, _tmpConfigId, _tmpPreview, _tmpWeight, _tmpName, _tmpIsNew, _tmpCredit, _tmpDiscount);
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when binding or row mapping
                // throws.
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object countEntries(int configId, Continuation<? super List<CachedTheme>> continuation) {
        return DBUtil.performSuspending(this.database, true, false, (db) -> {
            // Returns the full cached_theme rows for the config_id, built the same way as
            // findEntry; the caller gets the number of entries as the list's size.
            final SQLiteStatement _stmt = db.prepare("SELECT * FROM cached_theme WHERE config_id = ?");
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) (configId));
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                final int _columnIndexOfConfigId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config_id");
                final int _columnIndexOfPreview = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "preview");
                final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfIsNew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_new");
                final int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
                final int _columnIndexOfDiscount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "discount");
                final List<CachedTheme> _result = new ArrayList<CachedTheme>();
                while (_stmt.step()) {
                    final CachedTheme _item;
                    final int _tmpId;
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final int _tmpServerId;
                    _tmpServerId = (int) (_stmt.getLong(_columnIndexOfServerId));
                    final int _tmpConfigId;
                    _tmpConfigId = (int) (_stmt.getLong(_columnIndexOfConfigId));
                    final String _tmpPreview;
                    if (_stmt.isNull(_columnIndexOfPreview)) {
                        _tmpPreview = null;
                    } else {
                        _tmpPreview = _stmt.getText(_columnIndexOfPreview);
                    }
                    final int _tmpWeight;
                    _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final boolean _tmpIsNew;
                    final int _tmp;
                    _tmp = (int) (_stmt.getLong(_columnIndexOfIsNew));
                    _tmpIsNew = _tmp != 0;
                    final int _tmpCredit;
                    _tmpCredit = (int) (_stmt.getLong(_columnIndexOfCredit));
                    final int _tmpDiscount;
                    _tmpDiscount = (int) (_stmt.getLong(_columnIndexOfDiscount));
                    _item = new CachedTheme(_tmpId, _tmpServerId, _tmpConfigId, _tmpPreview, _tmpWeight, _tmpName, _tmpIsNew, _tmpCredit, _tmpDiscount);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object insertConfig(CacheConfig config, Continuation<? super Long> continuation) {
        // Writable and inside a transaction; the continuation receives the Long that
        // upsertAndReturnId produces for this entity.
        return DBUtil.performSuspending(this.database, false, true, (db) -> {return this.upsertConfig(config, db);}, continuation);
    }

    @Override
    public Object saveEntries(List<CachedTheme> entry, Continuation<? super Unit> continuation) {
        // The whole list is upserted in one transaction, so an exception partway through rolls
        // back the rows already written by this call.
        return DBUtil.performSuspending(this.database, false, true, (db) -> {
            this.saveThemeEntries(entry, db);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object deleteConfigs(int categoryId, CacheType type, Continuation continuation) {
        // Only cache_config rows matching both category and type are removed by this statement;
        // Unit is returned because the coroutine needs a value.
        return DBUtil.performSuspending(this.database, false, true, (db) -> {
            this.removeConfigs(categoryId, type, db);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object markLastPage(int configId, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, (db) -> {
            // Sets is_last_page to 1 on the config with this id. If no row has that id, nothing
            // changes and no error is raised.
            final SQLiteStatement _stmt = db.prepare("UPDATE cache_config SET is_last_page = 1 WHERE id = ?");
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) (configId));
                _stmt.step();
            } finally {
                _stmt.close();
            }

            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object markUsed(List<Integer> cachedIds, Continuation<? super Unit> continuation) {
        // One "?" placeholder per id in the IN clause
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("DELETE FROM cached_theme WHERE config_id IN (");
        // The placeholder count is fixed from the list size here, before the transaction starts.
        // The list must keep that size until the bind loop runs, or the bound count will not match
        // the SQL. For example, three ids give "IN (?,?,?)".
        final int _inputSize = cachedIds.size();
        // An empty list yields "IN ()", which SQLite accepts and which matches no rows.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Deletes every cached_theme row whose config_id is one of the given ids, all in one
        // writable transaction.
        return DBUtil.performSuspending(this.database, false, true, (db) -> {
            final SQLiteStatement _stmt = db.prepare(_sql);
            try {
                int _argIndex = 1;
                for (Integer _item : cachedIds) {
                    // A null element is bound as SQL NULL, which never equals a config_id under
                    // IN, so it removes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, (long) _item);
                    }
                    _argIndex++;
                }
                // A single step runs the DELETE; it produces no result rows to read.
                _stmt.step();
            } finally {
                _stmt.close();
            }

            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object touchEntry(int cachedId, Continuation continuation) {
        return DBUtil.performSuspending(this.database, false, true, (db) -> {
            // Compares the parameter with config_id, not id, so every cached_theme row under that
            // config is deleted.
            final SQLiteStatement _stmt = db.prepare("DELETE FROM cached_theme WHERE config_id = ?");
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) (cachedId));
                _stmt.step();
            } finally {
                _stmt.close();
            }

            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object replaceThemeCache(int categoryId, int pageNum, List<CachedTheme> entry, boolean isLastPage, Continuation<? super Unit> continuation) {
        // performInTransactionSuspending opens one transaction and runs fetchPage inside it, so
        // the reads and writes it performs commit together or roll back together if it throws. The
        // continuation Room supplies as box is passed on through a raw cast.
        return DBUtil.performInTransactionSuspending(this.database, (box) -> fetchPage(categoryId, pageNum, entry, isLastPage, (Continuation) box), continuation);
    }

    // Runs the interface's default implementation; called inside the transaction above
    private Object fetchPage(int categoryId, int pageNum, List<CachedTheme> entry, boolean isLastPage, Continuation<? super Unit> continuation) {
        return ThemeCacheDao.DefaultImpls.replaceThemeCache(this, categoryId, pageNum, entry, isLastPage, continuation);
    }

    /**
     * Uses the caller's connection, so it runs inside deleteConfigs' transaction. The category is
     * bound first and the type second, matching the two placeholders.
     */
    private Unit removeConfigs(int categoryId, CacheType type, SQLiteConnection db) {
        final SQLiteStatement _stmt = db.prepare("DELETE FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, (long) (categoryId));
            _argIndex = 2;
            // The type is bound as its name text so it matches the values the upsert adapters
            // wrote.
            _stmt.bindText(_argIndex, typeToString(type));
            _stmt.step();
        } finally {
            _stmt.close();
        }
        return Unit.INSTANCE;
    }

    private CacheConfig queryConfig(int categoryId, int pageNum, CacheType t, SQLiteConnection supportSQLiteDatabase) {
        // Returns the first row matching all three keys, or null when step finds none.
        final SQLiteStatement stmt = supportSQLiteDatabase.prepare("SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?");
        try {
            stmt.bindLong(1, (long) categoryId);
            int _argIndex = 2;
            stmt.bindLong(_argIndex, (long) (pageNum));
            _argIndex = 3;
            stmt.bindText(_argIndex, typeToString(t));
            // getColumnIndexOrThrow fails if the result lacks any expected column, before a row is
            // read.
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "page");
            final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "category_id");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
            final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "last_updated");
            final int _columnIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "is_last_page");
            final CacheConfig _result;
            if (stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final int _tmpPage;
                _tmpPage = (int) (stmt.getLong(_columnIndexOfPage));
                final int _tmpCategoryId;
                _tmpCategoryId = (int) (stmt.getLong(_columnIndexOfCategoryId));
                final CacheType _tmpType;
                final String _tmp;
                _tmp = stmt.getText(_columnIndexOfType);
                // parseType throws on unrecognized text, so one bad type value fails this read.
                _tmpType = parseType(_tmp);
                final long _tmpLastUpdated;
                _tmpLastUpdated = stmt.getLong(_columnIndexOfLastUpdated);
                final boolean _tmpIsLastPage;
                final int _tmp_1;
                _tmp_1 = (int) (stmt.getLong(_columnIndexOfIsLastPage));
                _tmpIsLastPage = _tmp_1 != 0;
                _result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
            } else {
                // No matching row: the method returns null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    private List<CacheConfig> queryConfigs(int categoryId, CacheType t, SQLiteConnection supportSQLiteDatabase) {
        // Maps every row that matches both category and type. The list comes back empty rather
        // than null when none do.
        final SQLiteStatement stmt = supportSQLiteDatabase.prepare("SELECT * FROM cache_config WHERE category_id = ? AND type = ?");
        try {
            stmt.bindLong(1, (long) categoryId);
            stmt.bindText(2, typeToString(t));
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "page");
            final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "category_id");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
            final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "last_updated");
            final int _columnIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "is_last_page");
            final List<CacheConfig> _result = new ArrayList<CacheConfig>();
            // Each step advances to the next row until step returns false, so all matches are
            // collected in one pass.
            while (stmt.step()) {
                final CacheConfig _item;
                final int _tmpId;
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final int _tmpPage;
                _tmpPage = (int) (stmt.getLong(_columnIndexOfPage));
                final int _tmpCategoryId;
                _tmpCategoryId = (int) (stmt.getLong(_columnIndexOfCategoryId));
                final CacheType _tmpType;
                final String _tmp;
                _tmp = stmt.getText(_columnIndexOfType);
                _tmpType = parseType(_tmp);
                final long _tmpLastUpdated;
                _tmpLastUpdated = stmt.getLong(_columnIndexOfLastUpdated);
                final boolean _tmpIsLastPage;
                final int _tmp_1;
                _tmp_1 = (int) (stmt.getLong(_columnIndexOfIsLastPage));
                _tmpIsLastPage = _tmp_1 != 0;
                _item = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
                _result.add(_item);
            }
            return _result;
        } finally {
            stmt.close();
        }
    }

    private Long upsertConfig(CacheConfig entry, SQLiteConnection db) {
        // Goes through the config upsert pair, so an existing key leads to an update instead of an
        // insert error.
        return configUpserter.upsertAndReturnId(db, entry);
    }

    private Unit saveThemeEntries(List<CachedTheme> entry, SQLiteConnection db) {
        // Upserts each entity of the list in turn; an empty list writes nothing.
        themeUpserter.upsert(db, entry);
        return Unit.INSTANCE;
    }

    private CacheConfig queryConfigById(int id, SQLiteConnection supportSQLiteDatabase) {
        // Looks up by id alone and reads at most one row. The result is null when step finds
        // nothing.
        final SQLiteStatement stmt = supportSQLiteDatabase.prepare("SELECT * FROM cache_config WHERE id = ?");
        try {
            stmt.bindLong(1, (long) id);
            final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "page");
            final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "category_id");
            final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
            final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "last_updated");
            final int _columnIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "is_last_page");
            final CacheConfig _result;
            if (stmt.step()) {
                final int _tmpId;
                _tmpId = (int) (stmt.getLong(_columnIndexOfId));
                final int _tmpPage;
                _tmpPage = (int) (stmt.getLong(_columnIndexOfPage));
                final int _tmpCategoryId;
                _tmpCategoryId = (int) (stmt.getLong(_columnIndexOfCategoryId));
                final CacheType _tmpType;
                final String _tmp;
                _tmp = stmt.getText(_columnIndexOfType);
                // The type text goes through parseType, so a value outside the four known names
                // throws here.
                _tmpType = parseType(_tmp);
                final long _tmpLastUpdated;
                _tmpLastUpdated = stmt.getLong(_columnIndexOfLastUpdated);
                final boolean _tmpIsLastPage;
                final int _tmp_1;
                _tmp_1 = (int) (stmt.getLong(_columnIndexOfIsLastPage));
                _tmpIsLastPage = _tmp_1 != 0;
                _result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            stmt.close();
        }
    }
}
