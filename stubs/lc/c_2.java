// Stand-in under the renamed name the code uses for kotlin.Function (the common supertype of
// function values); it extends the real interface.
package lc;

public interface c_2<R> extends kotlin.Function<R> {
}
