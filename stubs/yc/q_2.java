// Stand-in under the renamed name the code uses for kotlin.jvm.functions.Function3; it is the real
// interface (invoke keeps its name).
package yc;

public interface q_2<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R>, lc.c_2<R> {
}
