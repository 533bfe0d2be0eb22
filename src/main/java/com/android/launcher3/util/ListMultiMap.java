/*
 * A HashMap from a key to an ArrayList of values. addToList creates the list for a new key, and
 * clone copies each list.
 */
package com.android.launcher3.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class ListMultiMap extends HashMap {
    public ListMultiMap() {
    }

    public ListMultiMap(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * The first value for a key creates a one-element list. Later values are appended, which keeps
     * insertion order and duplicates.
     */
    public void addToList(Object obj, Object obj2) {
        ArrayList arrayList = (ArrayList) get(obj);
        if (arrayList == null) {
            arrayList = new ArrayList();
            arrayList.add(obj2);
            put(obj, arrayList);
            return;
        }
        arrayList.add(obj2);
    }

    @Override
    public ListMultiMap clone() {
        ListMultiMap listMultiMap = new ListMultiMap(size());
        for (Map.Entry entry : (Iterable<Map.Entry>) entrySet()) {
            // Each key gets a fresh ArrayList, so adding to a cloned list leaves the original's
            // list untouched. The elements themselves are shared.
            listMultiMap.put(entry.getKey(), new ArrayList((Collection) entry.getValue()));
        }
        return listMultiMap;
    }
}
