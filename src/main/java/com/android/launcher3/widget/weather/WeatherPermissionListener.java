/*
 * Listener with separate no-argument callbacks for a granted outcome and a denied outcome.
 */
package com.android.launcher3.widget.weather;

public interface WeatherPermissionListener {
    void onDenied();

    void onGranted();
}
