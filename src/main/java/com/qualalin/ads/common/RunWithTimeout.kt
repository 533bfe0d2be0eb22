package com.qualalin.ads.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs block in scope and waits at most timeMillis for it; null when the time runs out (the block is
 * then cancelled).
 */
suspend fun <T> runWithTimeout(timeMillis: Long, scope: CoroutineScope, block: suspend () -> T): T? {
    val work = scope.async { block() }
    val result = withTimeoutOrNull(timeMillis) { work.await() }
    if (result == null) {
        work.cancel()
    }
    return result
}
