/*
 * Runs a set of loaders and calls a listener once all of them report loaded, or once a timeout
 * passes. Each loader flips its own StateFlow, and CombinedFlow merges these into one all-loaded
 * boolean. A collector coroutine on Dispatchers.Default calls the listener at the first true and
 * stops. A second coroutine cancels that collector and proceeds itself if the collector is still
 * active after delayMillis.
 */
package app.renvito

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform

class RenviToHelper(
    private val loaders: List<Loader>,
    private val delayMillis: Long
) {

    fun interface Loader {
        fun run(nextActionListener: NextActionListener)
    }

    private val scope = CoroutineScope(Dispatchers.Default)
    /**
     * One flag per loader, matched by index; the flags are never reset, so a later renviTo call
     * starts from earlier results.
     */
    private val loadedStates = loaders.map { MutableStateFlow(false) }
    private val combinedFlow = CombinedFlow(loadedStates.toTypedArray())

    fun renviTo(nextActionListener: NextActionListener) {
        if (loaders.isEmpty()) {
            nextActionListener.onNextAction()
            return
        }

        // Collection starts before the loaders run; a loader that reports at once still counts
        // because the StateFlow keeps the value.
        val job = scope.launch {
            combinedFlow.collect(
                CancelOnFalseCollector(nextActionListener)
            )
        }
        job.invokeOnCompletion(::logComplete)


        // Fallback: stop waiting after the delay and continue anyway
        scope.launch {
            delay(delayMillis)
            Log.d(TAG, "renviTo: next ${job.isActive} ${job.isCompleted} ${job.isCancelled}")
            // Only a collector that has not yet finished is cancelled, and in that case this
            // coroutine calls the listener in its place.
            if (job.isActive) {
                job.cancel()
                nextActionListener.onNextAction()
            }
        }

        loaders.forEachIndexed { index, loader ->
            loader.run {
                markLoaded(index)
            }
        }

    }

    private fun logComplete(cause: Throwable?) {
        Log.d(TAG, "renviTo: complete load")
    }

    private fun markLoaded(index: Int) {
        Log.d(TAG, "renviTo: loaded $index")
        loadedStates[index].value = true
    }

    private class CombinedFlow(private val loadedStates: Array<MutableStateFlow<Boolean>>) : Flow<Boolean> {

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            combineTransform(*loadedStates) {
                Log.d(TAG, "received: $it")
                // The initial values are all false, so the first emission is false until every
                // loader has reported.
                emit(it.all(true::equals))
            }.collect(collector)
        }


    }

    companion object {

        private const val TAG = "RenviToHelper"

        private class CancelOnFalseCollector(
            private val nextActionListener: NextActionListener
        ) : FlowCollector<Boolean> {

            override suspend fun emit(value: Boolean) {
                onLoadedState(value)
            }

            private suspend fun onLoadedState(loaded: Boolean) {
                if (loaded.not()){
                    return
                }
                // yield checks for cancellation, so a collector cancelled by the timeout stops
                // here before it calls the listener.
                yield()
                nextActionListener.onNextAction()
                // Ends the collection; the job then completes as cancelled.
                throw CancellationException()


            }
        }
    }

}
