// Stand-in under the name the code uses for kotlin.jvm.internal.Ref.IntRef (a mutable int box,
// field element); the real IntRef is final, so this holds the value itself.
package runtime;

public final class MutableInt {
    public int element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
