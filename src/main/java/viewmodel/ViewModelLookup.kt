@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// The lifecycle helpers used below are internal to the library.

package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.createViewModel
import androidx.lifecycle.viewmodel.internal.ViewModelProviders
import kotlin.reflect.KClass

/**
 * Serializes lookups on one store so that two callers asking for the same key get one shared
 * instance rather than two.
 */
class ViewModelLookup(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras,
) {
    private val lock = Any()

    fun <T : ViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String = ViewModelProviders.getDefaultKey(modelClass),
    ): T {
        synchronized(lock) {
            // A missing key yields null, which fails isInstance and leads to creation, so the `!!`
            // below cannot throw.
            val existing = store.get(key)
            // Reuse the stored instance when it already has the requested type.
            if (modelClass.isInstance(existing)) {
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    factory.onRequery(existing!!)
                }
                @Suppress("UNCHECKED_CAST")
                return existing as T
            } else {
                // Otherwise create a new instance with the key in its extras and store it.
                val mutableExtras = MutableCreationExtras(defaultExtras)
                // Puts the store key in the extras so the factory can read which key it is
                // building for.
                mutableExtras[ViewModelProvider.VIEW_MODEL_KEY] = key
                // A stored instance of another type under this key is replaced here.
                return createViewModel(factory, modelClass, mutableExtras)
                    .also { store.put(key, it) }
            }
        }
    }
}
