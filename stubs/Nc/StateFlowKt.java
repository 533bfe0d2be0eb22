// Stand-in under the renamed name the code uses for kotlinx.coroutines.flow.StateFlowKt (a is the
// MutableStateFlow factory); hands on to it.
package Nc;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowKt {
    private StateFlowKt() {
    }

    /** MutableStateFlow(value) */
    public static <T> MutableStateFlow<T> a(T value) {
        return kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(value);
    }
}
