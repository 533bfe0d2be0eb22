/*
 * Declares two suspending cached_icon operations on top of CacheDao; each returns Object and
 * delivers its real result through the continuation.
 */
package app.cache;

import java.util.List;
import app.cache.entity.CachedIcon;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Cache DAO with additional queries for cached icons.
 */
public interface CachedIconSource extends CacheDao {

    Object getIconsByServerId(int serverId, Continuation<? super List<CachedIcon>> continuation);

    Object upsertIcons(List<CachedIcon> icons, Continuation<? super Unit> continuation);
}
