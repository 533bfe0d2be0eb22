/*
 * Provides two stateless helpers for ad code: a dp-to-pixel conversion and a suspend wrapper that
 * races a block against a delay. The wrapper launches two coroutines in the caller's scope. They
 * share one AtomicBoolean, and each checks it before resuming the suspended caller.
 */
package com.qualalin.ads.common

import ads.extension.AdsExtensionKt
import android.content.Context
import android.util.TypedValue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AdUtils {
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int {
        // applyDimension multiplies dp by the display density, and toInt truncates the result. For
        // example, 10 dp at density 2.75 gives 27.5, which becomes 27 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Runs [block] in [scope] and resumes with its result, or with null if
     * [timeoutMillis] elapses first; whichever finishes first wins.
     */
    suspend fun <T> awaitWithTimeout(
        timeoutMillis: Long,
        scope: CoroutineScope,
        block: suspend () -> T?
    ): T? = suspendCoroutine { cont ->
        val isResumed = AtomicBoolean(false)

        // Runs the block and resumes with its result. A block that returns null can't be told
        // apart from a timeout.
        scope.launch {
            val result = block()
            if (!isResumed.get()) {
                isResumed.set(true)
                AdsExtensionKt.resumeSafely(cont, result)
            }
        }

        // After timeoutMillis this resumes with null if the block hasn't resumed yet. A zero or
        // negative timeout makes delay return at once.
        scope.launch {
            delay(timeoutMillis)
            if (!isResumed.get()) {
                isResumed.set(true)
                AdsExtensionKt.resumeSafely(cont, null)
            }
        }
    }
}
