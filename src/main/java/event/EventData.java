/*
 * Immutable value object that holds an event's code, payload, priority and product data. It
 * compares field by field against any SuggestionConfig and has a matching hash. Payload and
 * priority are required, while code and product data may be null and are compared null-safely.
 */
package event;

final class EventData extends SuggestionConfig {
    private final Integer code;
    private final Object payload;
    private final StateStore priority;
    private final FrameAdState productData;

    /**
     * A null payload or priority fails fast with NullPointerException, so equals and hashCode can
     * dereference those fields without checks.
     */
    EventData(Integer code, Object payload, StateStore priority,
            FrameAdState productData, EventContext eventContext) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public EventContext getEventContext() {
        return null;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    @Override
    public StateStore getPriority() {
        return priority;
    }

    @Override
    public FrameAdState getProductData() {
        return productData;
    }

    @Override
    public String toString() {
        return "Event{code=" + code
                + ", payload=" + payload
                + ", priority=" + priority
                + ", productData=" + productData
                + ", eventContext=" + null
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the SuggestionConfig getters, so an instance of another
        // SuggestionConfig subclass with equal values also counts as equal.
        if (o instanceof SuggestionConfig) {
            SuggestionConfig that = (SuggestionConfig) o;
            Integer integer = this.code;
            if (integer == null ? that.getCode() == null : integer.equals(that.getCode())) {
                if (this.payload.equals(that.getPayload()) && this.priority.equals(that.getPriority())) {
                    FrameAdState frameAdState = this.productData;
                    if (frameAdState == null ? that.getProductData() == null : frameAdState.equals(that.getProductData())) {
                        that.getEventContext();
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        Integer codeValue = this.code;
        int i = 0;
        // Each field's hash is XORed into the running value, which is then multiplied by 1000003;
        // a null code or product data contributes 0. Int overflow wraps silently: with a null code
        // the first step is 1000003 * 1000003, which already exceeds Integer.MAX_VALUE.
        int h = ((((((codeValue == null ? 0 : codeValue.hashCode()) ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode()) * 1000003;
        FrameAdState frameAdState = this.productData;
        if (frameAdState != null) {
            i = frameAdState.hashCode();
        }
        return (h ^ i) * 1000003;
    }
}
