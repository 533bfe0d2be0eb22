// Stand-in under the name the start screens use for Kotlin's synchronized lazy value (what
// kotlin.LazyKt.lazy makes); it hands on to that.
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyValue<T> {
    private final Lazy<T> lazy;

    public LazyValue(Function0<? extends T> initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public T getValue() {
        return lazy.getValue();
    }
}
