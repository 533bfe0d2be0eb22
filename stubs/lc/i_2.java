// Stand-in under the second renamed name the code uses for kotlin.LazyKt; it is lc.LazyKt (b is
// lazy), which hands on to the real class.
package lc;

public final class i_2 extends LazyKt {
    private i_2() {
    }
}
