package app.tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Extension method to allow a task to be awaited on within a coroutine context.
 * Cancelling the coroutine does not cancel the task; it continues to complete.
 */
suspend fun <T> Task<T>.await(): T = awaitWithToken(null)

/*
 * Core suspending extension that supports cancellation
 */
private suspend fun <T> Task<T>.awaitWithToken(token: CancellationTokenSource?): T {
    // fast path
    if (isComplete) {
        // A non-null exception is thrown even when isCanceled is true, matching the listener's
        // order below.
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }
    // The listener runs on ListenerExecutor; an unset exception with isCanceled true cancels the
    // continuation instead of resuming with the result.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(ListenerExecutor.INSTANCE, OnCompleteListener { task ->
            val e: Exception? = task.exception
            if (e == null) {
                if (task.isCanceled) {
                    cont.cancel()
                } else {
                    cont.resume(task.result)
                }
            } else {
                cont.resumeWithException(e)
            }
        })
        // await() passes null, so cancelling the coroutine never reaches the task.
        if (token != null) {
            cont.invokeOnCancellation {
                token.cancel()
            }
        }
    }
}
