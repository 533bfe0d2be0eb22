package app.di;

import reuse.Reusable;

/**
 * Wraps an instance. This factory always returns the same instance to all invocations of {@link
 * #get()}.
 */
public final class InstanceProvider implements ScopedProviderType, Reusable {
    /**
     * Holds a null instance. of() never returns it because it rejects null.
     */
    private static final InstanceProvider NULL_INSTANCE = new InstanceProvider(null);

    private final Object instance;

    private InstanceProvider(Object instance) {
        this.instance = instance;
    }

    /**
     * Rejects null with the given message. Each call creates a new wrapper.
     */
    public static ScopedProviderType of(Object instance) {
        return new InstanceProvider(Preconditions.checkNotNull(instance, "instance cannot be null"));
    }

    @Override
    public Object get() {
        return instance;
    }
}
