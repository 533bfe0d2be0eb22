// Stand-in under the second renamed name the code uses for kotlin.TuplesKt; it is lc.TuplesKt (a is
// to), which hands on to the real class.
package lc;

public final class u_2 extends TuplesKt {
    private u_2() {
    }
}
