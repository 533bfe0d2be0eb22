// Stand-in under the renamed name the code uses for kotlin.jvm.internal.Lambda, the base class of
// compiled lambdas; it is the real Lambda with the given arity.
package zc;

public abstract class o_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public o_2(int arity) {
        super(arity);
    }
}
