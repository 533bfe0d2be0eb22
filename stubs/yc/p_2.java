// Stand-in under the renamed name the code uses for kotlin.jvm.functions.Function2; it is the real
// interface (invoke keeps its name).
package yc;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R>, lc.c_2<R> {
}
