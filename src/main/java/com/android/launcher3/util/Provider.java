package com.android.launcher3.util;

/**
 * Hands out a value when it is asked for.
 */
public interface Provider<T> {
    T get();
}
