// Stand-in under the second renamed name the code uses for kotlin.io.CloseableKt; it is
// vc.CloseableKt (a is closeFinally), which hands on to the real class.
package vc;

public final class b_2 extends CloseableKt {
    private b_2() {
    }
}
