// Stand-in under the second renamed name the code uses for kotlin.jvm.internal.Intrinsics; it is
// zc.Intrinsics (same short members), which hands on to the real class.
package zc;

public class n_2 extends Intrinsics {
    private n_2() {
    }
}
