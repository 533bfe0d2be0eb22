package app.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Shares the flow of [parent] through a [CachedEventFlow] kept in [scope].
 */
internal class CachedPagedData(
    private val scope: CoroutineScope,
    private val parent: PagedData,
    tracker: FlowTracker?,
) {
    /**
     * Every PagedData from asPagedData reads through this one cached flow of parent.flow.
     */
    private val cachedFlow = CachedEventFlow(parent.flow, scope)

    /**
     * The returned PagedData keeps parent's receivers. Its last argument reads the cached event
     * each time it is invoked.
     */
    fun asPagedData(): PagedData =
        PagedData(
            cachedFlow.downstreamFlow
                .onStart { tracker() }
                .onCompletion { tracker() },
            parent.uiReceiver,
            parent.hintReceiver,
            { cachedFlow.getCachedEvent() },
        )

    suspend fun close() {
        cachedFlow.close()
    }

    // The tracker handed to the constructor is not kept, so this is always null.
    fun tracker(): FlowTracker? = null
}
