/*
 * A mutable holder for one value; after clear() getValue() returns null until nothing else sets
 * it, as no setter exists.
 */
package ads.extension;

public class ReferenceHolder<T> {

    private T value;

    public ReferenceHolder(T obj) {
        this.value = obj;
    }

    public void clear() {
        this.value = null;
    }

    public T getValue() {
        return this.value;
    }
}
