/*
 * Keeps a mutable copy of an initial key-value map and exposes a SavedStateProvider that turns it
 * into a Bundle. put writes a key into that map and also pushes the value into any
 * MutableStateFlow registered under the same key in liveDataStates or stateFlows. When the
 * provider is asked to save, it first copies the current values of the registered flows and then
 * the results of the registered providers into the map through put, and only then builds the
 * Bundle.
 */
package app.state;

import androidx.core.os.BundleKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.savedstate.SavedStateRegistry;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateHolder {
    private final SavedStateRegistry.SavedStateProvider savedStateProvider;
    /**
     * A mutable copy of initialState, so later puts change this map and not the caller's.
     */
    private final Map state;
    private final Map providers = new LinkedHashMap();
    private final Map liveDataStates = new LinkedHashMap();
    private final Map stateFlows = new LinkedHashMap();


    public SavedStateHolder(Map map) {
        Intrinsics.checkNotNullParameter(map, "initialState");
        this.state = MapsKt.toMutableMap(map);
        // The lambda calls saveState each time the registry asks, so the Bundle reflects the state
        // at save time, not at construction.
        savedStateProvider = () -> saveState(this);
    }

    // Pulls the latest values from flows and providers into the state, then packs it into a Bundle.
    private static final Bundle saveState(SavedStateHolder savedStateHolder) {
        // Flow values are written before provider results, so if a key is in both maps the
        // provider's value is the one saved; put also sets the flow again with its own value.
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(savedStateHolder.stateFlows).entrySet()) {
            savedStateHolder.put((String) entry.getKey(), ((MutableStateFlow) entry.getValue()).getValue());
        }
        for (Map.Entry entry2 : (Set<Map.Entry>) MapsKt.toMap(savedStateHolder.providers).entrySet()) {
            savedStateHolder.put((String) entry2.getKey(), ((SavedStateRegistry.SavedStateProvider) entry2.getValue()).saveState());
        }
        Map map = savedStateHolder.state;
        Pair[] pairs;
        // An empty state still yields a Bundle, just one with no entries.
        if (map.isEmpty()) {
            pairs = new Pair[0];
        } else {
            Collection collection = new ArrayList(map.size());
            for (Map.Entry entry3 : (Set<Map.Entry>) map.entrySet()) {
                collection.add(TuplesKt.to((String) entry3.getKey(), entry3.getValue()));
            }
            pairs = (Pair[]) collection.toArray(new Pair[0]);
        }
        // bundleOf gets one key-value pair per state entry; it throws IllegalArgumentException for
        // a value type a Bundle cannot hold.
        Bundle bundle = BundleKt.bundleOf(Arrays.copyOf(pairs, pairs.length));
        return bundle;
    }

    public final SavedStateRegistry.SavedStateProvider getSavedStateProvider() {
        return this.savedStateProvider;
    }

    /**
     * The key must not be null, but the value may be; a flow is updated only if one is registered
     * under exactly this key.
     */
    public final void put(String key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.state.put(key, value);
        MutableStateFlow mutableStateFlow = (MutableStateFlow) this.liveDataStates.get(key);
        if (mutableStateFlow != null) {
            mutableStateFlow.setValue(value);
        }
        MutableStateFlow mutableStateFlow2 = (MutableStateFlow) this.stateFlows.get(key);
        if (mutableStateFlow2 != null) {
            mutableStateFlow2.setValue(value);
        }
    }

    public SavedStateHolder(Map map, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of i set means the caller omitted initialState, and MapsKt.emptyMap() is used in place of
        // map.
        this((i & 1) != 0 ? MapsKt.emptyMap() : map);
    }
}
