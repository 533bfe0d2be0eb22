// Stand-in under the renamed name the code uses for kotlin.jvm.internal.FunctionReferenceImpl;
// it is the real class, with the bound receiver also readable as field b.
package zc;

public abstract class FunctionReferenceImpl extends kotlin.jvm.internal.FunctionReferenceImpl {
    protected final Object b;

    public FunctionReferenceImpl(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
        this.b = receiver;
    }
}
