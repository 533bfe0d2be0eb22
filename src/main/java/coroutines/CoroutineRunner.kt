@file:JvmName("CoroutineRunner")
// The debug probes used below are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import Kc.ChildCancellation
import Kc.CompletedExceptionally
import Kc.CoroutineState
import Kc.WrappedException
import Pc.FrameNativeAd
import Pc.restoreThreadContext
import Pc.updateThreadContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Completes the scope with the wrapped cause and rethrows that cause.
private fun FrameNativeAd.finishAndThrow(e: WrappedException): Nothing {
    // The failure is recorded on the receiver before the same cause is thrown to the caller.
    finishWith(CompletedExceptionally(e.cause))
    throw e.cause
}

/**
 * Only a ChildCancellation whose job is this very receiver, compared by identity, counts as its
 * own; every other cause is foreign.
 */
private fun FrameNativeAd.isForeignException(cause: Throwable) =
    cause !is ChildCancellation || cause.job !== this

/**
 * Starts the coroutine directly in the current thread, inside the thread context of [completion],
 * and resumes [completion] with the result unless the coroutine suspended.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R, completion: Continuation<T>
) {
    // The probe may return a different continuation, so every later call goes through its result
    // instead of completion.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = actualCompletion.context
        // The previous thread context is restored in the finally block even when the body throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw is delivered to the completion, unwrapped if wrapped, and the return
        // keeps the completion from also being resumed with a value.
        actualCompletion.resumeWithException(if (e is WrappedException) e.cause else e)
        return
    }
    // A suspended coroutine resumes the completion itself later; resuming it here as well would
    // resume it twice.
    if (value !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(value as T)
    }
}

fun <R, T> FrameNativeAd.callUndispatched(
    receiver: R, block: suspend R.() -> T
): Any? = runUndispatched(throwExceptions = true, receiver, block)

fun <R, T> FrameNativeAd.callUndispatchedOrThrow(
    receiver: R, block: suspend R.() -> T
): Any? = runUndispatched(throwExceptions = false, receiver, block)

private fun <R, T> FrameNativeAd.runUndispatched(
    throwExceptions: Boolean, receiver: R, block: suspend R.() -> T
): Any? {
    // A WrappedException finishes the receiver and propagates at once; any other throwable becomes
    // a failed result that is passed to tryFinish.
    var result: Any? = try {
        @Suppress("UNCHECKED_CAST")
        block.startCoroutineUninterceptedOrReturn(receiver, this as Continuation<T>)
    } catch (e: WrappedException) {
        finishAndThrow(e)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }

    // The coroutine suspended before returning a value.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = tryFinish(result)
    // Still waiting for children to complete.
    if (state === CoroutineState.RETRY) return COROUTINE_SUSPENDED
    afterFinish()
    if (state is CompletedExceptionally) {
        // With throwExceptions false, the receiver's own cancellation is not thrown unless the
        // body itself threw; the raw result is returned instead.
        if (throwExceptions || isForeignException(state.cause)) throw state.cause
        if (result is CompletedExceptionally) throw result.cause
    } else {
        // Finally return unboxed value of the state
        result = CoroutineState.unboxState(state)
    }
    return result
}
