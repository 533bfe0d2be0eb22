// Stand-in under the renamed name the code uses for kotlin.jvm.internal.FunctionAdapter (b() is
// getFunctionDelegate()); it extends the real interface.
package zc;

public interface FunctionAdapter extends kotlin.jvm.internal.FunctionAdapter {
    kotlin.Function<?> b();

    @Override
    default kotlin.Function<?> getFunctionDelegate() {
        return b();
    }
}
