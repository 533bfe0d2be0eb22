// Stand-in under the renamed name the code uses for kotlin.jvm.functions.Function1, whose invoke the
// code calls and implements as b; it extends the real Function1, so its values pass to the library.
package yc;

public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R>, lc.c_2<R> {
    R b(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return b(p1);
    }
}
