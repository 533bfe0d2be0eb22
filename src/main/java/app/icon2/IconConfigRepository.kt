/*
 * Wraps a DAO for icon configuration rows keyed by intent text and catches SQLiteDiskIOException,
 * so callers get null, false, an empty list or a null callback instead of an error. Lookups by
 * ComponentName try four key forms in a fixed order: the short flattened name, the full flattened
 * name, and then each of those with '$' replaced by "%24". Plain methods call the DAO on the
 * caller's thread, and suspend methods use the DAO's suspend calls. The *Async methods launch on a
 * shared IO scope and report through IconConfigCallback. A single instance is created lazily in
 * the companion object.
 */
package app.icon2

import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteDiskIOException
import com.qualalin.config.room.CustomConfigDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IconConfigRepository(
    context: Context
) {
    private val dao: IconConfigDao =
        CustomConfigDatabase.getInstance(context).iconConfigDao
    /**
     * Every async method launches here, so callbacks run on an IO dispatcher thread, not the main
     * thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * The package name itself is passed as the intent key, and a disk error leaves the rows in
     * place without any signal.
     */
    fun removePackage(packageName: String) {
        try {
            dao.deleteByIntent(packageName)
        } catch (ignored: SQLiteDiskIOException) {
        }
    }

    /**
     * On a disk error this returns an empty list, which callers cannot tell apart from an empty
     * table.
     */
    fun getAllConfigs(): List<IconConfig>? {
        return try {
            dao.queryAll()
        } catch (e: SQLiteDiskIOException) {
            emptyList<IconConfig>()
        }
    }

    /**
     * Returns the first non-null match. For example, ComponentName("com.a", "com.a.Main$In") tries
     * "com.a/.Main$In", then "com.a/com.a.Main$In", then "com.a/.Main%24In" and finally
     * "com.a/com.a.Main%24In".
     */
    suspend fun findIconConfig(cn: ComponentName): IconConfig? {
        try {
            var result = dao.findByIntentSuspend(cn.flattenToShortString())
            if (result != null) return result

            result = dao.findByIntentSuspend(cn.flattenToString())
            if (result != null) return result

            // Also try the forms with '$' stored URL-encoded
            result =
                dao.findByIntentSuspend(cn.flattenToShortString().replace("\$", "%24"))
            if (result != null) return result

            return dao.findByIntentSuspend(
                cn.flattenToString().replace("\$", "%24")
            )
        } catch (ignored: SQLiteDiskIOException) {
            return null
        }
    }

    /**
     * The callback receives null both when no key form matches and when storage fails.
     */
    fun fetchIconConfig(cn: ComponentName, callback: IconConfigCallback) {
        scope.launch {
            try {
                val result = findIconConfig(cn)
                callback.onIconConfigLoaded(result)
            } catch (ignored: SQLiteDiskIOException) {
                callback.onIconConfigLoaded(null)
            }
        }
    }

    /**
     * Blocking version of findIconConfig that tries the same four keys in the same order.
     */
    fun getIconConfig(cn: ComponentName): IconConfig? {
        try {
            var config = dao.findByIntent(cn.flattenToShortString())
            if (config == null) {
                config = dao.findByIntent(cn.flattenToString())
                if (config == null) {
                    config = dao.findByIntent(cn.flattenToShortString().replace("\$", "%24"))
                    if (config == null) {
                        config = dao.findByIntent(cn.flattenToString().replace("\$", "%24"))
                    }
                }
            }
            return config
        } catch (ignored: SQLiteDiskIOException) {
            return null
        }
    }

    /**
     * Unlike the ComponentName lookups, this makes a single query using the raw package name.
     */
    fun getIconConfigByPackage(packageName: String): IconConfig? {
        return try {
            dao.findFirstByIntent(packageName)
        } catch (e: SQLiteDiskIOException) {
            null
        }
    }

    /**
     * Returns whatever the DAO's hidden-row query yields, or an empty list on a disk error.
     */
    suspend fun loadAllConfigs(): List<IconConfig?>? {
        return try {
            dao.queryHiddenSuspend()
        } catch (ignored: SQLiteDiskIOException) {
            emptyList()
        }
    }

    suspend fun saveIconConfig(iconConfig: IconConfig) {
        try {
            dao.insertConfigSuspend(iconConfig)
        } catch (e: SQLiteDiskIOException) {
        }
    }

    /**
     * On success the callback gets back the same object that was passed in, and on a disk error it
     * gets null.
     */
    fun saveIconConfigAsync(iconConfig: IconConfig, callback: IconConfigCallback?) {
        scope.launch {
            try {
                dao.insertConfigSuspend(iconConfig)
                callback?.onIconConfigLoaded(iconConfig)
            } catch (ignored: SQLiteDiskIOException) {
                callback?.onIconConfigLoaded(null)
            }
        }
    }

    /**
     * Writes through the blocking insertConfig; a disk error drops the write silently.
     */
    fun updateIconConfig(iconConfig: IconConfig) {
        try {
            dao.insertConfig(iconConfig)
        } catch (e: SQLiteDiskIOException) {
        }
    }


    /**
     * The lookup moves to the next key form only while the count is zero or less. The result is
     * true once any form reports a positive count.
     */
    fun hasIconConfig(cn: ComponentName): Boolean {
        try {
            var count = dao.countHiddenByIntent(cn.flattenToShortString())
            if (count <= 0) {
                count = dao.countHiddenByIntent(cn.flattenToString())
            }
            if (count <= 0) {
                count = dao.countHiddenByIntent(cn.flattenToShortString().replace("\$", "%24"))
            }
            if (count <= 0) {
                count = dao.countHiddenByIntent(cn.flattenToString().replace("\$", "%24"))
            }
            return count > 0
        } catch (e: SQLiteDiskIOException) {
            return false
        }
    }

    /**
     * The caller's object is changed before the write starts, so it stays changed even if the
     * update later fails.
     */
    fun disableIconConfig(iconConfig: IconConfig, callback: IconConfigCallback) {
        iconConfig.hidden = false
        upsertIconConfigAsync(iconConfig, callback)
    }


    suspend fun upsertIconConfig(iconConfig: IconConfig) {
        try {
            dao.updateConfigSuspend(iconConfig)
        } catch (e: SQLiteDiskIOException) {
        }
    }

    fun upsertIconConfigAsync(iconConfig: IconConfig, callback: IconConfigCallback?) {
        scope.launch {
            try {
                dao.updateConfigSuspend(iconConfig)
                callback?.onIconConfigLoaded(iconConfig)
            } catch (ignored: SQLiteDiskIOException) {
                callback?.onIconConfigLoaded(null)
            }
        }
    }

    fun deleteIconConfig(iconConfig: IconConfig) {
        try {
            // The row is keyed by the intent's toUri(0) text, the same encoding the DAO stores.
            dao.deleteByIntent(iconConfig.intent.toUri(0))
        } catch (ignored: SQLiteDiskIOException) {
        }
    }

    /**
     * A null argument means either no match or a failed storage call.
     */
    interface IconConfigCallback {
        fun onIconConfigLoaded(iconConfig: IconConfig?)
    }

    companion object {
        private var instance: IconConfigRepository? = null

        /**
         * The instance is built from applicationContext, so it keeps the application context
         * rather than the context that was passed in.
         */
        fun getInstance(context: Context): IconConfigRepository {
            if (instance == null) {
                instance = IconConfigRepository(context.applicationContext)
            }
            return instance!!
        }
    }
}
