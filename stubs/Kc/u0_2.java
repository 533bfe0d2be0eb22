// Stand-in under the renamed name the code uses for kotlinx.coroutines.ExecutorsKt (b is
// Executor.asCoroutineDispatcher); hands on to it.
package Kc;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

public final class u0_2 {
    private u0_2() {
    }

    /** asCoroutineDispatcher */
    public static CoroutineDispatcher b(Executor executor) {
        return kotlinx.coroutines.ExecutorsKt.from(executor);
    }
}
