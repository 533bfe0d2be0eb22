// Stand-in under the renamed name the code uses for kotlin.jvm.internal.DefaultConstructorMarker:
// the marker type of synthetic default-argument constructors (always passed as null).
package zc;

public final class g_2 {
    private g_2() {
    }
}
