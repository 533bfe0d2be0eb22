package app.clock.list;

/**
 * A list row that wants to know when ClockListAdapter's RecyclerView attaches it to or detaches it
 * from the window.
 */
public interface WindowAttachable {
    void onWindowAttached();

    void onWindowDetached();
}
