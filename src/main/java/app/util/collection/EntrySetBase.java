/*
 * Base for a mutable set of map entries that sends membership checks and removals to two abstract
 * hooks, hasEntry and removeEntry. contains and remove accept any Object. Non-entries, including
 * null, are answered false without reaching the hooks.
 */
package app.util.collection;

import java.util.Map;

import kotlin.collections.AbstractMutableSet;

import kotlin.jvm.internal.Intrinsics;

public abstract class EntrySetBase extends AbstractMutableSet {

    public abstract boolean hasEntry(Map.Entry<?, ?> element);

    public abstract boolean removeEntry(Map.Entry<?, ?> element);

    /**
     * Rejects a null entry before delegating to hasEntry.
     */
    public final boolean containsEntry(Map.Entry<?, ?> element) {
        Intrinsics.checkNotNullParameter(element, "element");
        return this.hasEntry(element);
    }

    public final boolean contains(Object element) {
        return element instanceof Map.Entry ? this.containsEntry((Map.Entry) element) : false;
    }

    public final boolean remove(Object element) {
        return element instanceof Map.Entry ? this.removeEntry((Map.Entry) element) : false;
    }
}
