// Stand-in under the renamed name the code uses for kotlinx.coroutines.SupervisorKt; hands on to it.
package Kc;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

public final class SupervisorKt {
    private SupervisorKt() {
    }

    /** SupervisorJob(parent = null); bit 1 of mask takes the default parent */
    public static CompletableJob b(Job parent, int mask, Object marker) {
        return kotlinx.coroutines.SupervisorKt.SupervisorJob((mask & 1) != 0 ? null : parent);
    }
}
