package app.events;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.firebase.inject.Provider;

/**
 * Provider that returns an unmodifiable set of resolved items. Providers added before the first
 * call of {@link #get()} are resolved then; providers added afterwards are resolved right away.
 */
class SetProvider implements Provider {
    /**
     * Providers collected before the first get(). This is nulled once they are resolved.
     */
    private volatile Set pendingItems;
    /**
     * Stays null until the first get(). Once it is non-null, add() switches from queuing to
     * resolving right away.
     */
    private volatile Set resolvedItems = null;

    SetProvider(Collection collection) {
        pendingItems = Collections.newSetFromMap(new ConcurrentHashMap());

        pendingItems.addAll(collection);
    }

    /**
     * Throws ClassCastException unless the collection is a Set.
     */
    static SetProvider fromCollection(Collection collection) {
        Set set = (Set) collection;
        return new SetProvider(set);
    }

    private synchronized void resolve() {
        // Filled completely before it is published, so get() never returns a partial set. Equal
        // values from different providers collapse to one entry.
        Set items = Collections.newSetFromMap(new ConcurrentHashMap());
        for (Provider p : (Set<Provider>) pendingItems) {
            items.add(p.get());
        }

        resolvedItems = items;
        pendingItems = null;
    }

    /**
     * Adds the provider to the set. If {@link #get()} has already been invoked, the provider is
     * resolved and its value added immediately.
     */
    synchronized void add(Provider provider) {
        // Both branches run under the lock, so a provider cannot slip past get()'s resolution. It
        // is either queued and resolved later or resolved now.
        if (resolvedItems == null) {
            pendingItems.add(provider);
        } else {
            resolvedItems.add(provider.get());
        }
    }

    /**
     * Returns an unmodifiable set.
     */
    @Override
    public Set get() {
        if (resolvedItems == null) {
            synchronized(this) {
                if (resolvedItems == null) {
                    // resolve() assigns resolvedItems once every pending provider is resolved.
                    resolve();
                }
            }
        }

        // The view wraps the live set, so values added later show through views already returned.
        return Collections.unmodifiableSet(resolvedItems);
    }
}
