package app.cache;

import java.util.List;
import kotlin.coroutines.Continuation;

/**
 * Cache DAO with additional queries for cached icons.
 */
public interface CachedIconSource extends CacheDao {

    /**
     * Matches the serverId column, not the id key.
     */
    Object getIconsByServerId(int serverId, Continuation continuation);

    Object upsertIcons(List icons, Continuation continuation);
}
