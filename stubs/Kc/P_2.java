// Stand-in under the second renamed name the code uses for kotlinx.coroutines.CoroutineScopeKt; it
// is Kc.CoroutineScopeKt (a is CoroutineScope(context)), which hands on to the real class.
package Kc;

public final class P_2 extends CoroutineScopeKt {
    private P_2() {
    }
}
