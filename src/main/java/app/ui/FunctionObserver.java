package app.ui;

import androidx.lifecycle.Observer;

import lc.c_2;

import yc.l_2;

import zc.i_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a function as a LiveData observer and passes every change straight to it.
 */
final class FunctionObserver implements Observer, i_2 {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        function.b(obj);
    }

    @Override
    public final c_2 b() {
        return function;
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around one function count as
     * the same observer.
     */
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Observer) && (obj instanceof i_2) && Intrinsics.areEqual(b(), ((i_2) obj).b());
    }

    @Override
    public final int hashCode() {
        return b().hashCode();
    }
}
