// Stand-in under the renamed name the code uses for kotlin.jvm.functions.Function0, whose invoke the
// code calls and implements as c; it extends the real Function0, so its values pass to the library.
package yc;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R>, lc.c_2<R> {
    R c();

    @Override
    default R invoke() {
        return c();
    }
}
