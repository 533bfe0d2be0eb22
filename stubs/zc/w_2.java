// Stand-in under the renamed name the code uses for kotlin.jvm.internal.Ref.IntRef (a mutable int
// box, field a = element); the real IntRef is final, so this holds the value itself.
package zc;

public final class w_2 {
    public int a;

    @Override
    public String toString() {
        return String.valueOf(a);
    }
}
