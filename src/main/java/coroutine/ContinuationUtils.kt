package coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes a continuation from a callback that may fire more than once: only the first value counts.
 */
object ContinuationUtils {
    @JvmStatic
    fun <T> resumeSafely(continuation: Continuation<T>, value: T) {
        try {
            continuation.resume(value)
        } catch (e: IllegalStateException) {
            // Already resumed by an earlier call.
        }
    }
}
