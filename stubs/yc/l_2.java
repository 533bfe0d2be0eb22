// Stand-in under the second renamed name the code uses for kotlin.jvm.functions.Function1; it is
// yc.Function1 (invoke named b), which extends the real Function1.
package yc;

public interface l_2<P1, R> extends Function1<P1, R> {
}
