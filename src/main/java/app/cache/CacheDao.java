package app.cache;

import app.cache.entity.CacheConfig;
import app.cache.entity.CacheType;
import app.coroutines.SuspendContinuation;

/**
 * Every method takes the caller's continuation and returns its result as Object; configs are keyed
 * by category id together with cache type.
 */
public interface CacheDao {

    Object getConfigsByCategory(
            int categoryId,
            CacheType type,
            SuspendContinuation continuation);

    Object insertConfig(
            CacheConfig config,
            SuspendContinuation continuation);

    Object deleteCacheConfigs(
            int categoryId,
            CacheType type,
            SuspendContinuation continuation);

    Object getConfigById(
            int id,
            SuspendContinuation continuation);

    Object getLatestConfig(
            int categoryId,
            CacheType type,
            SuspendContinuation continuation);

    Object findConfigByPage(
            int categoryId,
            int page,
            CacheType type,
            SuspendContinuation continuation);

    Object markLastPage(
            int configId,
            SuspendContinuation continuation);
}
