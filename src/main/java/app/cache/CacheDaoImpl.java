/*
 * Keeps paged lists of cached wallpapers in a local Room database. Each cache_config row records
 * one page of one category and cache type, and cached_wallpaper rows point to their page through
 * config_id. Reads run through DBUtil.performSuspending on read-only connections, and writes run
 * inside a transaction; each prepares a statement, binds arguments by position, maps rows to
 * entities and closes the statement in finally. Upserts go through two EntityUpsertAdapter fields
 * built once in the constructor, and CacheType is stored as its name text via typeToString and
 * read back via parseType. getDatabase exposes the joined tables to Paging in page order, and
 * updateWallpaperCache runs the interface's default body in one transaction.
 */
package app.cache;

import app.cache.entity.CacheConfig;
import app.cache.entity.CacheType;
import app.cache.entity.CachedWallpaper;
import app.detail.QueryPageSource;

import androidx.paging.PagingSource;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The unchecked suppression covers the raw Continuation, List and PagingSource types that the
 * overrides take and return.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CacheDaoImpl implements WallpaperCacheDao {
    // Passed to every DBUtil call, which supplies the connection each query block runs on.
    private final RoomDatabase database;

    // Upsert adapter for cache_config rows: Room's EntityUpsertAdapter tries the INSERT and, when
    // that fails on a unique-key conflict, runs the UPDATE with the same entity.
    private final EntityUpsertAdapter configUpsert;

    // Same insert-then-update pairing for cached_wallpaper rows, used by saveWallpapers for whole
    // lists.
    private final EntityUpsertAdapter wallpaperUpsert;

    // Only stores the database and builds the adapters; no SQL runs until a method is called.
    public CacheDaoImpl(RoomDatabase database) {
        this.database = database;

        // Both adapters are built once here and reused by every upsert. Their statements bind
        // fields in the exact column order of the SQL text, so adding a column means editing the
        // query and every bindValues together.
        this.configUpsert = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    @Override
                    protected String createQuery() {
                        // nullif(?, 0) turns an id of 0 into NULL, so an entity built with id 0 is
                        // inserted without a caller-chosen id, and the database fills it in when
                        // id is its generated key.
                        return "INSERT INTO `cache_config` (`id`,`page`,`category_id`,`type`,`last_updated`,`is_last_page`) VALUES (nullif(?, 0),?,?,?,?,?)";
                    }

                    protected void bindValues(SQLiteStatement stmt, CacheConfig entity) {
                        stmt.bindLong(1, (long) entity.getId());
                        stmt.bindLong(2, (long) entity.getPage());
                        stmt.bindLong(3, (long) entity.getCategoryId());
                        // The type is stored as text by typeToString, so a null type throws here
                        // before any row is written.
                        stmt.bindText(4, typeToString(entity.getType()));
                        stmt.bindLong(5, (long) entity.getLastUpdated());
                        // Booleans are stored as 1 or 0; the readers treat any non-zero value as
                        // true.
                        stmt.bindLong(6, entity.isLastPage() ? 1L : 0L);
                    }

                    // Room calls bind with an untyped value, so an entity of another class fails
                    // here with ClassCastException.
                    @Override
                    protected void bind(SQLiteStatement stmt, Object value) {
                        bindValues(stmt, (CacheConfig) value);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    @Override
                    protected String createQuery() {
                        // The id is bound twice: once as the new value and once, in position 7, to
                        // find the row. So the update never moves a row to another id.
                        return "UPDATE `cache_config` SET `id` = ?,`page` = ?,`category_id` = ?,`type` = ?,`last_updated` = ?,`is_last_page` = ? WHERE `id` = ?";
                    }

                    protected void bindValues(SQLiteStatement stmt, CacheConfig entity) {
                        stmt.bindLong(1, (long) entity.getId());
                        stmt.bindLong(2, (long) entity.getPage());
                        stmt.bindLong(3, (long) entity.getCategoryId());
                        stmt.bindText(4, typeToString(entity.getType()));
                        stmt.bindLong(5, (long) entity.getLastUpdated());
                        stmt.bindLong(6, entity.isLastPage() ? 1L : 0L);
                        stmt.bindLong(7, (long) entity.getId());
                    }

                    @Override
                    protected void bind(SQLiteStatement stmt, Object value) {
                        bindValues(stmt, (CacheConfig) value);
                    }
                });

        this.wallpaperUpsert = new EntityUpsertAdapter(
                new EntityInsertAdapter() {
                    @Override
                    protected String createQuery() {
                        // Same nullif handling of id 0 as the config insert. config_id must name
                        // an existing page row for the wallpaper to appear in getDatabase's inner
                        // join.
                        return "INSERT INTO `cached_wallpaper` (`id`,`server_id`,`config_id`,`thumb`,`weight`,`name`,`credit`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
                    }

                    protected void bindValues(SQLiteStatement stmt, CachedWallpaper entity) {
                        stmt.bindLong(1, (long) entity.getId());
                        stmt.bindLong(2, (long) entity.getServerId());
                        stmt.bindLong(3, (long) entity.getConfigId());
                        // thumb and name are the only nullable columns written; a null is bound
                        // explicitly as NULL rather than as text.
                        if (entity.getThumb() == null) {
                            stmt.bindNull(4);
                        } else {
                            stmt.bindText(4, entity.getThumb());
                        }
                        stmt.bindLong(5, (long) entity.getWeight());
                        if (entity.getName() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindText(6, entity.getName());
                        }
                        stmt.bindLong(7, (long) entity.getCredit());
                    }

                    @Override
                    protected void bind(SQLiteStatement stmt, Object value) {
                        bindValues(stmt, (CachedWallpaper) value);
                    }
                },
                new EntityDeleteOrUpdateAdapter() {
                    @Override
                    protected String createQuery() {
                        return "UPDATE `cached_wallpaper` SET `id` = ?,`server_id` = ?,`config_id` = ?,`thumb` = ?,`weight` = ?,`name` = ?,`credit` = ? WHERE `id` = ?";
                    }

                    protected void bindValues(SQLiteStatement stmt, CachedWallpaper entity) {
                        stmt.bindLong(1, (long) entity.getId());
                        stmt.bindLong(2, (long) entity.getServerId());
                        stmt.bindLong(3, (long) entity.getConfigId());
                        if (entity.getThumb() == null) {
                            stmt.bindNull(4);
                        } else {
                            stmt.bindText(4, entity.getThumb());
                        }
                        stmt.bindLong(5, (long) entity.getWeight());
                        if (entity.getName() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindText(6, entity.getName());
                        }
                        stmt.bindLong(7, (long) entity.getCredit());
                        // Position 8 repeats the id for the WHERE clause.
                        stmt.bindLong(8, (long) entity.getId());
                    }

                    @Override
                    protected void bind(SQLiteStatement stmt, Object value) {
                        bindValues(stmt, (CachedWallpaper) value);
                    }
                });
    }

    // Maps each CacheType to the text stored in the type column, for example CacheType.ICON to
    // "ICON". parseType must stay its exact inverse or stored rows stop parsing. A value outside
    // the four cases throws IllegalArgumentException, and null throws NullPointerException from
    // the switch.
    private String typeToString(CacheType enumValue) {
        switch (enumValue) {
            case THEME:
                return "THEME";
            case WALLPAPER:
                return "WALLPAPER";
            case ICON:
                return "ICON";
            case CATEGORY:
                return "CATEGORY";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + enumValue);
        }
    }

    // Reverses typeToString when reading rows. "CATEGORY" gives CacheType.CATEGORY, while any
    // other text, including a different case such as "icon", throws IllegalArgumentException and
    // fails the whole query; null throws NullPointerException.
    private CacheType parseType(String value) {
        switch (value) {
            case "THEME":
                return CacheType.THEME;
            case "WALLPAPER":
                return CacheType.WALLPAPER;
            case "ICON":
                return CacheType.ICON;
            case "CATEGORY":
                return CacheType.CATEGORY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    // Looks up the page row for a category, page number and type, returning null when nothing
    // matches.
    @Override
    public Object findConfigByPage(
            int categoryId,
            int page,
            CacheType type,
            Continuation continuation) {
        // The true, false arguments ask for a read-only connection without a transaction.
        return DBUtil.performSuspending(database, true, false, connection -> {
            final String _sql = "SELECT * FROM cache_config WHERE category_id = ? AND page = ? AND type = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                // Placeholders are numbered from 1 in the order they appear in the SQL text.
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) categoryId);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, (long) page);
                _argIndex = 3;
                _stmt.bindText(_argIndex, typeToString(type));
                // Column indexes are resolved by name once, before stepping, so a missing column
                // throws at once rather than partway through a row.
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
                final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_updated");
                final int _columnIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_last_page");
                final CacheConfig _result;
                // step() returns false when no row matched. It is called only once, so if several
                // rows match, only the first one stepped is read.
                if (_stmt.step()) {
                    final int _tmpId;
                    // Integer columns are read as long and narrowed to int, so values beyond the
                    // int range wrap.
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final int _tmpPage;
                    _tmpPage = (int) (_stmt.getLong(_columnIndexOfPage));
                    final int _tmpCategoryId;
                    _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
                    final CacheType _tmpType;
                    final String _tmp;
                    _tmp = _stmt.getText(_columnIndexOfType);
                    _tmpType = parseType(_tmp);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated);
                    final boolean _tmpIsLastPage;
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLastPage));
                    // Any non-zero stored value counts as a last page, so 1 and 2 both give true.
                    _tmpIsLastPage = _tmp_1 != 0;
                    // Constructor arguments follow column order: id, page, category, type, update
                    // time, last-page flag.
                    _result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                // Closing in finally releases the statement even when parseType throws on a bad
                // type text.
                _stmt.close();
            }
        }, continuation);
    }

    // The id argument is matched against server_id, not the row id, and every matching row is
    // returned.
    @Override
    public Object fetchWallpaper(
            int id,
            Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            final String _sql = "SELECT * FROM cached_wallpaper WHERE server_id = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) id);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                final int _columnIndexOfConfigId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config_id");
                final int _columnIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
                final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
                final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                final int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
                // The list starts empty and grows per row, so no match gives an empty list rather
                // than null.
                final List<CachedWallpaper> _result = new ArrayList<CachedWallpaper>();
                while (_stmt.step()) {
                    final CachedWallpaper _item;
                    final int _tmpId;
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final int _tmpServerId;
                    _tmpServerId = (int) (_stmt.getLong(_columnIndexOfServerId));
                    final int _tmpConfigId;
                    _tmpConfigId = (int) (_stmt.getLong(_columnIndexOfConfigId));
                    final String _tmpThumb;
                    // thumb is checked with isNull first, since the entity keeps null for a
                    // missing value.
                    if (_stmt.isNull(_columnIndexOfThumb)) {
                        _tmpThumb = null;
                    } else {
                        _tmpThumb = _stmt.getText(_columnIndexOfThumb);
                    }
                    final int _tmpWeight;
                    _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
                    final String _tmpName;
                    if (_stmt.isNull(_columnIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = _stmt.getText(_columnIndexOfName);
                    }
                    final int _tmpCredit;
                    _tmpCredit = (int) (_stmt.getLong(_columnIndexOfCredit));
                    _item = new CachedWallpaper(_tmpId, _tmpServerId, _tmpConfigId, _tmpThumb, _tmpWeight, _tmpName, _tmpCredit);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Builds a PagingSource over every cached wallpaper joined to its page row, so wallpapers
    // whose config_id has no matching page are left out. Rows come in page order, then by
    // wallpaper id within a page: page 1 ids 4 and 9 come before page 2 id 2. This keeps item
    // positions stable between loads.
    @Override
    public PagingSource getDatabase() {
        final String _sql = "SELECT * FROM cached_wallpaper INNER JOIN cache_config ON config_id = cache_config.id ORDER BY cache_config.page ASC, cached_wallpaper.id ASC";
        final RoomRawQuery _statement = new RoomRawQuery(_sql);
        // The query and both table names go to QueryPageSource, which hands loadRows the
        // limitOffsetQuery it should run and map.
        return new QueryPageSource(_statement, database, "cached_wallpaper", "cache_config") {
            @Override
            protected Object loadRows(RoomRawQuery limitOffsetQuery, int itemCount, Continuation continuation) {
                return DBUtil.performSuspending(CacheDaoImpl.this.database, true, false, connection -> {
                    // The SQL comes from the query passed in, not from the base query built above,
                    // so each load prepares its own statement.
                    final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(limitOffsetQuery.getSql());
                    // Bind the arguments of the limited query before reading rows
                    limitOffsetQuery.getBindingFunction().invoke(_stmt);
                    try {
                        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                        final int _columnIndexOfServerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "server_id");
                        final int _columnIndexOfConfigId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "config_id");
                        final int _columnIndexOfThumb = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "thumb");
                        final int _columnIndexOfWeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "weight");
                        final int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
                        final int _columnIndexOfCredit = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "credit");
                        final List<CachedWallpaper> _result = new ArrayList<CachedWallpaper>();
                        // Rows are mapped as in fetchWallpaper, reading each cached_wallpaper
                        // column by name from the joined result.
                        while (_stmt.step()) {
                            final int _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                            final int _tmpServerId = (int) (_stmt.getLong(_columnIndexOfServerId));
                            final int _tmpConfigId = (int) (_stmt.getLong(_columnIndexOfConfigId));
                            final String _tmpThumb = _stmt.isNull(_columnIndexOfThumb) ? null : _stmt.getText(_columnIndexOfThumb);
                            final int _tmpWeight = (int) (_stmt.getLong(_columnIndexOfWeight));
                            final String _tmpName = _stmt.isNull(_columnIndexOfName) ? null : _stmt.getText(_columnIndexOfName);
                            final int _tmpCredit = (int) (_stmt.getLong(_columnIndexOfCredit));
                            _result.add(new CachedWallpaper(_tmpId, _tmpServerId, _tmpConfigId, _tmpThumb, _tmpWeight, _tmpName, _tmpCredit));
                        }
                        return _result;
                    } finally {
                        _stmt.close();
                    }
                }, continuation);
            }
        };
    }

    // Private bridge so the lambda in updateWallpaperCache can call the interface's default body,
    // which Java reaches through WallpaperCacheDao.DefaultImpls with this as the receiver.
    private Object updateCacheDefault(
            int categoryId,
            int page,
            List<CachedWallpaper> items,
            boolean isLastPage,
            Continuation<? super Unit> continuation) {
        // Runs the interface's default implementation inside the transaction
        return WallpaperCacheDao.DefaultImpls.updateWallpaperCache(this, categoryId, page, items, isLastPage, continuation);
    }

    // Wraps the default body in one suspending transaction. The reads and writes it makes through
    // this DAO then commit together, or roll back together if any of them throws.
    @Override
    public Object updateWallpaperCache(
            int categoryId,
            int page,
            List<CachedWallpaper> items,
            boolean isLastPage,
            Continuation<? super Unit> continuation) {
        return DBUtil.performInTransactionSuspending(database,
                 transactionContinuation -> updateCacheDefault(categoryId, page, items, isLastPage, (Continuation) transactionContinuation), continuation);
    }

    // Removes every page row for a category and type; this statement itself touches only
    // cache_config.
    @Override
    public Object deleteCacheConfigs(
            int categoryId,
            CacheType type,
            Continuation continuation) {
        // Writes pass false, true: a writable connection inside a transaction, so the delete is
        // all or nothing.
        return DBUtil.performSuspending(database, false, true, connection -> {
            final String _sql = "DELETE FROM cache_config WHERE category_id = ? AND type = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) categoryId);
                _argIndex = 2;
                _stmt.bindText(_argIndex, typeToString(type));
                // A single step runs the DELETE; the statement returns no rows to read.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Upserts the whole list on one connection inside a transaction. Each item is inserted or, on
    // a key conflict, updated, and a failure partway leaves none of them applied.
    @Override
    public Object saveWallpapers(
            List<CachedWallpaper> items,
            Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> insertWallpaperList(items, (SQLiteConnection) connection), continuation);
    }

    // Same row mapping as findConfigByPage, keyed on the row id; returns null when no row has that
    // id.
    @Override
    public Object getConfigById(
            int id,
            Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            final String _sql = "SELECT * FROM cache_config WHERE id = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) id);
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
                final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_updated");
                final int _columnIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_last_page");
                final CacheConfig _result;
                if (_stmt.step()) {
                    final int _tmpId;
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final int _tmpPage;
                    _tmpPage = (int) (_stmt.getLong(_columnIndexOfPage));
                    final int _tmpCategoryId;
                    _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
                    final CacheType _tmpType;
                    final String _tmp;
                    _tmp = _stmt.getText(_columnIndexOfType);
                    _tmpType = parseType(_tmp);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated);
                    final boolean _tmpIsLastPage;
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLastPage));
                    _tmpIsLastPage = _tmp_1 != 0;
                    _result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Removes all wallpapers of one page row; the argument is the cache_config id stored in
    // config_id, not a wallpaper id.
    @Override
    public Object deleteWallpaper(
            int configId,
            Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            final String _sql = "DELETE FROM cached_wallpaper WHERE config_id = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) configId);
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Returns every page row of a category and type in the order SQLite steps them, since the
    // query has no ORDER BY; the list is empty, not null, when none match.
    @Override
    public Object getConfigsByCategory(
            int categoryId,
            CacheType type,
            Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            final String _sql = "SELECT * FROM cache_config WHERE category_id = ? AND type = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) categoryId);
                _argIndex = 2;
                _stmt.bindText(_argIndex, typeToString(type));
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
                final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_updated");
                final int _columnIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_last_page");
                final List<CacheConfig> _result = new ArrayList<CacheConfig>();
                // Each row is mapped as in findConfigByPage, so a bad type text in any row fails
                // the whole list.
                while (_stmt.step()) {
                    final CacheConfig _item;
                    final int _tmpId;
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final int _tmpPage;
                    _tmpPage = (int) (_stmt.getLong(_columnIndexOfPage));
                    final int _tmpCategoryId;
                    _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
                    final CacheType _tmpType;
                    final String _tmp;
                    _tmp = _stmt.getText(_columnIndexOfType);
                    _tmpType = parseType(_tmp);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated);
                    final boolean _tmpIsLastPage;
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLastPage));
                    _tmpIsLastPage = _tmp_1 != 0;
                    _item = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
                    _result.add(_item);
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    @Override
    public Object getLatestConfig(
            int categoryId,
            CacheType type,
            Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, connection -> {
            // ORDER BY page DESC LIMIT 1 picks the highest page number: stored pages 1, 2 and 3
            // give the row for page 3, and no rows give null.
            final String _sql = "SELECT * FROM cache_config WHERE category_id = ? AND type = ? ORDER BY page DESC LIMIT 1";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) categoryId);
                _argIndex = 2;
                _stmt.bindText(_argIndex, typeToString(type));
                final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
                final int _columnIndexOfPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "page");
                final int _columnIndexOfCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "category_id");
                final int _columnIndexOfType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "type");
                final int _columnIndexOfLastUpdated = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_updated");
                final int _columnIndexOfIsLastPage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_last_page");
                final CacheConfig _result;
                if (_stmt.step()) {
                    final int _tmpId;
                    _tmpId = (int) (_stmt.getLong(_columnIndexOfId));
                    final int _tmpPage;
                    _tmpPage = (int) (_stmt.getLong(_columnIndexOfPage));
                    final int _tmpCategoryId;
                    _tmpCategoryId = (int) (_stmt.getLong(_columnIndexOfCategoryId));
                    final CacheType _tmpType;
                    final String _tmp;
                    _tmp = _stmt.getText(_columnIndexOfType);
                    _tmpType = parseType(_tmp);
                    final long _tmpLastUpdated;
                    _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated);
                    final boolean _tmpIsLastPage;
                    final int _tmp_1;
                    _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLastPage));
                    _tmpIsLastPage = _tmp_1 != 0;
                    _result = new CacheConfig(_tmpId, _tmpPage, _tmpCategoryId, _tmpType, _tmpLastUpdated, _tmpIsLastPage);
                } else {
                    _result = null;
                }
                return _result;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Upserts a single config and returns, through the continuation, the Long from
    // upsertAndReturnId.
    @Override
    public Object insertConfig(
            CacheConfig config,
            Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> insertConfigWith(config, (SQLiteConnection) connection), continuation);
    }

    // Builds an IN list with one placeholder per id before the suspending block, since the count
    // depends only on the list size. Three ids, for example, give "IN (?,?,?)".
    @Override
    public Object deleteWallpapersForConfigs(
            List<Integer> configIds,
            Continuation<? super Unit> continuation) {
        final StringBuilder _sb = new StringBuilder();
        _sb.append("DELETE FROM cached_wallpaper WHERE config_id IN (");
        final int _inputSize = configIds.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(")");
        final String _sql = _sb.toString();
        return DBUtil.performSuspending(database, false, true, connection -> {
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                for (Integer _item : configIds) {
                    // A null id is bound as NULL, which IN never matches, so it deletes nothing.
                    // The index still advances for every entry, so the bindings line up with the
                    // placeholders.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, (long) _item);
                    }
                    _argIndex++;
                }
                // One step deletes every row whose config_id is in the list.
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Sets is_last_page to 1 for one config row; an unknown id updates nothing and still returns
    // Unit.
    @Override
    public Object markLastPage(
            int configId,
            Continuation continuation) {
        return DBUtil.performSuspending(database, false, true, connection -> {
            final String _sql = "UPDATE cache_config SET is_last_page = 1 WHERE id = ?";
            final SQLiteStatement _stmt = ((SQLiteConnection) connection).prepare(_sql);
            try {
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, (long) configId);
                _stmt.step();
                return Unit.INSTANCE;
            } finally {
                _stmt.close();
            }
        }, continuation);
    }

    // Returns the JDK's shared immutable empty list, so callers must not add to it.
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }

    // Runs the config upsert on the transaction's connection and returns the Long id from the
    // adapter.
    private Long insertConfigWith(CacheConfig config, SQLiteConnection connection) {
        return this.configUpsert.upsertAndReturnId(connection, config);
    }

    // Upserts the list on the given connection and returns Unit so it fits the block's result
    // type.
    private Unit insertWallpaperList(List<CachedWallpaper> list, SQLiteConnection connection) {
        this.wallpaperUpsert.upsert(connection, list);
        return Unit.INSTANCE;
    }
}
