// Stand-in under the second renamed name the code uses for kotlin.collections.CollectionsKt; it is
// mc.CollectionsKt (same short members), which hands on to the real class.
package mc;

public final class p_2 extends CollectionsKt {
    private p_2() {
    }
}
