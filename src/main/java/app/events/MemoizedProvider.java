package app.events;

import com.google.firebase.inject.Provider;

/**
 * Utility provider that caches the result of another provider invocation
 */
public class MemoizedProvider implements Provider {
    /**
     * This private sentinel marks "not yet computed", so a delegate that returns null is still
     * cached and not called again.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider delegate;
    private volatile Object value = UNINITIALIZED;

    public MemoizedProvider(Provider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // The volatile read lets callers skip the lock once a value is set. The second read under
        // the lock stops two threads from both calling the delegate.
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    value = result;
                    // Let go of our reference to the delegate, since we're never going to call it again.
                    delegate = null;
                }
            }
        }
        return result;
    }

}
