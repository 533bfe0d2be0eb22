package base

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import policy.AdPolicy

/**
 * Base of the store's list view models (my themes, favourites): the list kind they show, and the
 * wait each page source holds a page back so the list's native ad slot can load first (none for
 * premium users, who see no ads).
 */
abstract class ViewModel(val listType: Any) : androidx.lifecycle.ViewModel() {
    val delay: Int
        get() = if (AdPolicy.INSTANCE.isDisabled) 0 else NATIVE_AD_WAIT_MS

    fun adPolicy(): Long = delay.toLong()

    open fun pagingFlow(): Flow<PagingData<*>> = emptyFlow()

    private companion object {
        const val NATIVE_AD_WAIT_MS = 300
    }
}
