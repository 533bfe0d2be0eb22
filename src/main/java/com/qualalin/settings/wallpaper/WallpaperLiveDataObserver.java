/*
 * Adapts a Kotlin one-argument function into a LiveData observer, forwarding each changed value to
 * the function. Equality and hash code follow the wrapped function, so two wrappers around the
 * same function count as the same observer.
 */
package com.qualalin.settings.wallpaper;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class WallpaperLiveDataObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    WallpaperLiveDataObserver(Function1 function) {
        // A null function fails here at construction rather than at the first change.
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
