package app.prefs2

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Observe a boolean preference.
 *
 * @param key The preference key to observe
 * @param defaultValue Default value if preference doesn't exist
 * @return Flow<Boolean> that emits the current value, then the new value on each change of [key]
 */
fun SharedPreferences.observeBoolean(key: String, defaultValue: Boolean): Flow<Boolean> = callbackFlow {
    // Emit current value first
    trySend(getBoolean(key, defaultValue))

    // A null changedKey never equals key, so a change reported without a key emits nothing.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) {
            trySend(getBoolean(key, defaultValue))
        }
    }

    registerOnSharedPreferenceChangeListener(listener)
    // Suspends until the collector cancels, then unregisters so the listener never outlives the
    // flow.
    awaitClose {
        unregisterOnSharedPreferenceChangeListener(listener)
    }
}
