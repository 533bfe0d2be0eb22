/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, passing each changed value straight
 * to it. Equality and hash code follow the wrapped function, so two wrappers around the same
 * function count as one observer.
 */
package app.wallpaper2;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class ConfirmFunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    ConfirmFunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    public final Function getFunctionDelegate() {
        return this.function;
    }

    /**
     * Accepts any object that is both an Observer and a FunctionAdapter, including a
     * FunctionObserver, and compares only the wrapped functions.
     */
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
