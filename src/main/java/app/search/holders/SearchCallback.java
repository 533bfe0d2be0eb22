/*
 * Defines the three actions a search results link row reports back.
 */
package app.search.holders;

public interface SearchCallback {
    void onMoreApps();
    void onClearHistory();
    void onReload();
}
