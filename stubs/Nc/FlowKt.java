// Stand-in under the renamed name the code uses for kotlinx.coroutines.flow.FlowKt; hands on to it.
package Nc;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class FlowKt {
    private FlowKt() {
    }

    /** asStateFlow */
    public static <T> StateFlow<T> b(MutableStateFlow<T> flow) {
        return kotlinx.coroutines.flow.FlowKt.asStateFlow(flow);
    }
}
