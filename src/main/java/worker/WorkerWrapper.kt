/*
 * Helpers for waiting on futures. One is a blocking get that keeps waiting through interrupts
 * until the future is done. The other is a suspending await that rethrows the underlying failure
 * and stops the worker when cancelled.
 */
package worker

import androidx.work.DirectExecutor
import androidx.work.ListenableWorker
import androidx.work.Logger
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

val TAG: String = Logger.tagWithPrefix("WorkerWrapper")

fun <V> Future<V>.getUninterruptibly(): V {
    var isInterrupted = false
    try {
        while (true) {
            try {
                return get()
            } catch (e: InterruptedException) {
                // The interrupt is remembered and get is retried. The finally block sets the
                // thread's interrupt flag again, so callers still see it.
                isInterrupted = true
            }
        }
    } finally {
        if (isInterrupted) {
            Thread.currentThread().interrupt()
        }
    }
}

fun ExecutionException.unwrapCause(): Throwable = cause!!

suspend fun <T> ListenableFuture<T>.awaitWorkerResult(worker: ListenableWorker): T {
    if (isDone) {
        return try {
            getUninterruptibly()
        } catch (e: ExecutionException) {
            throw e.unwrapCause()
        }
    } else {
        return suspendCancellableCoroutine { continuation ->

            addListener(
                FutureListener(this, continuation),
                DirectExecutor.INSTANCE
            )

            continuation.invokeOnCancellation { cause ->
                if (cause is WorkerStoppedException) {
                    worker.stop(cause.reason)
                }
                // Passing false cancels the future without interrupting a task that is already
                // running.
                cancel(false)
            }
        }
    }
}
