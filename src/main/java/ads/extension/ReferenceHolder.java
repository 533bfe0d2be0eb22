package ads.extension;

/**
 * Mutable holder for one value; clear() drops the reference and later getValue() returns null.
 */
public class ReferenceHolder {

    private Object value;

    public ReferenceHolder(Object obj) {
        this.value = obj;
    }

    public void clear() {
        this.value = null;
    }

    public Object getValue() {
        return this.value;
    }
}
