package app.di;

import inject.Provider;
import reuse.Reusable;

/**
 * A provider implementation that does not provide new instance each time client requests its value,
 * but instead caches it internally on the first request, and returns the same instance for each
 * next request.
 */
public final class ScopedProvider implements Provider, Reusable {
    /**
     * This private sentinel marks "not yet computed", so a null result is cached like any other.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider delegate;
    private volatile Object value = UNINITIALIZED;

    private ScopedProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /**
     * An existing Reusable is returned as is. Anything else is null-checked and then wrapped.
     */
    public static Reusable asReusable(Provider provider) {
        if (provider instanceof Reusable) {
            return (Reusable) provider;
        }
        return new ScopedProvider((Provider) Preconditions.checkNotNull(provider));
    }

    /**
     * Already scoped providers are returned unwrapped, so scoping twice never nests caches.
     */
    public static Provider scope(Provider provider) {
        Preconditions.checkNotNull(provider);
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        return new ScopedProvider(provider);
    }

    /**
     * Throws only if the value was set during the delegate call and the new result is a different
     * object. Getting the same object back is accepted.
     */
    private static Object checkResult(Object result, Object newResult) {
        if (result != UNINITIALIZED && result != newResult) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning different results: "
                            + result
                            + " & "
                            + newResult
                            + ". This is likely due to a circular dependency.");
        }
        return newResult;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    // The monitor is reentrant, so the delegate may call get() again on the same
                    // thread and set value before this returns.
                    result = delegate.get();
                    // The field is re-read here rather than using the local, so a value stored by
                    // a reentrant call is compared against the new result.
                    value = checkResult(value, result);
                    // Let go of our reference to the delegate, since we're never going to call it again.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
