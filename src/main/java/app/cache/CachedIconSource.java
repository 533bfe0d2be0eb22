package app.cache;

import java.util.List;
import pc.e_2;

/**
 * Cache DAO with additional queries for cached icons.
 */
public interface CachedIconSource extends CacheDao {

    /**
     * Matches the serverId column, not the id key.
     */
    Object getIconsByServerId(int serverId, e_2 continuation);

    Object upsertIcons(List icons, e_2 continuation);
}
