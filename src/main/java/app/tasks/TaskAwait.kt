package app.tasks

import X5.b_2
import X5.f_2
import X5.l_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Extension method to allow a task to be awaited on within a coroutine context.
 * Cancelling the coroutine does not cancel the task; it continues to complete.
 */
suspend fun <T> l_2<T>.await(): T = awaitWithToken(null)

/*
 * Core suspending extension that supports cancellation
 */
private suspend fun <T> l_2<T>.awaitWithToken(token: b_2?): T {
    // fast path
    if (p()) {
        // A non-null l() is thrown even when o() is true, matching the listener's order below.
        val e = l()
        return if (e == null) {
            if (o()) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                m()
            }
        } else {
            throw e
        }
    }
    // The listener runs on ListenerExecutor; an unset l() with o() true cancels the continuation
    // instead of resuming with m().
    return suspendCancellableCoroutine { cont ->
        c(ListenerExecutor.INSTANCE, f_2 { task ->
            val e: Exception? = task.l()
            if (e == null) {
                if (task.o()) {
                    cont.cancel()
                } else {
                    cont.resume(task.m())
                }
            } else {
                cont.resumeWithException(e)
            }
        })
        // await() passes null, so cancelling the coroutine never reaches the task.
        if (token != null) {
            cont.invokeOnCancellation {
                token.a()
            }
        }
    }
}
