/*
 * Single-method callback handed a loaded list whose elements are untyped.
 */
package app.search2;

import java.util.List;

public interface AppListCallback {
    void onAppsLoaded(List list);
}
