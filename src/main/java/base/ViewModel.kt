package base

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import policy.AdPolicy

/**
 * Base of the store's list view models (my themes, favourites): the list kind they show, and the
 * wait each page source holds a page back so the list's native ad slot can load first (none for
 * premium users, who see no ads). After a load, the list reports the wait before a retry (0 after
 * a success, longer after a failure); the next page sources wait that long instead.
 */
abstract class ViewModel(val listType: Any) : androidx.lifecycle.ViewModel() {
    private val type = MutableStateFlow(listType)

    private var retryTime: Long? = null

    val delay: Int
        get() = retryTime?.toInt() ?: if (AdPolicy.INSTANCE.isDisabled) 0 else NATIVE_AD_WAIT_MS

    fun adPolicy(): Long = delay.toLong()

    /** The list's load reported the wait before its next load. */
    fun setRetryTime(retryTime: Long) {
        this.retryTime = retryTime
    }

    /** The list kind shown; a new kind reloads the list. */
    fun setType(type: Any) {
        this.type.value = type
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> typeFlow(): StateFlow<T> = type as StateFlow<T>

    open fun pagingFlow(): Flow<PagingData<*>> = emptyFlow()

    open val items: Flow<PagingData<*>>
        get() = pagingFlow()

    private companion object {
        const val NATIVE_AD_WAIT_MS = 300
    }
}
