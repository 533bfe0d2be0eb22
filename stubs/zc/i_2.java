// Stand-in under the second renamed name the code uses for kotlin.jvm.internal.FunctionAdapter;
// it is zc.FunctionAdapter, with the delegate typed as lc.c_2 (kotlin.Function).
package zc;

public interface i_2 extends FunctionAdapter {
    @Override
    lc.c_2<?> b();
}
