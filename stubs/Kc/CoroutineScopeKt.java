// Stand-in under the renamed name the code uses for kotlinx.coroutines.CoroutineScopeKt (a is the
// CoroutineScope(context) factory); hands on to it.
package Kc;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public class CoroutineScopeKt {
    protected CoroutineScopeKt() {
    }

    /** CoroutineScope(context) */
    public static CoroutineScope a(CoroutineContext context) {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }
}
