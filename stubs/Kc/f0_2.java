// Stand-in under the second renamed name the code uses for kotlinx.coroutines.Dispatchers; it is
// Kc.Dispatchers, which hands on to the real class.
package Kc;

public final class f0_2 extends Dispatchers {
    private f0_2() {
    }
}
