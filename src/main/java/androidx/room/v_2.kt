/*
 * Keeps one counter per table index in a state flow: b bumps the counters of the given ids by
 * swapping in a new array, and a streams arrays to a collector.
 */
package androidx.room

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

public class v_2(size: Int) {

    private val a: MutableStateFlow<IntArray> = MutableStateFlow(IntArray(size))

    public suspend fun a(collector: FlowCollector<IntArray>): Nothing =
        a.collect(collector)

    public fun b(tableIds: Set<Int>): Unit {
        if (tableIds.isEmpty()) return
        // Only indices 0 until size are visited, so ids outside that range are ignored; for
        // example, size 3 and ids {1, 5} turn [0,0,0] into [0,1,0].
        a.update { state ->
            IntArray(state.size) { index -> if (tableIds.contains(index)) state[index] + 1 else state[index] }
        }
    }
}
