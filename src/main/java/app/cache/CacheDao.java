package app.cache;

import app.cache.entity.CacheConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method takes the caller's continuation and returns its result as Object; the DAOs that
 * page a kind of list add their own config queries, keyed by category id together with cache type.
 */
public interface CacheDao {

    Object getConfigById(
            int id,
            Continuation<? super CacheConfig> continuation);

    Object markLastPage(
            int configId,
            Continuation<? super Unit> continuation);
}
