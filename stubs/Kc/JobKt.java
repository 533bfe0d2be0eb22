// Stand-in under the renamed name the code uses for kotlinx.coroutines.JobKt; hands on to it.
package Kc;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class JobKt {
    private JobKt() {
    }

    /** cancel(context, cause = null): cancels the Job of the context; bit 1 of mask takes the default cause */
    public static void h(CoroutineContext context, CancellationException cause, int mask, Object marker) {
        kotlinx.coroutines.JobKt.cancel(context, (mask & 1) != 0 ? null : cause);
    }
}
