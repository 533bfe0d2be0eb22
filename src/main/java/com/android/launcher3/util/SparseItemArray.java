/*
 * A LongSparseArray whose values can be walked with for-each, plus isEmpty and containsKey
 * helpers.
 */
package com.android.launcher3.util;

import android.util.LongSparseArray;

import java.util.Iterator;

public class SparseItemArray extends LongSparseArray implements Iterable {

    /**
     * Walks the values by index in ascending key order. hasNext reads size() on every call, so the
     * bound follows the array's current size.
     */
    class ValueIterator implements Iterator {
        private int index;

        private ValueIterator() {
            this.index = 0;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.index < SparseItemArray.this.size();
        }

        @Override // java.util.Iterator
        public Object next() {
            SparseItemArray sparseItemArray = SparseItemArray.this;
            int i = this.index;
            this.index = i + 1;
            return sparseItemArray.valueAt(i);
        }

        @Override // java.util.Iterator
        public void remove() {
            // Removal through the iterator is not supported.
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public SparseItemArray clone() {
        return (SparseItemArray) super.clone();
    }

    public boolean isEmpty() {
        return size() <= 0;
    }

    @Override // java.lang.Iterable
    public Iterator iterator() {
        return new ValueIterator();
    }

    /**
     * indexOfKey returns a negative value for an absent key.
     */
    public boolean containsKey(long key) {
        return indexOfKey(key) >= 0;
    }
}
